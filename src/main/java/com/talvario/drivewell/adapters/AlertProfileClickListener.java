/*
 * Routes one View click to one of nine handlers, picked by the integer type fixed at construction,
 * with target cast to the class that handler needs. Codes 0 to 7 each map to their own case, and
 * any other value, negatives included, reaches the diagnostics branch. A target of the wrong class
 * is only detected when the click arrives, as a ClassCastException from the cast.
 */
package com.talvario.drivewell.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.TagDiagnosticsFragment;
import com.talvario.drivewell.cards.PermissionCardManager;
import com.talvario.drivewell.secondary_driver.ui.add_driver.AddSecondaryDriverFragment;
import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;
import com.talvario.drivewell.ui.ReviewAnswersFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;

import app.screens.DiagnosticsFragment;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target}. */
public final class AlertProfileClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the constructor takes it first, before target.
     */
    public final int type;
    public final Object target;

    public AlertProfileClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Static handlers such as this one receive the target, here an AlertDialog, as an
                // explicit argument rather than being called on it.
                TripAdapterForRecyclerView.onTransportationCancelClicked((AlertDialog) target, view);
                return;

            case 1:
                ((PermissionCardManager) target).onAppSettingsClicked(view);
                return;

            case 2:
                ((AddSecondaryDriverFragment) target).onSaveButtonClick(view);
                return;

            case 3:
                ((EditSecondaryFragment) target).onDoneClick(view);
                return;

            case 4:
                ((ManualLinkingActivity) target).onLinkClicked(view);
                return;

            case 5:
                ((ReviewAnswersFragment) target).onNextClicked(view);
                return;

            case 6:
                ((ScanQRCodeActivity) target).onScanViewClicked(view);
                return;

            case 7:
                ProfilePhotoHandler.onPhotoClicked((ProfilePhotoHandler) target, view);
                return;

            default:
                // Fallback branch: target must be a DiagnosticsFragment, held as its DwFragment
                // supertype to reach mActivity; the clicked view is not used.
                DwFragment diagnosticsFragment = (DiagnosticsFragment) target;
                diagnosticsFragment.mActivity.showFragment(TagDiagnosticsFragment.TAG);
                return;
        }
    }
}
