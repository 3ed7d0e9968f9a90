/*
 * Dispatches a dialog click on kind to one of five handlers and casts target to the matching type.
 * These are a themed context, EditSecondaryFragment, ScanQRCodeActivity and RatingDialog for kinds
 * 0 to 3, and AdditionalDriverFragment for any other kind.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.widgets.RatingDialog;

import app.screens.AdditionalDriverFragment;

public final class ObjectClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ObjectClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Saves true through setPOPIShown on the SPService obtained for the target
                // context, so the flag is stored before the dialog closes.
                SPService.getSPService((ContextThemeWrapper) target).setPOPIShown(true);
                // cancel rather than dismiss also runs any cancel listener set on the dialog.
                dialog.cancel();
                return;
            case 1:
                ((EditSecondaryFragment) target).onErrorDialogDismiss(dialog, which);
                return;
            case 2:
                ((ScanQRCodeActivity) target).openManualLinkingFromScanError(dialog, which);
                return;
            case 3:
                RatingDialog.onRateNowClicked((RatingDialog) target, dialog, which);
                return;
            default:
                // Only the dialog is passed here; the clicked button index is dropped.
                AdditionalDriverFragment.removeDriver((AdditionalDriverFragment) target, dialog);
                return;
        }
    }
}
