/*
 * Routes a dialog button click to one of four handlers chosen by kind. It casts target to the type
 * that handler needs: kind 0 a PhoneNotPresentDialog, 1 a Kotlin function, 2 a ScanQRCodeActivity,
 * and any other value a RatingDialog. A kind paired with a target of another type throws
 * ClassCastException on click.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;

import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.drivewell.widgets.RatingDialog;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((PhoneNotPresentDialog) target).cancelDialog(dialog, which);
                return;
            case 1:
                ((Function0) target).invoke();
                return;
            case 2:
                ((ScanQRCodeActivity) target).retryAfterInvalidCodeDialog(dialog, which);
                return;
            default:
                RatingDialog.onEnjoyYesClicked((RatingDialog) target, dialog, which);
                return;
        }
    }
}
