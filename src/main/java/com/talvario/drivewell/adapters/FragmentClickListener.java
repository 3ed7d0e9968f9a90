/*
 * One click listener type is reused across many screens; it holds only a kind and a target.
 * onClick casts the target to the screen or holder that the kind selects and calls that object's
 * click handler, usually with the view. Kinds 0 to 11 are listed explicitly, and any other value
 * reaches the rewards-history purchase handler. A new case therefore needs an unused number, and
 * its target must match the type cast for it, or the click throws a ClassCastException.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.app.ClickableTv;
import com.talvario.drivewell.app.HelpFragment;
import com.talvario.drivewell.app.MobileConfigErrorScreenFragment;
import com.talvario.drivewell.app.RequestLocationPermissionFragment;
import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.app.TripDetailActivity;
import com.talvario.drivewell.app.TripListFragment;
import com.talvario.drivewell.secondary_driver.ui.add_driver.AddSecondaryDriverFragment;
import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.DataPrivacyFragment;
import com.talvario.drivewell.ui.FleetMobileFragment;
import com.talvario.drivewell.ui.RewardsHistoryFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TripTypeAdapter.TripTypeViewHolder) target).onItemClick(view);
                return;
            case 1:
                // This handler is static and takes the target as its first parameter instead of
                // being called on it.
                ClickableTv.onWhyEmailClicked((ClickableTv) target, view);
                return;
            case 2:
                ((HelpFragment) target).onTermsClick(view);
                return;
            case 3:
                ((MobileConfigErrorScreenFragment) target).cancelExitClicked(view);
                return;
            case 4:
                ((RequestLocationPermissionFragment) target).onContinueClicked(view);
                return;
            case 5:
                ((SettingsFragment) target).onForegroundServiceInfoClicked(view);
                return;
            case 6:
                ((TripDetailActivity) target).onInteractiveCloseClick(view);
                return;
            case 7:
                ((TripListFragment) target).onSortClick();
                return;
            case 8:
                ((AddSecondaryDriverFragment) target).onContactButtonClick(view);
                return;
            case 9:
                ((ActivateSensorFragment) target).onActivateSensorClick(view);
                return;
            case 10:
                ((DataPrivacyFragment) target).acceptDataPrivacy(view);
                return;
            case 11:
                ((FleetMobileFragment) target).onDoneClicked(view);
                return;
            default:
                ((RewardsHistoryFragment) target).onPurchaseClick(view);
                return;
        }
    }
}
