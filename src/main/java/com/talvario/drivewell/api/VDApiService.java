/*
 * Retrofit declarations of the backend calls used by VDApi. Each is a POST with a JSON body, and
 * some take an Authorization header. Paths that begin with "/" resolve from the host root of the
 * base URL, while a path without it is appended to the base URL's own path. The two methods
 * without a fixed path take the full target from an @Url argument at call time.
 */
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

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VDApiService {
    @POST("/vb_activerewardsintegrationservices/restful-services/rewards/issue-voucher-mobile")
    Single<IssueVoucherResult> getIssueVoucher(@Body IssueVoucherRequest issueVoucherRequest);

    @POST("/vb_activerewardsintegrationservices/restful-services/rewards/vouchers-grouped")
    Single<VoucherResponse> getVouchers(@Body VoucherRequest voucherRequest);


    @POST("/vitalitydriveservices/restful-services/authService/confirmAuth")
    Single<ConfirmUserResponse> confirmAuth(@Header("Authorization") String authorization, @Body ConfirmUserRequest object);

    @POST
    Single<EndProgramResponse> loadEndProgram(@Body Object o, @Url String loadEndProgramUrl);

    @POST
    io.reactivex.Observable<BaseResponse> requestPin(@Header("Authorization") String authorization, @Body RequestPinRequest requestPinRequest, @Url String requestPinUrl);

    /**
     * No leading slash, so Retrofit resolves this path relative to the base URL's path rather than
     * the host root.
     */
    @POST("insure-app-inbound-integration/restful-services/insure-app-alert-service/user-selection-on-alert")
    Single<BaseResponse> updateImpactAlert(@Header("Authorization") String authorization, @Body UpdateImpactAlertRequest updateImpactAlertRequest);

    /**
     * Declared as an Observable, which VDApi turns into a Completable.
     */
    @POST("/vitalitydriveservices/restful-services/upsert-token")
    io.reactivex.Observable<BaseResponse> upsertToken(@Body UpsertTokenRequest upsertTokenRequest);
}
