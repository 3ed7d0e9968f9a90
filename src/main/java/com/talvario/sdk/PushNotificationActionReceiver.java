package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.MessageUUID;

/**
 * Records that the user dismissed a push notification (its delete intent).
 */
public class PushNotificationActionReceiver extends BroadcastReceiver {
    private static final String TAG = "PushNotificationActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.talvario.action.PUSH_NOTIFICATION_DISMISSED".equals(intent.getAction())) {
            CLog.w(TAG, "Unhandled action " + intent.getAction());
            return;
        }
        MessageUUID messageUUID = MessageUUID.newInstance(intent);
        if (messageUUID != null) {
            DeviceEventsManager.getInstance(context).record(messageUUID.createDeviceEventTuple(DeviceEvent.PUSH_NOTIFICATION_DISMISSED));
        }
    }
}
