/*
 * Routes a permission dialog click by kind: 0 to the dashboard's location permission confirmation,
 * 1 to the location permission dialog's own button handler, and any other value to the QR scan
 * screen. target is cast only when clicked, so it must match the type its kind expects.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.dialog.LocationPermissionDialog;
import com.talvario.drivewell.ui.ScanQRCodeActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PermissionDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((DashboardFragment) target).onLocationPermissionDialogConfirmed(dialogInterface, which);
                return;
            case 1:
                ((LocationPermissionDialog) target).onPermissionButtonClick(dialogInterface, which);
                return;
            default:
                ((ScanQRCodeActivity) target).onPermissionDialogClick(dialogInterface, which);
                return;
        }
    }
}
