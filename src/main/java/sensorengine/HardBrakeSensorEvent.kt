package sensorengine

import java.time.ZonedDateTime

data class HardBrakeSensorEvent(
    val timestamp: ZonedDateTime,
    val severity: Double,
    val identifier: String?
)
