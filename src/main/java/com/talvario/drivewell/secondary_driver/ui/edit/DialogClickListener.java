/*
 * Routes a dialog button press to one of several screens' static handlers by the integer chosen at
 * construction, so one listener class serves many dialogs.
 */
package com.talvario.drivewell.secondary_driver.ui.edit;

import android.content.DialogInterface;

import app.screens.LinkSensorScanFragment;

import com.talvario.drivewell.ui.ContactUsFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;

/*
 * Shared dialog click listener; the selector picks which screen's handler runs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed per instance; values 0 to 3 pick a handler, and any other value falls to the default
     * branch.
     */
    public final int selector;

    public DialogClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                EditSecondaryFragment.onDismissDialog(dialog, which);
                return;
            case 1:
                ContactUsFragment.dismissSuccessDialog(dialog, which);
                return;
            case 2:
                ScanQRCodeActivity.dismissSuccessDialog(dialog, which);
                return;
            case 3:
                ErrorCodeToErrorMessage.cancelDialog(dialog, which);
                return;
            // Any selector outside 0 to 3, for example 4 or -1, just dismisses the dialog, and the
            // which argument is not used here.
            default:
                {
                    // reading the field forces the class to be initialized
                    int classInit = LinkSensorScanFragment.NO_FLAG;
                    dialog.dismiss();
                    return;
                }
        }
    }
}
