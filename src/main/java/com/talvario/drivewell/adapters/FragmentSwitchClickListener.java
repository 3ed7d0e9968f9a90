/*
 * Routes a View click to one of eleven actions chosen by type, with target cast to the class each
 * action belongs to. Most branches pass the clicked view on; case 3 calls onContinue with no
 * arguments, and the fallback builds its own argument from a string resource. Values outside 0 to
 * 9 all take the fallback.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.InviteFriendsFragment;
import com.talvario.drivewell.app.LoginAuthPinFragment;
import com.talvario.drivewell.app.PermissionFragment;
import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.app.VehiclesFragment;
import com.talvario.drivewell.ui.DriveFragmentPlanHolder;
import com.talvario.drivewell.ui.OrderSensorsFragment;
import com.talvario.drivewell.ui.StartInfoFragment;
import com.talvario.drivewell.widgets.TimerPanicDialogFragment;

import app.screens.PartnerNameReceiver;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target}. */
public final class FragmentSwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public FragmentSwitchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((TripAdapter) target).onLowBatteryInfoClicked(view);
                return;

            case 1:
                // Static handlers like this take the target as an explicit first argument instead
                // of being invoked on it.
                InviteFriendsFragment.sendInvitesClick((InviteFriendsFragment) target, view);
                return;

            case 2:
                LoginAuthPinFragment.onSubmitPinClick((LoginAuthPinFragment) target, view);
                return;

            case 3:
                ((PermissionFragment) target).onContinue();
                return;

            case 4:
                ((SettingsFragment) target).openPanicButtonTest(view);
                return;

            case 5:
                ((VehiclesFragment) target).skipEnableTagPrompt(view);
                return;

            case 6:
                DriveFragmentPlanHolder.onOrderSensorsClick((DriveFragmentPlanHolder) target, view);
                return;

            case 7:
                ((OrderSensorsFragment) target).onHelpMessageClick(view);
                return;

            case 8:
                ((StartInfoFragment) target).onNextClicked(view);
                return;

            case 9:
                TimerPanicDialogFragment.onActionButtonClicked((TimerPanicDialogFragment) target, view);
                return;

            default:
                // Fallback: target must be a PartnerNameReceiver, which resolves R.string.avis
                // through its own getString and hands the resulting text to openMaps; the clicked
                // view is not used.
                PartnerNameReceiver receiver = (PartnerNameReceiver) target;
                receiver.openMaps(receiver.getString(R.string.avis));
                return;
        }
    }
}
