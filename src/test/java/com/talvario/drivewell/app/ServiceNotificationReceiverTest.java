package com.talvario.drivewell.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.ServiceNotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's warning broadcast reaches the app's receiver from the manifest, which shows the app's
 * text for the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationReceiverTest {

    private static void send(Context context, ServiceNotificationType type, boolean display, int extra) {
        Intent intent = new Intent("com.talvario.action.WARNING_NOTIFICATION").setPackage(context.getPackageName());
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", display);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA", extra);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) type);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsWarningShownWithTheAppsTextAndCancelledAgain() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        send(context, ServiceNotificationType.GPS, true, -1);
        Notification shown = shadowOf(manager).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID);
        assertEquals(context.getString(R.string.location_service_required),
                shadowOf(shown).getContentTitle().toString());
        assertEquals(String.format(context.getString(R.string.service_requires_gps), context.getString(R.string.service_name)),
                shadowOf(shown).getContentText().toString());

        send(context, ServiceNotificationType.GPS, false, -1);
        assertNull(shadowOf(manager).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID));
    }

    @Test
    public void playServicesSuspendedOnlyForDataOne() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        send(context, ServiceNotificationType.GOOGLE_PLAY_SERVICE, true, 1);
        assertEquals(context.getString(R.string.google_play_services_title_suspended), shadowOf(
                shadowOf(manager).getNotification(ServiceNotificationReceiver.GOOGLE_PLAY_ENABLED_NOTIFICATION_ID)).getContentTitle().toString());

        send(context, ServiceNotificationType.GOOGLE_PLAY_SERVICE, true, 2);
        assertEquals(context.getString(R.string.google_play_services_title_failure), shadowOf(
                shadowOf(manager).getNotification(ServiceNotificationReceiver.GOOGLE_PLAY_ENABLED_NOTIFICATION_ID)).getContentTitle().toString());
    }
}
