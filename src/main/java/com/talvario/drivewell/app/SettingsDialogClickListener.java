/*
 * Sends a consent dialog click to the settings screen: kind 0 to the declined handler, and any
 * other kind to the cancel handler. Because the field is typed SettingsFragment, the dialog and
 * button index pass straight through with no cast.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsDialogClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (kind) {
            case 0:
                settingsFragment.onConsentDeclined(dialogInterface, which);
                return;
            default:
                settingsFragment.onConsentDialogCancel(dialogInterface, which);
                return;
        }
    }
}
