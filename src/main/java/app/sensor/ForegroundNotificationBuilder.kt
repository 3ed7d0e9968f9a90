/*
 * Assembles the foreground-service notification builder. It starts from a builder that opens the
 * app's launch activity and applies the configured extender. It then builds once to see what the
 * extender set, and fills in a channel and a small icon where those were left unset. The caller
 * gets the builder back, not a Notification.
 */
package app.sensor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import za.co.vitalitydrive.avis.R

class ForegroundNotificationBuilder(
    private val context: Context,
    private val notificationConfiguration: InternalNotificationConfiguration,
) {

    fun createForegroundNotification(): NotificationCompat.Builder {
        val launchIntent = context.packageManager
            .getLaunchIntentForPackage(context.applicationInfo.packageName)
        // With an empty channel id here, the channel comes from the extender or, on Android O and
        // later, from the fallback chosen below.
        val builder = NotificationCompat.Builder(context, "")
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .extend(notificationConfiguration.notificationExtender)
        // This notification is built only to read the extender's settings; later calls on the
        // builder do not change it.
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId =
                if (notification.channelId.isEmpty()) {
                    "tmo_foreground_service"
                } else {
                    notification.channelId
                }
            val notificationChannel = NotificationChannel(
                channelId,
                context.getString(R.string.tmo_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(channelId)
        }
        // Falls back to the SDK's drawable when no icon is set or, from Android P, when the icon's
        // resource id is 0.
        if (notification.smallIcon == null ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && notification.smallIcon.resId == 0)
        ) {
            builder.setSmallIcon(com.talvario.sdk.core.R.drawable.ic_foreground)
        }
        // On Android O and later the channel's IMPORTANCE_LOW governs how the notification is
        // shown; this priority affects earlier versions.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        return builder
    }
}
