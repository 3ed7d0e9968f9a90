/*
 * Supplies the app-specific values to the NotificationHelper base class it extends: the app name
 * as title, an icon chosen by a boolean resource, DwApp as the main activity class, and a single
 * channel id. setupNotificationChannel registers the channel under the id that
 * getNotificationChannelId returns, with names and description from resources.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;


import com.talvario.drivewell.R;
import com.talvario.sdk.NotificationHelper;

public class DwNotificationHelper extends NotificationHelper {

    public DwNotificationHelper(Context context) {
        super(context);
    }

    public static String DW_NOTIFICATION_CHANNEL = "DW_NOTIFICATION_CHANNEL";

    @Override
    public String getContentTitle() {
        return getContext().getString(R.string.app_name);
    }

    @Override
    public int getIcon() {
        // The boolean resource decides per build whether the launcher mipmap or the status-bar
        // drawable is used.
        boolean useMipmap = DwApplication.getApplication().getResources().getBoolean(R.bool.useMipmapIconInNotifications);
        if (useMipmap) {
            return R.mipmap.ic_launcher;
        } else {
            return R.drawable.noti_bar_lollipop;
        }
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return DwApp.class;
    }

    @Override
    public String getNotificationChannelId() {
        return DW_NOTIFICATION_CHANNEL;
    }

    @Override
    public void setupNotificationChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = getNotificationChannelId();
        String channelName = getContext().getString(R.string.push_channel_name);
        String description = getContext().getString(R.string.push_channel_description);

        // Android keeps the importance of an existing channel, so changing this value does not
        // affect a channel already created on a device.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.setDescription(description);

        mNotificationManager.createNotificationChannel(mChannel);
    }
}
