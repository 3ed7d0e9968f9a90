/*
 * Converts each sensor batch into detected user activities and emits one summary tuple per batch,
 * holding the top confidence per category and zero when a category is absent.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityRecognitionSource2
import app.sensor.SensorBatch
import com.talvario.sdk.cms.types.DetectedActivityType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedUserActivity
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTuple
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityMapCollector<T>(
    private val downstream: FlowCollector<UserActivityTuple>,
    private val settings: ActivityRecognitionSource2
) : FlowCollector<SensorBatch> {
    override suspend fun emit(value: SensorBatch) {
        val converter = settings.userActivityConverter
        val mapped = value.points.map {
            DetectedUserActivity(converter.toDetectedActivityType(it.type), it.confidence)
        }
        val inVehicle =
            mapped.filter { it.type == DetectedActivityType.IN_VEHICLE }.maxByOrNull { it.confidence }
        val inVehicleConfidence = inVehicle?.confidence ?: 0
        // UNMATCHED points are left out, so an empty or all-UNMATCHED batch yields confidence 0
        // and type UNMATCHED; for example, STILL 70, WALKING 20, UNMATCHED 90 gives maxType STILL
        // with 70.
        val activeActivity =
            mapped.filter { it.type != DetectedActivityType.UNMATCHED }.maxByOrNull { it.confidence }
        val activeActivityConfidence = activeActivity?.confidence ?: 0
        val activeActivityType = activeActivity?.type ?: DetectedActivityType.UNMATCHED

        // Takes the first STILL point rather than the highest, so a later, stronger STILL entry is
        // ignored.
        val standing = mapped.filter { it.type == DetectedActivityType.STILL }.map { it.confidence }.firstOrNull()
            ?: 0
        // Unlike the active maximum, UNMATCHED counts here, so the example above gives 90.
        val mostLikelyType =
            mapped.filter { it.type != DetectedActivityType.STILL }.maxByOrNull { it.confidence }?.confidence ?: 0

        downstream.emit(
            UserActivityTuple(
                timestamp = converter.timeSource.elapsedMillis,
                maxConfidence = activeActivityConfidence,
                maxType = activeActivityType,
                nonStillConfidence = mostLikelyType,
                stillConfidence = standing,
                inVehicleConfidence = inVehicleConfidence,
                activities = ArrayList(mapped),
            )
        )
    }
}
