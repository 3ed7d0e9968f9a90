/*
 * Picks a dialog click action by index without holding any target, because each branch either acts
 * on the dialog itself or calls a static handler. Index 0 cancels the dialog, 1 and 2 go to the
 * login error and photo-delete handlers, and any other index goes to the panic button dialog
 * handler.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.widgets.ProfilePhotoHandler;
import com.talvario.drivewell.widgets.UpdatePanicButtonDialog;

public final class IndexedDialogListener implements DialogInterface.OnClickListener {
    public final int index;

    public IndexedDialogListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                LoginAuthPinFragment.dismissErrorDialog(dialogInterface, i);
                return;
            case 2:
                ProfilePhotoHandler.cancelDelete(dialogInterface, i);
                return;
            default:
                UpdatePanicButtonDialog.handleDialogClick(dialogInterface, i);
        }
    }
}
