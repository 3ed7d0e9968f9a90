package com.talvario.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talvario.sdk.types.ServiceNotificationType;

/**
 * Shows or cancels the SDK's warning notifications (action WARNING_NOTIFICATION, sent by
 * WarningNotificationManager to the app's anomaly receiver); the app supplies the texts.
 */
public abstract class ServiceNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "ServiceNotificationReceiver";

    public static final int GPS_ENABLED_NOTIFICATION_ID = 45001;
    public static final int GPS_PERMISSION_NOTIFICATION_ID = 45002;
    public static final int GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID = 45003;
    public static final int GOOGLE_PLAY_ENABLED_NOTIFICATION_ID = 45004;
    public static final int BTLE_DISABLED_NOTIFICATION_ID = 45005;
    public static final int BLUETOOTH_PERMISSION_NOTIFICATION_ID = 45006;
    public static final int GPS_ERROR_NOTIFICATION_ID = 45007;
    public static final int STANDBY_MODE_NOTIFICATION_ID = 45008;
    public static final int POWER_SAVE_MODE_ID = 45009;
    public static final int LOW_BATTERY_MODE_ID = 45010;
    public static final int BACKGROUND_RESTRICTED_ID = 45011;

    public static class NotificationDesc {
        public final String title;
        public final String text;
        public final String channelId;
        public final int iconResId;
        public final boolean autoCancel;
        public final int notificationId;

        public NotificationDesc(String title, String text, String channelId, int iconResId, boolean autoCancel, int notificationId) {
            this.title = title;
            this.text = text;
            this.channelId = channelId;
            this.iconResId = iconResId;
            this.autoCancel = autoCancel;
            this.notificationId = notificationId;
        }
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    public int getServiceIconResId() {
        return context.getApplicationInfo().icon;
    }

    public abstract Intent getStartMainActivityIntent();

    public abstract NotificationDesc getDescription(ServiceNotificationType type, Integer data);

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        if (!"com.talvario.action.WARNING_NOTIFICATION".equals(intent.getAction())) {
            return;
        }
        ServiceNotificationType type = intent.getParcelableExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE");
        boolean display = intent.getBooleanExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", false);
        int extra = intent.getIntExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA", -1);
        NotificationDesc desc = type == null ? null : getDescription(type, extra == -1 ? null : extra);
        if (desc == null) {
            CLog.w(TAG, "no description for " + type);
            return;
        }
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!display) {
            manager.cancel(desc.notificationId);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(desc.channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(desc.channelId, desc.channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, desc.notificationId, getStartMainActivityIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(desc.notificationId, new NotificationCompat.Builder(this.context, desc.channelId)
                .setContentTitle(desc.title)
                .setContentText(desc.text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc.text))
                .setSmallIcon(desc.iconResId)
                .setAutoCancel(desc.autoCancel)
                .setContentIntent(contentIntent)
                .build());
        CLog.i(TAG, "shown " + type);
    }
}
