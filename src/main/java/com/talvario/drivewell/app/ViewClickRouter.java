/*
 * Routes view clicks for many screens from one class: kind picks the handler and fixes what target
 * must be. Kinds 0 to 8 forward the view to a method on the target. Kind 9 builds an attention
 * dialog for adding a driver, and any other kind switches the sensor host's activity to the tab
 * screen. A target of the wrong type fails only when the view is clicked.
 */
package com.talvario.drivewell.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.cards.PermissionCardManager;
import com.talvario.drivewell.dialog.VoucherClickListener;
import com.talvario.drivewell.ui.AvisHelpFragment;
import com.talvario.drivewell.ui.DriveViewLinkingSuccessFragment;
import com.talvario.drivewell.ui.QuestionsFragment;
import com.talvario.drivewell.ui.WalletSuccessFragment;

import app.screens.AdditionalDriverFragment;
import app.screens.LinkSensorHost;

public final class ViewClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // A new kind needs its own case before default, since every unmatched value lands in the
        // sensor host branch.
        switch (kind) {
            case 0:
                ((DashboardFragment) target).onButtonClick(view);
                return;
            case 1:
                InviteFriendsFragment.resetEmailsClick((InviteFriendsFragment) target, view);
                return;
            case 2:
                ((RateAppFragmentDialog) target).openRatingPage(view);
                return;
            case 3:
                ((TripDetailActivity) target).onForwardTripsClick(view);
                return;
            case 4:
                ((PermissionCardManager) target).onPermissionCardClick(view);
                return;
            case 5:
                ((AvisHelpFragment) target).emailHelp(view);
                return;
            case 6:
                ((DriveViewLinkingSuccessFragment) target).onContinueClick(view);
                return;
            case 7:
                ((QuestionsFragment) target).onNextClicked(view);
                return;
            case 8:
                ((WalletSuccessFragment) target).onDoneClick(view);
                return;
            case 9:
                // The target is held as a plain Fragment because only requireContext is needed
                // here; that call throws IllegalStateException if the fragment is not attached at
                // click time.
                Fragment fragment = (AdditionalDriverFragment) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.adding_additional_driver_message);
                // Allow routes to VoucherClickListener kind 1 on this fragment; Cancel uses
                // DialogCancelListener kind 1.
                builder.setPositiveButton(R.string.allow, new VoucherClickListener(fragment, 1))
                        .setNegativeButton(R.string.cancel, new com.talvario.drivewell.ui.DialogCancelListener(1));
                // The dialog is shown at once and not kept, so nothing here can dismiss it later.
                builder.create().show();
                return;
            default:
                DwFragment hostFragment = (LinkSensorHost) target;
                // This goes through the host's activity, so mActivity must be non-null at click
                // time or a NullPointerException follows.
                hostFragment.mActivity.showFragment("TabFragment");
                return;
        }
    }
}
