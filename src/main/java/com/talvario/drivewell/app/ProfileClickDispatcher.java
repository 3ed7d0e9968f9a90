package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;
import com.talvario.drivewell.ui.RewardsHistoryFragment;
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;

import app.screens.DiagnosticsFragment;

/**
 * Routes a view click to one of eight handlers on help, settings, secondary-driver, linking,
 * rewards, trip-list, profile-photo or diagnostics code, using type to choose.
 */
public final class ProfileClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ProfileClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Values 0 through 6 select a specific handler, and any other value opens the diagnostics
        // link-sensor screen. target must be the class its case casts to, or a ClassCastException
        // is thrown.
        switch (type) {
            case 0: {
                ((HelpFragment) target).onEmailUsClick(v);
                break;
            }
            case 1: {
                ((SettingsFragment) target).openSystemSettings(v);
                break;
            }
            case 2: {
                ((EditSecondaryFragment) target).onRemoveClick(v);
                break;
            }
            case 3: {
                ((ManualLinkingActivity) target).onCancelClicked(v);
                break;
            }
            case 4: {
                ((RewardsHistoryFragment) target).onWalletClick(v);
                break;
            }
            case 5: {
                ((TripAdapterViewHolder) target).onLowBatteryClicked(v);
                break;
            }
            case 6: {
                // This handler is static, so the holder is passed in as an argument together with
                // the view.
                ProfilePhotoHandler.onUnderPhotoClicked((ProfilePhotoHandler) target, v);
                break;
            }
            default: {
                // Unlike the other cases, the clicked view is not passed on.
                DiagnosticsFragment.openLinkSensor((DiagnosticsFragment) target);
                break;
            }
        }
    }
}
