package com.talvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.sdk.types.ServiceNotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationReceiverTest {

    private static Intent warning(ServiceNotificationType type, boolean display) {
        return new Intent("com.talvario.action.WARNING_NOTIFICATION")
                .putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", display)
                .putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) type);
    }

    @Test
    public void warningIsShownWithTheAppsTextAndCancelledAgain() {
        Context context = ApplicationProvider.getApplicationContext();
        ServiceNotificationReceiver receiver = new ServiceNotificationReceiver() {
            @Override
            public Intent getStartMainActivityIntent() {
                return new Intent(getContext().getPackageName() + ".action.START_MAIN_ACTIVITY");
            }

            @Override
            public NotificationDesc getDescription(ServiceNotificationType type, Integer data) {
                return type == ServiceNotificationType.GPS ? new NotificationDesc("Location needed", "Turn on GPS",
                        "CMT_WARNING_CHANNEL", android.R.drawable.stat_sys_warning, true, GPS_ENABLED_NOTIFICATION_ID) : null;
            }
        };
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        receiver.onReceive(context, warning(ServiceNotificationType.GPS, true));
        assertEquals("Location needed", shadowOf(shadowOf(manager).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID)).getContentTitle());

        receiver.onReceive(context, warning(ServiceNotificationType.GPS, false));
        assertNull(shadowOf(manager).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID));
    }
}
