/*
 * Holds no target. Kind 0 dismisses through DwFragment's static helper, and any other kind calls
 * the location permission screen's static cancel handler, so one instance can serve many dialogs.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class RxDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public RxDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                DwFragment.dismissDialog(dialogInterface, which);
                return;
            default:
                RequestLocationPermissionFragment.onDialogCancel(dialogInterface, which);
                return;
        }
    }
}
