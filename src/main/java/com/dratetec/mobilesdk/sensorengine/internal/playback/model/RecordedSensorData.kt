/*
 * Recorded raw sensor reading, tagged SENSOR. With @ConsistentCopyVisibility, copy() is internal
 * like the constructor.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

@ConsistentCopyVisibility
data class RecordedSensorData
internal constructor(
    val timestamp: Long,
    val sensorType: Int,
    val accuracy: Int,
    val values: List<Float>,
) : Payload(PayloadType.SENSOR)
