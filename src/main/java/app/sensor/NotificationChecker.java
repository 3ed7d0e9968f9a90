/*
 * Answers availability by asking NotificationManagerCompat whether the app's notifications are
 * enabled.
 */
package app.sensor;

import androidx.core.app.NotificationManagerCompat;

/**
 * Implements AvailabilityCheck2 rather than AvailabilityCheck, so it plugs in wherever the second
 * interface is expected.
 */
public final class NotificationChecker implements AvailabilityCheck2 {
    public final NotificationManagerCompat notificationManager;

    public NotificationChecker(NotificationManagerCompat notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final boolean isAvailable() {
        // Queried on every call, so a change in the user's notification setting shows up on the
        // next check.
        return this.notificationManager.areNotificationsEnabled();
    }
}
