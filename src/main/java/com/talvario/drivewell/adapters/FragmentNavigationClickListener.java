/*
 * A click listener shared by several screens; it holds a kind and a target and runs the action
 * that the kind selects. Most cases cast the target and call one method on it. Kind 9 builds a
 * confirmation dialog whose buttons are themselves kind-switched listeners, and the default case
 * shows the sensor scan screen through the host's activity. Kinds 0 to 9 are explicit, and any
 * other value is treated as the scan step, so the target must then be a LinkSensorHost.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.app.LoginRequestPinFragment;
import com.talvario.drivewell.app.RegisterTermsFragment;
import com.talvario.drivewell.app.TagActivationRunningFragment;
import com.talvario.drivewell.cards.PermissionCardManager;
import com.talvario.drivewell.mock_api.Voucher;
import com.talvario.drivewell.ui.AvisHelpFragment;
import com.talvario.drivewell.ui.ReviewAnswersFragment;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;

import app.screens.AdditionalDriverFragment;
import app.screens.LinkSensorHost;
import app.screens.LinkSensorScanFragment;

public final class FragmentNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentNavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 and 8 call static handlers that receive the target as a parameter
                // instead of being called on it.
                RewardFleetAdapter.handleVoucherClick((Voucher) target, view);
                return;
            case 1:
                ((DashboardFragment) target).openSecondaryDriverActivity(view);
                return;
            case 2:
                ((LoginRequestPinFragment) target).hideErrorSummary(view);
                return;
            case 3:
                ((RegisterTermsFragment) target).startRegistration(view);
                return;
            case 4:
                ((TagActivationRunningFragment) target).stopActivationService(view);
                return;
            case 5:
                ((DwFragment) target).enableBluetooth();
                return;
            case 6:
                ((AvisHelpFragment) target).dialHelpline(view);
                return;
            case 7:
                ((ReviewAnswersFragment) target).onDoneClicked(view);
                return;
            case 8:
                ProfilePhotoHandler.onPhotoAreaClicked((ProfilePhotoHandler) target, view);
                return;
            case 9:
                {
                    // Asks for confirmation before removing the additional user.
                    Fragment fragment = (AdditionalDriverFragment) target;
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle(R.string.remove_additional_user);
                    builder.setMessage(R.string.remove_additional_user_message);
                    // The confirm button uses another kind-switched listener, with kind 4 and this
                    // fragment as its target; cancel uses a separate listener with kind 1.
                    builder.setPositiveButton(R.string.confirm, new com.talvario.drivewell.dialog.ObjectClickListener(4, fragment))
                            .setNegativeButton(R.string.cancel, new com.talvario.drivewell.ui.DialogCancelListener(1));
                    builder.create().show();
                    return;
                }
            default:
                {
                    LinkSensorHost host = (LinkSensorHost) target;
                    // The scan fragment is built with the host's logged-in flag and is shown under
                    // the link-sensor fragment's tag.
                    host.mActivity.showFragment(LinkSensorFragment.TAG, LinkSensorScanFragment.newInstance(host.isLoggedInProcess));
                    return;
                }
        }
    }
}
