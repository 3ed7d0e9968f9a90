/*
 * Routes a View click to one of ten actions chosen by type, casting target to the class each
 * action belongs to. Most branches forward the click to a single handler; case 8 runs its
 * permission logic inline and the fallback opens a map search. Values outside 0 to 8 all reach the
 * fallback.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.cards.RewardsCardManager;
import com.talvario.drivewell.secondary_driver.ui.success.AddSecondaryDriverSuccessFragment;
import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.ContactUsFragment;
import com.talvario.drivewell.ui.DriveFragment;
import com.talvario.drivewell.ui.FleetVoucherSuccess;
import com.talvario.drivewell.ui.SortByVehicleFragment;

import app.screens.LinkSensorScanFragment;
import app.screens.PanicButtonFragment;
import androidx.core.content.ContextCompat;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target}. */
public final class TripCardClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public TripCardClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((TripAdapter) target).onPhoneNotPresentClicked(view);
                break;

            case 1:
                ((RewardsCardManager) target).openRewardsFromCard(view);
                break;

            case 2:
                ((AddSecondaryDriverSuccessFragment) target).onShareClicked(view);
                break;

            case 3:
                ((ActivateSensorFragment) target).onHelpClick(view);
                break;

            case 4:
                ((ContactUsFragment) target).submitMessage(view);
                break;

            case 5:
                ((DriveFragment) target).onOpenOnlineAssessments(view);
                break;

            case 6:
                FleetVoucherSuccess.onDoneClicked((FleetVoucherSuccess) target, view);
                break;

            case 7:
                ((SortByVehicleFragment) target).onClearFilterClick(view);
                break;

            case 8:
                LinkSensorScanFragment linkFragment = (LinkSensorScanFragment) target;
                // Reset on every click of this branch, before either permission path runs.
                linkFragment.preferManualEntry = false;
                // A result other than 0 (PackageManager.PERMISSION_GRANTED) means camera access is
                // missing, so the fragment asks for it with request code 123, which its
                // permission-result callback receives; when already granted it moves straight on
                // to the location check.
                if (ContextCompat.checkSelfPermission(linkFragment.requireContext(), "android.permission.CAMERA") != 0) {
                    linkFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 123);
                } else {
                    linkFragment.checkLocationPermission();
                }
                break;

            default:
                int noFlag = PanicButtonFragment.NO_FLAG;
                ((PanicButtonFragment) target).openMapSearch("police");
                break;
        }
    }
}
