package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.cards.PermissionCardManager;
import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.PurchaseHistoryFragment;
import com.talvario.drivewell.ui.RewardsHistoryFragment;

import app.screens.TermsAcceptFragment;

/**
 * Routes a view click to one of ten screens or managers, chosen by type, casting the shared target
 * to the class that each branch requires.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Values 0 through 8 map to the cases below. Any other value, negatives included, treats
        // target as a TermsAcceptFragment and moves to the welcome screen. Passing a target whose
        // class does not match its case throws ClassCastException at click time.
        switch (type) {
            case 0: {
                // This handler is static, so the fragment itself is passed along with the view.
                BatteryOptimizerFragment.onContinueClick((BatteryOptimizerFragment) target, v);
                break;
            }
            case 1: {
                ((HelpFragment) target).onFaqClick(v);
                break;
            }
            case 2: {
                ((MobileConfigErrorScreenFragment) target).fetchAgainClicked(v);
                break;
            }
            case 3: {
                ((RequestLocationPermissionFragment) target).showPermissionRationaleDialog(v);
                break;
            }
            case 4: {
                ((SettingsFragment) target).openDataPrivacyAbout(v);
                break;
            }
            case 5: {
                ((PermissionCardManager) target).onCardClick(v);
                break;
            }
            case 6: {
                ((ActivateSensorFragment) target).onOrderSensorClick(v);
                break;
            }
            case 7: {
                ((PurchaseHistoryFragment) target).onShopClick(v);
                break;
            }
            case 8: {
                ((RewardsHistoryFragment) target).onEarningsClick(v);
                break;
            }
            default: {
                // Assigning the cast result to a DwFragment variable compiles only because
                // TermsAcceptFragment is a DwFragment. Navigation then goes through that
                // fragment's mActivity field, which must be set by the time of the click.
                DwFragment view = (TermsAcceptFragment) target;
                view.mActivity.showFragment("WelcomeFragment");
                break;
            }
        }
    }
}
