/*
 * Forwards every received intent to the service named by the subclass in this app's package via
 * startWakefulService, which holds a wake lock for it, then reports RESULT_OK.
 */
package com.talvario.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public abstract class PushMessageBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(),
                getServiceName()))));
        setResultCode(Activity.RESULT_OK);
    }

    public abstract String getServiceName();
}
