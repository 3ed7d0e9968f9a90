/*
 * Client methods over the Retrofit interface VDApiService. Each method builds a request body and,
 * for some calls, a Basic Authorization header from string resources. Requests are subscribed on
 * the io scheduler and deliver results on the Android main thread. confirmAuth, loadEndProgram and
 * upsertToken also save parts of a successful response into the shared SPService before passing it
 * on. No request is sent until the returned stream is subscribed.
 */
package com.talvario.drivewell.api;

import android.content.Context;

import com.talvario.drivewell.R;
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
import com.talvario.sdk.Model;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Credentials;

public class VDApi {

    VDApiService vdApiService;
    Context context;

    Model model;
    SPService spService;

    /**
     * Uses the shared SPService instance, so values saved here are visible wherever getSPService
     * is used.
     */
    public VDApi(VDApiService vdApiService, Context context, Model model) {
        this.vdApiService = vdApiService;
        this.context = context;
        this.model = model;
        spService = SPService.getSPService(context);

    }

    /**
     * The device id comes from the Model configuration and is sent with the token so the server
     * can tie the session to this device.
     */
    public Single<ConfirmUserResponse> confirmAuth(String jwtToken) {
        String authorization = Credentials.basic(context.getString(R.string.username), context.getString(R.string.password));
        ConfirmUserRequest confirmUserRequest = new ConfirmUserRequest(jwtToken, model.getConfiguration().getDeviceID());

        // Because observeOn precedes the flat map, handleConfirmAuth runs on the main thread;
        // subscribeOn still moves the HTTP call to io wherever it is placed.
        Single<ConfirmUserResponse> confirmAuthSingle = vdApiService.confirmAuth(authorization, confirmUserRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // Stores the session token and user id before passing the response on
        return RxJavaPlugins.onAssembly(new SingleFlatMap<>(confirmAuthSingle, this::handleConfirmAuth));
    }

    /**
     * The token and user id are saved before subscribers receive the response, so code reacting to
     * it can already read them through SPService.
     */
    private SingleSource<ConfirmUserResponse> handleConfirmAuth(ConfirmUserResponse confirmUserResponse) throws Exception {

        spService.setToken(confirmUserResponse.token);
        spService.setAppUserId(confirmUserResponse.appUserId);
        return RxJavaPlugins.onAssembly(new SingleJust<>(confirmUserResponse));
    }


    /**
     * The constructor takes reference before totalValue, unlike this method's parameter order. No
     * Authorization header is added.
     */
    public Single<IssueVoucherResult> getIssueVoucher(String campaignCode, int quantity, Integer totalValue, String reference) {

        IssueVoucherRequest issueVoucherRequest = new IssueVoucherRequest(campaignCode,quantity,reference,totalValue);

        return vdApiService.getIssueVoucher(issueVoucherRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<VoucherResponse> getVouchers(String couponId) {
        VoucherRequest voucherRequest = new VoucherRequest(couponId);
        return vdApiService.getVouchers(voucherRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<EndProgramResponse> loadEndProgram() {
        Single<EndProgramResponse> endProgramSingle = vdApiService.loadEndProgram(new Object(), context.getString(R.string.load_end_program))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // Stores the driver and program type before passing the response on
        return RxJavaPlugins.onAssembly(new SingleFlatMap<>(endProgramSingle, this::handleLoadEndProgram));
    }

    /**
     * Calls getResult() twice and assumes it is non-null; the values saved feed getDriverType and
     * getProgramType.
     */
    private SingleSource<EndProgramResponse> handleLoadEndProgram(EndProgramResponse response) throws Exception {
        spService.setDriverType(response.getResult().getDriverType());
        spService.setProgramType(response.getResult().getProgramType());
        return RxJavaPlugins.onAssembly(new SingleJust<>(response));
    }

    /**
     * Returns an Observable, unlike the other calls, because the service method is declared that
     * way.
     */
    public Observable<BaseResponse> requestPin(String motionAlertRefId, String phoneNumber, String pinReference) {
        String authentication = Credentials.basic(context.getString(R.string.username), context.getString(R.string.password));
        RequestPinRequest requestPinRequest = new RequestPinRequest(motionAlertRefId, phoneNumber, pinReference);

        return vdApiService.requestPin(authentication, requestPinRequest, context.getString(R.string.request_pin))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Single<BaseResponse> updateImpactAlert(UpdateImpactAlertRequest updateImpactAlertRequest) {

        // The user name here is a fixed literal, while the password still comes from the same
        // resource as the other calls.
        String authorization = Credentials.basic("INSUREAPPUSER", context.getString(R.string.password));
        return vdApiService.updateImpactAlert(authorization, updateImpactAlertRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The device id from the Model configuration is sent as the third request field alongside the
     * user id and push token.
     */
    public Completable upsertToken(String appUserId, String firebaseToken) {
        String token = model.getConfiguration().getDeviceID();
        UpsertTokenRequest upsertTokenRequest = new UpsertTokenRequest(appUserId, firebaseToken, token);

        // flatMapCompletable turns the response into completion, so the stream completes only
        // after the server replies and fails if the call fails.
        return vdApiService.upsertToken(upsertTokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(response -> {
                    // Runs only after a successful reply, so an error leaves the previously saved
                    // token unchanged.
                    spService.setMotionAlertToken(firebaseToken);
                    return Completable.complete();
                });
    }
}
