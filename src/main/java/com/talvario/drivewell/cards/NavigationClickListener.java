/*
 * Routes a view click to one of eight handlers chosen by the kind given at construction, and casts
 * target to the type that kind expects. Kinds 0 to 6 each call one card, fragment or dialog
 * handler. Any other kind is treated as an EnterCodeFragment: it reads the typed code and, if that
 * code is not blank, shows a VehicleTagLinkFragment carrying the code and the login-process flag.
 */
package com.talvario.drivewell.cards;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.secondary_driver.ui.onboarding.SecondaryDriverOnBoardingFragment;
import com.talvario.drivewell.ui.ChooseLinkTypeFragment;
import com.talvario.drivewell.ui.DataPrivacyFragment;
import com.talvario.drivewell.ui.FleetRewardsFragment;
import com.talvario.drivewell.ui.SortByVehicleFragment;
import com.talvario.drivewell.widgets.BadgeDialog;

import kotlin.text.StringsKt;

import app.screens.EnterCodeFragment;
import app.screens.VehicleTagLinkFragment;

// Click listener that dispatches to the handler selected by kind
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        // Each cast happens only at click time, so a kind paired with the wrong target type throws
        // ClassCastException then.
        switch (kind) {
            case 0:
                ((PersonalInsightsCardManager) target).onInsightsCardClicked(v);
                return;
            case 1:
                ((SecondaryDriverOnBoardingFragment) target).navigateToAddSecondaryDriver();
                return;
            case 2:
                ((ChooseLinkTypeFragment) target).startSmartphoneLink(v);
                return;
            case 3:
                ((DataPrivacyFragment) target).declineDataPrivacy(v);
                return;
            case 4:
                FleetRewardsFragment.onNextClicked((FleetRewardsFragment) target, v);
                return;
            case 5:
                ((SortByVehicleFragment) target).onVehicleItemClick(v);
                return;
            case 6:
                ((BadgeDialog) target).dismissDialog(v);
                return;
            default: {
                EnterCodeFragment enterCodeFragment = (EnterCodeFragment) target;
                String code = enterCodeFragment.codeInput.getText().toString();
                // A blank or whitespace-only code does nothing and the user stays on the entry
                // screen; "  " is rejected while "AB12" goes on.
                if (!StringsKt.isBlank(code)) {
                    TabActivity mActivity = enterCodeFragment.mActivity;
                    boolean isLoggedInProcess = enterCodeFragment.isLoggedInProcess;
                    Fragment fragment = new VehicleTagLinkFragment();
                    Bundle bundle = new Bundle();
                    // The new fragment reads the code under BARCODE, and isLoggedInProcess is
                    // passed through unchanged from the entry fragment.
                    bundle.putString("BARCODE", code);
                    bundle.putBoolean("IS_LOGGED_IN_PROCESS", isLoggedInProcess);
                    fragment.setArguments(bundle);
                    // The fragment is shown under the tag "LoadingDetailsFragment", not under a
                    // tag matching its own class name.
                    mActivity.showFragment("LoadingDetailsFragment", fragment);
                }
                return;
            }
        }
    }
}
