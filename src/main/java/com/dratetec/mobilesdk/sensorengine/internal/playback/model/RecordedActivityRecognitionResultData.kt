/*
 * Recorded activity-recognition result, tagged ACTIVITY, that exposes its time and candidate
 * activities through the SensorBatch getters.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.RecognizedActivity
import app.sensor.SensorBatch

@ConsistentCopyVisibility
data class RecordedActivityRecognitionResultData
internal constructor(
    val time: Long,
    val probableActivities: List<RecordedDetectedActivityData>,
) : Payload(PayloadType.ACTIVITY), SensorBatch {
    override fun getTimestamp(): Long = time
    // The list is returned as it is, since each RecordedDetectedActivityData is already a
    // RecognizedActivity.
    override fun getPoints(): List<RecognizedActivity> = probableActivities
}
