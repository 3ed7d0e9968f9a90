/*
 * Applies foreground-service notification settings to a caller's NotificationCompat builder.
 */
package app.sensor

import androidx.core.app.NotificationCompat
import com.talvario.sdk.core.R

class ForegroundNotificationExtender(
    private val notificationTitle: String,
    private val notificationText: String
) : NotificationCompat.Extender {
    /**
     * Returns the same builder for chaining. On Android 8.0 and later, the named channel must
     * exist before the notification is posted.
     */
    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        return builder
            .setChannelId("tmo_foreground_service")
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setSmallIcon(R.drawable.ic_foreground)
    }
}
