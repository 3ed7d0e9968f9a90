/*
 * Sends a view click to the settings screen: kind 0 opens the Wi-Fi-only info, and any other kind
 * starts the forget-me flow. Because the fragment is already typed as SettingsFragment, no cast
 * can fail here.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (kind) {
            case 0:
                settingsFragment.onWifiOnlyInfoClicked(view);
                return;
            default:
                settingsFragment.onForgetMeClicked(view);
                return;
        }
    }
}
