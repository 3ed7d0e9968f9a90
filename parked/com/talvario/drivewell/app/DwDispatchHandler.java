package com.talvario.drivewell.app;

import androidx.work.ForegroundInfo;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.ui.EditTripActivity;
import com.talvario.sdk.SvrNotificationProvider;
import com.talvario.sdk.types.UserTransportationMode;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.d1_2;
import com.uber.rxdogtag.h_2;

import app.screens.LinkSensorHost;
import app.screens.VehicleTagLinkFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;

import o5.b_2;

import retrofit2.HttpException;

/**
 * One object serves several unrelated callback interfaces; kind picks the behaviour and fixes what
 * target must be, so a mismatched pair fails with a ClassCastException only when the callback
 * fires.
 */
public final class DwDispatchHandler implements SvrNotificationProvider, Consumer, EditTripFragment.ITripTypeClickListener, f7.n.a_2, h_2.c_2 {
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
        // Kind 1 expects an EnterPinFragment target and a Disposable value; kind 6 expects a
        // com.uber.rxdogtag.d target and a Throwable value; any other kind expects a
        // VehicleTagLinkFragment target and a Throwable value.
        switch (kind) {
            case 1:
                ((EnterPinFragment) target).onVerifyStarted((Disposable) value);
                return;
            case 6:
                com.uber.rxdogtag.d observer = (com.uber.rxdogtag.d) target;
                h_2.b(observer.b, observer.a, (Throwable) value, "onSubscribe");
                return;
            default:
                VehicleTagLinkFragment fragment = (VehicleTagLinkFragment) target;
                Throwable error = (Throwable) value;
                // Only HTTP errors carry a body to convert; other throwables go straight to the
                // result screen.
                if (error instanceof HttpException) {
                    okhttp3.b0_2 errorBody = ((HttpException) error).a.c;
                    retrofit2.f_2 converter = VitalityDriveApi.getRetrofit().d(null, VehicleTagLinkFragment.ErrorResponse.class, new Annotation[0]);
                    try {
                        // The parsed response is not used, and a conversion IOException is only
                        // printed, so both paths still show the same result screen.
                        VehicleTagLinkFragment.ErrorResponse response = (VehicleTagLinkFragment.ErrorResponse) converter.a(errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Every error reaching this branch ends on the no-connection result, whatever its
                // status code or body.
                fragment.mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(fragment.getString(R.string.tagLinkedNoConnection), false, fragment.resultExtra));
                return;
        }
    }

    @Override // com.talvario.sdk.SvrNotificationProvider
    public final ForegroundInfo getForegroundInfo() {
        // Valid only when target is the DwApplication; other kinds will throw here.
        return DwApplication.createForegroundInfo((DwApplication) this.target);
    }

    @Override // f7.n.a_2
    public final void invoke(Object event) {
        // Kind 4 expects a b1_2 target and a d1_2.c_2 event; every other kind only checks that the
        // event is non-null.
        switch (this.kind) {
            case 4:
                b1_2 state = (b1_2) this.target;
                ((d1_2.c_2) event).z(state.i.d);
                return;
            default:
                Objects.requireNonNull((b_2) event);
                return;
        }
    }

    @Override // com.talvario.drivewell.app.EditTripFragment.ITripTypeClickListener
    public final void onTripTypeClicked(UserTransportationMode userTransportationMode) {
        // Valid only when target is an EditTripActivity.
        EditTripActivity.selectMode((EditTripActivity) this.target, userTransportationMode);
    }
}
