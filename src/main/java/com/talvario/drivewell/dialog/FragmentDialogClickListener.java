/*
 * Sends a dialog click to a DialogFragment handler picked by kind: kind 0 calls the SimpleDialog
 * negative-button handler, and any other kind calls the SkipPermissionsDialog dismiss handler,
 * with the clicked dialog and button passed along.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.widgets.SkipPermissionsDialog;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogFragment target;
    public final int kind;

    public FragmentDialogClickListener(DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                SimpleDialog.onNegativeButtonClick((SimpleDialog) target, dialog, which);
                return;
            // Every kind other than 0 lands here, so the target must then be a
            // SkipPermissionsDialog.
            default:
                SkipPermissionsDialog.dismissDialog((SkipPermissionsDialog) target, dialog, which);
                return;
        }
    }
}
