/*
 * Pairs a notification id, 100 unless given, with a NotificationCompat extender.
 */
package app.sensor

import androidx.core.app.NotificationCompat

data class InternalNotificationConfiguration(
  val notificationId: Int = 100,
  val notificationExtender: NotificationCompat.Extender,
)
