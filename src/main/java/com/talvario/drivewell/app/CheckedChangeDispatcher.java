/*
 * Routes a switch's checked-state change to one of two SettingsFragment handlers or to a stored
 * boolean preference, chosen by type.
 */
package com.talvario.drivewell.app;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Its runtime class must match type. It must be a SettingsFragment for 0 or 1, and a
     * SharedPreferences.Editor otherwise, or the cast throws.
     */
    public final Object target;

    public CheckedChangeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                ((SettingsFragment) target).onWifiOnlyChanged(buttonView, isChecked);
                break;
            }
            case 1: {
                ((SettingsFragment) target).onNotifyFriendRequestsChanged(buttonView, isChecked);
                break;
            }

            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                editor.putBoolean("SKIP_PROTECTED_APP_MESSAGE", isChecked);
                // apply writes asynchronously, so a read right after still sees the edited value
                // through the in-memory preferences.
                editor.apply();
                break;
            }
        }
    }
}
