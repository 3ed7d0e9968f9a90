package com.talvario.drivewell.api;

import com.talvario.drivewell.api.request.ConfirmUserRequest;
import com.talvario.drivewell.api.request.RequestPinRequest;
import com.talvario.drivewell.api.request.UpdateImpactAlertRequest;
import com.talvario.drivewell.api.request.UpsertTokenRequest;
import com.talvario.drivewell.api.request.VoucherRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.api.response.ConfirmUserResponse;
import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.mock_api.IssueVoucherResult;
import com.talvario.drivewell.mock_api.VoucherResponse;
import com.talvario.drivewell.types.IssueVoucherRequest;

import io.reactivex.Single;

import um.a_2;
import um.i_2;
import um.o;
import um.y_2;

public interface VDApiService {
    /**
     * Absolute paths starting with "/" resolve against the host of the base URL and drop any path
     * the base URL has.
     */
    @o("/vb_activerewardsintegrationservices/restful-services/rewards/issue-voucher-mobile")
    Single<IssueVoucherResult> getIssueVoucher(@a_2 IssueVoucherRequest issueVoucherRequest);

    @o("/vb_activerewardsintegrationservices/restful-services/rewards/vouchers-grouped")
    Single<VoucherResponse> getVouchers(@a_2 VoucherRequest voucherRequest);


    @o("/vitalitydriveservices/restful-services/authService/confirmAuth")
    Single<ConfirmUserResponse> confirmAuth(@i_2("Authorization") String authorization, @a_2 ConfirmUserRequest object);

    /**
     * No path is given here, so the caller must pass the full URL as the argument.
     */
    @o
    Single<EndProgramResponse> loadEndProgram(@a_2 Object o, @y_2 String loadEndProgramUrl);

    @o
    io.reactivex.o<BaseResponse> requestPin(@i_2("Authorization") String authorization, @a_2 RequestPinRequest requestPinRequest, @y_2 String requestPinUrl);

    /**
     * This path has no leading slash, so it is resolved relative to the base URL's path, unlike
     * the other endpoints.
     */
    @o("insure-app-inbound-integration/restful-services/insure-app-alert-service/user-selection-on-alert")
    Single<BaseResponse> updateImpactAlert(@i_2("Authorization") String authorization, @a_2 UpdateImpactAlertRequest updateImpactAlertRequest);

    @o("/vitalitydriveservices/restful-services/upsert-token")
    io.reactivex.o<BaseResponse> upsertToken(@a_2 UpsertTokenRequest upsertTokenRequest);
}
