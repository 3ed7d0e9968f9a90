/*
 * Routes a dialog button click to a handler chosen by kind, and casts target to the type that kind
 * expects, so a mismatched pair fails only when the button is pressed. Kinds 0 to 5 forward the
 * dialog and button index. The default branch handles the sensor scan screen's Bluetooth prompt
 * inline.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import app.screens.LinkSensorScanFragment;

import com.talvario.drivewell.dialog.WalletConfirmDialog;
import com.talvario.drivewell.ui.ContactUsFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        // Any kind above 5 or below 0 falls to the default branch.
        switch (kind) {
            case 0:
                ((DashboardFragment) target).refreshFirebaseToken(dialogInterface, which);
                return;
            case 1:
                ((SettingsFragment) target).onDeregisterCancelled(dialogInterface, which);
                return;
            case 2:
                ((WalletConfirmDialog) target).dismissOnCancel(dialogInterface, which);
                return;
            case 3:
                ((ContactUsFragment) target).allowDataPrivacy(dialogInterface, which);
                return;
            case 4:
                ((ScanQRCodeActivity) target).onScanDialogClick(dialogInterface, which);
                return;
            case 5:
                ProfilePhotoHandler.onImageOptionSelected((ProfilePhotoHandler) target, dialogInterface, which);
                return;
            default:
                LinkSensorScanFragment fragment = (LinkSensorScanFragment) target;
                // Bluetooth is enabled and the dialog cancelled before code capture starts, so
                // capture begins once the prompt is gone.
                fragment.bluetoothAdapter.enable();
                dialogInterface.cancel();
                fragment.startCodeCapture();
                return;
        }
    }
}
