package app.sensor;

import android.app.Notification;

public final class NotificationActionHelper {
    /**
     * Passes the int straight through to Notification.Action.Builder.setSemanticAction.
     */
    public static void setSemanticAction(final Notification.Action.Builder builder, final int n) {
        builder.setSemanticAction(n);
    }
}
