/*
 * Handles the end-of-program reply requested from the terms screen and chooses the next screen. On
 * subscribe it registers the disposable with the owner and starts the loading state, which
 * onComplete ends. On a reply it checks location permissions, or skips that check when the
 * permission-flow flag is off. With permissions in place it goes to the sensor scan screen or the
 * tab screen; without them it goes to the permission screen. On an error it falls back to the
 * sensor scan screen.
 */
package app.screens;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.app.PermissionFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import za.co.vitalitydrive.avis.R;


public final class EndProgramObserver implements Observer<EndProgramResponse> {

    @androidx.annotation.NonNull
    public final TermsAcceptFragment owner;

    public EndProgramObserver(@androidx.annotation.NonNull TermsAcceptFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // Adding the subscription to the owner's composite lets the owner dispose of it together
        // with its other work.
        TermsAcceptFragment.getCompositeDisposable(owner).add(d);
        owner.startLoading(TermsAcceptFragment.getProgressBar(owner), TermsAcceptFragment.getAcceptButton(owner));
    }

    @Override
    public final void onNext(@NonNull EndProgramResponse endProgramResponse) {
        // Permissions count as granted when coarse and fine location are both granted and
        // background location is granted or the SDK is below Android Q, which has no separate
        // background permission. When the newPermissionFlow resource is false, the whole check is
        // bypassed.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(owner.mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(owner.mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                && (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(owner.mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || !owner.getResources().getBoolean(R.bool.newPermissionFlow)) {
            // A sensor still needs linking when the reply or its result is null, or when the tag
            // is not LINKED and the program is not HISTORIC. For example, a LINKED tag alone is
            // enough for the tab screen, and so is a HISTORIC program alone.
            if (endProgramResponse == null || endProgramResponse.getResult() == null
                    || (!endProgramResponse.getResult().getTagStatus().equals("LINKED")
                    && !endProgramResponse.getResult().getProgramStatus().equals("HISTORIC"))) {
                owner.mActivity.showFragment(
                        LinkSensorFragment.TAG,
                        LinkSensorScanFragment.newInstance(true));
            } else {
                owner.mActivity.showFragment("TabFragment");
            }
        } else {
            // The permission screen's factory receives the same needs-linking result that is
            // computed above.
            owner.mActivity.showFragment("PermissionFragment",
                    PermissionFragment.Companion.newInstance(endProgramResponse == null || endProgramResponse.getResult() == null
                            || (!endProgramResponse.getResult().getTagStatus().equals("LINKED")
                            && !endProgramResponse.getResult().getProgramStatus().equals("HISTORIC"))));
        }
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        e.printStackTrace();
        owner.mActivity.showFragment(
                LinkSensorFragment.TAG,
                LinkSensorScanFragment.newInstance(true));
    }

    @Override
    public final void onComplete() {
        owner.finishLoading(
                TermsAcceptFragment.getAcceptTermsProgress(owner),
                TermsAcceptFragment.getAcceptTerms(owner));
    }
}
