/*
 * Dialog button listener: kind 0 defers to OrderSensorsFragment.onDismissClick with the dialog and
 * button index, and every other kind just cancels the dialog.
 */
package com.talvario.drivewell.ui;

import android.content.DialogInterface;


public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            default: {
                dialogInterface.cancel();
                return;
            }
            case 0: {
                OrderSensorsFragment.onDismissClick(dialogInterface, n);
                return;
            }
        }
    }
}
