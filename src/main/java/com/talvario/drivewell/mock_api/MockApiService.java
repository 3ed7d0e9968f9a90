package com.talvario.drivewell.mock_api;

import com.talvario.drivewell.api.request.VoucherRequest;
import com.talvario.drivewell.types.IssueVoucherRequest;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints posted with a JSON body; each call returns a Single that carries the parsed
 * response.
 */
public interface MockApiService {

    /**
     * Paths start with a slash, so they resolve against the base URL's host root rather than its
     * path.
     */
    @POST("/restful-services/rewards/vouchers-grouped")
    Single<VoucherResponse> getVouchers(@Body VoucherRequest voucherRequest);


    @POST("/restful-services/rewards/issue-voucher")
    Single<IssueVoucher> getIssueVoucher(@Body IssueVoucherRequest issueVoucherRequest);


}
