/*
 * Dispatches a dialog click on kind to four handlers. It casts target, held as a
 * View.OnCreateContextMenuListener, to SimpleDialog, AlertDialog, ScanQRCodeActivity or
 * RatingDialog. The fields are declared after the methods, but they are set once in the
 * constructor and never change.
 */
package com.talvario.drivewell.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.widgets.RatingDialog;

public final class VehicleDiClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                SimpleDialog.onPositiveButtonClick((SimpleDialog) target, dialog, which);
                return;
            case 1:
                ((AlertDialog) target).dismiss();
                return;
            case 2:
                ((ScanQRCodeActivity) target).openManualLinkingFromInvalidDialog(dialog, which);
                return;
            default:
                RatingDialog.onEnjoyNoClicked((RatingDialog) target, dialog, which);
                return;
        }
    }

    public VehicleDiClickListener(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final View.OnCreateContextMenuListener target;
}
