package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends standby mode when the user signs out, so the next user does not inherit a paused drive
 * detection.
 */
public class StandbyModeReceiver extends BroadcastReceiver {
    private static final String TAG = "StandbyModeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talvario.action.ACTION_USER_AUTH_CHANGE".equals(intent.getAction())
                && intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1L) <= 0) {
            CLog.i(TAG, "signed out, ending standby");
            StandbyModeManager.get(context).setStandbyMinutes(0);
        }
    }
}
