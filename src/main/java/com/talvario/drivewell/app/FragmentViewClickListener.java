/*
 * Forwards a view click to one of four fragment handlers by kind: 0 for the PIN request, 1 for the
 * Bluetooth permission, 2 for the panic-button settings dialog, and any other value for tag
 * diagnostics. The fragment is cast on each click, so it must match its kind.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class FragmentViewClickListener implements View.OnClickListener {
    public final int kind;
    public final DwFragment fragment;

    public FragmentViewClickListener(DwFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        DwFragment dwFragment = this.fragment;
        // Any kind from 3 upward, or any negative kind, reaches the tag diagnostics branch.
        switch (kind) {
            case 0:
                ((LoginRequestPinFragment) dwFragment).requestPinClicked(view);
                return;
            case 1:
                ((RequestBluetoothPermissionFragment) dwFragment).continueAfterBluetoothCheck(view);
                return;
            case 2:
                ((SettingsFragment) dwFragment).showUpdatePanicDialog(view);
                return;
            default:
                ((TagDiagnosticsFragment) dwFragment).showVehiclesForActivation(view);
                return;
        }
    }
}
