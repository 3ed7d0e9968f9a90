/*
 * Routes a dialog button click to one of four handlers chosen by kind, passing the dialog and
 * button index through unchanged. target must have the type its kind casts to; otherwise the click
 * fails with a ClassCastException.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.dialog.WalletLockedDialog;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;
import com.talvario.drivewell.widgets.UpdatePanicButtonDialog;

public final class DialogClickDispatcher2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 2 pick the settings, wallet-locked or profile-photo handler; any other kind,
        // such as 3 or -1, goes to the panic-button dialog.
        switch (kind) {
            case 0:
                ((SettingsFragment) target).onForgetMeConfirmed(dialogInterface, which);
                return;
            case 1:
                ((WalletLockedDialog) target).onLockedDialogClick(dialogInterface, which);
                return;
            case 2:
                ProfilePhotoHandler.onImageOptionSelected((ProfilePhotoHandler) target, dialogInterface, which);
                return;
            default:
                UpdatePanicButtonDialog.onPanicButtonDialogClick((UpdatePanicButtonDialog) target, dialogInterface, which);
                return;
        }
    }
}
