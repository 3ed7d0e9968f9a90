/*
 * Defaults give a 100 m primary radius, a 500 m backup radius, a 30 s response time for both, and
 * distinct request ids.
 */
package app.sensor

data class GeofenceConfiguration(
    val circularRadiusMeters: Float = 100.0f,
    val backupCircularRadiusMeters: Float = 500.0f,
    val notificationResponseTimeMs: Int = 30_000,
    val backupNotificationResponseTimeMs: Int = 30_000,
    val requestId: String = "TMO_GEOFENCE",
    val backupRequestId: String = "TMO_GEOFENCE_BACKUP",
) : BaseConfiguration()
