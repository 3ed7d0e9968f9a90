/*
 * Dialog button listener selected by kind. Kind 0 hands the dialog and button index to
 * ContactUsFragment.dismissPrivacyDialog, kind 1 to ScanQRCodeActivity.dismissFailedDialog, and
 * any other value cancels the dialog directly. No owner is stored, so those static handlers get
 * all they need from their arguments.
 */
package com.talvario.drivewell.ui;

import android.content.DialogInterface;

import app.screens.LinkSensorScanFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            default: {
                final int mode = LinkSensorScanFragment.NO_FLAG;
                dialogInterface.cancel();
                return;
            }
            case 1: {
                ScanQRCodeActivity.dismissFailedDialog(dialogInterface, n);
                return;
            }
            case 0: {
                ContactUsFragment.dismissPrivacyDialog(dialogInterface, n);
                return;
            }
        }
    }
}
