/*
 * Declares the HTTP endpoints as a Retrofit interface. VitalityDriveApi hands it to
 * retrofit.create, and each call then builds a request from the method's annotations. @Body
 * arguments are written through the converter factories registered there, and each call is wrapped
 * by the registered call adapter factory. Methods with a fixed path use the base URL from
 * resources. Methods taking @Url receive their address from the caller on every call, and several
 * take the Authorization header as an argument.
 */
package com.talvario.drivewell.api;

import com.talvario.drivewell.api.model.ClaimedVoucher;
import com.talvario.drivewell.api.model.DashboardMainResponse;
import com.talvario.drivewell.api.model.DrivePointsResponse;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.model.Reward;
import com.talvario.drivewell.api.model.SummaryReward;
import com.talvario.drivewell.api.model.UserAnswer;
import com.talvario.drivewell.api.model.VehicleFilter;
import com.talvario.drivewell.api.request.AddDriverRequest;
import com.talvario.drivewell.api.request.BarcodeRequest;
import com.talvario.drivewell.api.request.ConfirmPinRequest;
import com.talvario.drivewell.api.request.ConsentRequest;
import com.talvario.drivewell.api.request.DrivingAppRequest;
import com.talvario.drivewell.api.request.DrivingPointsHistoryRequest;
import com.talvario.drivewell.api.request.ExpireTokenRequest;
import com.talvario.drivewell.api.request.PinRequest;
import com.talvario.drivewell.api.request.ProcessLeadRequest;
import com.talvario.drivewell.api.request.QueryRequest;
import com.talvario.drivewell.api.request.RegisterRequest;
import com.talvario.drivewell.api.request.RequestPinRequest;
import com.talvario.drivewell.api.request.RequestPinWithLegalRefRequest;
import com.talvario.drivewell.api.request.RespondAlertRequest;
import com.talvario.drivewell.api.request.SettingRequest;
import com.talvario.drivewell.api.request.TagUserRequest;
import com.talvario.drivewell.api.request.UpdateEndDateRequest;
import com.talvario.drivewell.api.request.VehicleRequest;
import com.talvario.drivewell.api.request.VoucherRequest;
import com.talvario.drivewell.api.response.AdditionalDriverResponse;
import com.talvario.drivewell.api.response.AlertResponse;
import com.talvario.drivewell.api.response.AvailableVouchersResponse;
import com.talvario.drivewell.api.response.BarcodeResponse;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.api.response.CategoriesResponse;
import com.talvario.drivewell.api.response.DriverProfileResponse;
import com.talvario.drivewell.api.response.DrivingAppResponse;
import com.talvario.drivewell.api.response.DrivingPointsHistoryResponse;
import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.api.response.MonthlyEarningResponse;
import com.talvario.drivewell.api.response.MonthlyVouchersResponse;
import com.talvario.drivewell.api.response.OrderSensorResponse;
import com.talvario.drivewell.api.response.PartnersResponse;
import com.talvario.drivewell.api.response.PinResponse;
import com.talvario.drivewell.api.response.QueryResponse;
import com.talvario.drivewell.api.response.RegisterResponse;
import com.talvario.drivewell.api.response.RespondAlertResponse;
import com.talvario.drivewell.api.response.RewardsResponse;
import com.talvario.drivewell.api.response.SettingResponse;
import com.talvario.drivewell.api.response.VouchersResponse;
import com.talvario.drivewell.api.response.WeeklyDriverScoreResponse;
import com.talvario.drivewell.types.IssueVoucherRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VitalityDriveApiService {

    /**
     * The converter receives the full generic type, so a JSON array reply is read into a List of
     * AlertResponse.
     */
    @GET("/insureintegrationservices/restful-services/push-notification-services/get-alert")
    Observable<List<AlertResponse>> getAlert();

    /**
     * This path lacks the insureintegrationservices prefix, so it resolves to a different root
     * path on the same host.
     */
    @GET("/drive-services/rest/vehicles/filter")
    Observable<List<VehicleFilter>> getVehicleFilter();

    /**
     * getSetting is the only method returning Single, which delivers one value or an error. Every
     * other method here returns Observable.
     */
    @GET("/insureintegrationservices/restful-services/push-notification-services/get-setting")
    Single<SettingResponse> getSetting();

    @POST("/insureintegrationservices/restful-services/push-notification-services/update-setting")
    Observable<SettingResponse> updateSetting(@Body SettingRequest request);

    /**
     * These push-notification endpoints each repeat the full service prefix, so moving that
     * service means editing every such path string.
     */
    @POST("/insureintegrationservices/restful-services/push-notification-services/respond-alert")
    Observable<RespondAlertResponse> respondAlert(@Body RespondAlertRequest request);


    /* VITALITY DRIVE POINTS endpoints */
    @GET("/drive-services/rest/ph-event-point-history")
    Observable <DrivePointsResponse> getPointsHistory();

    /* VITALITY DRIVE DASHBOARD endpoints */
    @POST("/drive-services/rest/dashboard/main")
    Observable<DashboardMainResponse> getDashboardMain();

    /* WEEKLY DRIVER SCORES endpoints */
    @GET
    Observable<WeeklyDriverScoreResponse> loadWeeklyDriverScores(@Url String url);

    /* VITALITY DRIVE REWARDS endpoints */
    @GET("/vb_activerewardsintegrationservices/restful-services/rewards/dashboard")
    Observable<Reward> getRewards();

    /**
     * This and the next three rewards endpoints are GETs without parameters, so each request
     * differs only by what the client's interceptors add.
     */
    @GET("/vb_activerewardsintegrationservices/restful-services/rewards/summary")
    Observable<SummaryReward> getRewardsSummary();

    @GET("/vb_activerewardsintegrationservices/restful-services/history/rewards")
    Observable<MonthlyEarningResponse> getEarningHistory();

    /**
     * getMonthlyRewardsHistory reads history/vouchers while getEarningHistory reads
     * history/rewards, so the method names do not mirror the path segments.
     */
    @GET("/vb_activerewardsintegrationservices/restful-services/history/vouchers")
    Observable<MonthlyVouchersResponse> getMonthlyRewardsHistory();

    @GET("/vb_activerewardsintegrationservices/restful-services/vouchers/available")
    Observable<AvailableVouchersResponse> getAvailableVouchers();

    /**
     * voucherCd replaces {voucherCd} in the path after URL encoding; for example, 42 ends the path
     * in vouchers/42. A null Integer makes Retrofit throw IllegalArgumentException, because path
     * values must not be null.
     */
    @POST("/vb_activerewardsintegrationservices/restful-services/vouchers/{voucherCd}")
    Observable<ClaimedVoucher> claimVoucher(@Path("voucherCd") Integer voucherCd);

    /* VITALITY DRIVE QUESTIONNAIRES endpoints */
    @GET("/vitalitydriveservices/restful-services/questionnaires/completed/{id}")
    Observable<Questionnaire> getCompletedQuestionnaire(@Path("id") int id);

    /**
     * An int id cannot be null, so the path always gets a value; for example, id 7 requests
     * questionnaires/new/7.
     */
    @GET("/vitalitydriveservices/restful-services/questionnaires/new/{id}")
    Observable<Questionnaire> getNewQuestionnaire(@Path("id") int id);

    /**
     * Returns every questionnaire as a list, while the two calls above fetch one by id.
     */
    @GET("/vitalitydriveservices/restful-services/questionnaires")
    Observable<List<Questionnaire>> getQuestionnaires();

    /**
     * The id fills the path and the answers list becomes the request body. The reply is read back
     * as a Questionnaire.
     */
    @POST("/vitalitydriveservices/restful-services/questionnaires/{id}")
    Observable<Questionnaire> sendAnswers(@Path("id") int id, @Body List<UserAnswer> answers);

    /* CONSENT endpoints */
    @POST("/vitalitydriveservices/restful-services/consent")
    Observable<BaseResponse> consent(@Body ConsentRequest request);

    /* TOKEN endpoint */
    @POST("/vitalitydriveservices/restful-services/upsert-token/expire-token")
    Observable<BaseResponse> expireToken(@Body ExpireTokenRequest request);

    /* TAG USER endpoint */
    @POST("drive-services/rest/phone-only/tag-user")
    Observable<BaseResponse> setTagUser(@Body TagUserRequest request);

    /* ORDER SENSORS endpoint */
    @POST("drive-services/rest/phone-only/order")
    Observable<ArrayList<OrderSensorResponse>>orderSensors();


    /* QUERY endpoint */
    @POST
    Observable<QueryResponse> sendQuery(@Body QueryRequest request, @Url String url);

    /* DRIVER PROFILE endpoint */
    @GET
    Observable<DriverProfileResponse> getDriverProfile(@Url String url);

    /* ASSOCIATE endpoint */
    @POST
    Observable<BaseResponse> associate(@Body VehicleRequest request, @Url String url);

    /* REGISTER endpoint */
    @POST
    Observable<RegisterResponse> register(@Header("Authorization") String auth, @Body RegisterRequest request, @Url String url);

    /* PARTNERS endpoint */
    @GET
    Observable<PartnersResponse> getPartners(@Header("Authorization") String auth, @Url String url);


    /* CATEGORIES endpoint */
    @GET
    Observable<CategoriesResponse> getCategories(@Url String url);

    /* VOUCHERS endpoint */
    @POST
    Observable<VouchersResponse> getVouchers(@Body VoucherRequest request, @Url String url);

    /* REWARDS endpoint */
    @POST
    Observable<RewardsResponse> getRewards(@Body Object request, @Url String url);

    /* VERIFY PIN endpoint */
    @POST
    Observable<PinResponse> verifyPin(@Header("Authorization") String auth, @Body PinRequest request, @Url String url);

    /* CONFIRM PIN endpoint */
    @POST
    Observable<PinResponse> confirmPin(@Header("Authorization") String auth, @Body ConfirmPinRequest request, @Url String url);

    /* REQUEST PIN endpoint */
    @POST
    Observable<BaseResponse> requestPin(@Header("Authorization") String auth, @Body RequestPinRequest request, @Url String url);

    /* REQUEST PIN WITH LEGAL REF endpoint */
    @POST
    Observable<BaseResponse> requestPin(@Header("Authorization") String auth, @Body RequestPinWithLegalRefRequest request, @Url String url);

    /* ADD DRIVER endpoint */
    @POST
    Observable<BaseResponse> addNewDriver(@Header("Authorization") String auth, @Body AddDriverRequest request, @Url String url);

    //VERIFY ACCESS CODE endpoint
    @POST
    Observable<BarcodeResponse> verifyAccessCode(@Header("Authorization") String auth, @Body BarcodeRequest request, @Url String url);

    /* DRIVING POINTS endpoint */
    @POST
    Observable<DrivingPointsHistoryResponse> getDrivingPoints(@Header("Authorization") String auth, @Body DrivingPointsHistoryRequest request, @Url String url);

    /* DRIVING APP DASHBOARD endpoint */
    @POST
    Observable<DrivingAppResponse> loadDrivingAppDashboard(@Body DrivingAppRequest request, @Url String url);

    /* ADDITIONAL DRIVERS endpoint */
    @GET
    Observable<AdditionalDriverResponse> getAdditionalDrivers(@Header("Authorization") String auth, @Url String url);

    /* REMOVE ADDITIONAL DRIVERS endpoint */
    @POST
    Observable<BaseResponse> removeAdditionalDriver(@Header("Authorization") String auth, @Body AddDriverRequest request, @Url String url);

    /* FORGET ME endpoint */
    @POST
    Observable<BaseResponse> forgetMe(@Body Object request, @Url String url);

    /* ISSUE endpoint */
    @POST
    Observable<VouchersResponse> issue(@Body IssueVoucherRequest request, @Url String url);

    /* LEAD PROCESS endpoint */
    @POST
    Observable<BaseResponse> leadProcess(@Body ProcessLeadRequest request, @Url String url);

    /* UPDATE END DATE endpoint */
    @POST
    Observable<BaseResponse> updateEndDate(@Body UpdateEndDateRequest request, @Url String url);

    /* END PROGRAM endpoint */
    @POST
    Observable<EndProgramResponse> loadEndProgram(@Body Object request, @Url String url);
}
