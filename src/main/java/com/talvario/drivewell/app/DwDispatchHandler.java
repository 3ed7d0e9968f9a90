package com.talvario.drivewell.app;

import androidx.work.ForegroundInfo;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.ErrorResponse;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.ui.EditTripActivity;
import com.talvario.sdk.SvrNotificationProvider;
import com.talvario.sdk.types.UserTransportationMode;

import app.screens.LinkSensorHost;
import app.screens.VehicleTagLinkFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

/**
 * One object serves several unrelated callback interfaces; kind picks the behaviour and fixes what
 * target must be, so a mismatched pair fails with a ClassCastException only when the callback
 * fires. The ExoPlayer listener event and the RxDogTag subscribe hook that R8 merged in here run
 * from the served libraries' own classes.
 */
public final class DwDispatchHandler implements SvrNotificationProvider, Consumer, EditTripFragment.ITripTypeClickListener {
    public final int kind;
    public final Object target;

    public DwDispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 1 expects an EnterPinFragment target and a Disposable value; any other kind
        // expects a VehicleTagLinkFragment target and a Throwable value.
        switch (kind) {
            case 1:
                ((EnterPinFragment) target).onVerifyStarted((Disposable) value);
                return;
            default:
                VehicleTagLinkFragment fragment = (VehicleTagLinkFragment) target;
                Throwable error = (Throwable) value;
                // Only HTTP errors carry a body to convert; other throwables go straight to the
                // result screen.
                if (error instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                    Converter<ResponseBody, Object> converter = VitalityDriveApi.getRetrofit().nextResponseBodyConverter(null, ErrorResponse.class, new Annotation[0]);
                    try {
                        // The parsed response is not used, and a conversion IOException is only
                        // printed, so both paths still show the same result screen.
                        ErrorResponse response = (ErrorResponse) converter.convert(errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Every error reaching this branch ends on the no-connection result, whatever its
                // status code or body.
                fragment.mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(fragment.getString(R.string.tagLinkedNoConnection), false, fragment.loggedIn));
                return;
        }
    }

    @Override // com.talvario.sdk.SvrNotificationProvider
    public final ForegroundInfo getForegroundInfo() {
        // Valid only when target is the DwApplication; other kinds will throw here.
        return DwApplication.createForegroundInfo((DwApplication) this.target);
    }

    @Override // com.talvario.drivewell.app.EditTripFragment.ITripTypeClickListener
    public final void onTripTypeClicked(UserTransportationMode userTransportationMode) {
        // Valid only when target is an EditTripActivity.
        ((EditTripActivity) this.target).setTripType(userTransportationMode);
    }
}
