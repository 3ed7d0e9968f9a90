/*
 * Turns each batch from an upstream SensorBatch flow into one ActivityRecognitionData and passes
 * it to the caller's collector. Collecting this flow starts collecting the upstream through a
 * mapper that wraps the caller's collector. Nothing runs until someone collects, and each batch
 * gives exactly one emission, in upstream order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecognitionFlowSource
import app.sensor.SensorBatch
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityRecognitionFlow(
    private val upstream: Flow<SensorBatch>,
    private val source: RecognitionFlowSource
) : Flow<ActivityRecognitionData> {

    override suspend fun collect(collector: FlowCollector<ActivityRecognitionData>) {
        upstream.collect(ActivityRecognitionMapper(collector, source))
    }

    class ActivityRecognitionMapper constructor(
        private val collector: FlowCollector<ActivityRecognitionData>,
        private val source: RecognitionFlowSource
    ) : FlowCollector<SensorBatch> {

        override suspend fun emit(value: SensorBatch) {
            val predictions = value.points.map {
                ActivityRecognitionData.Predictions(
                    confidence = it.confidence,
                    type = when (it.type) {
                        1 -> "BIKING"
                        0 -> "AUTOMOTIVE"
                        2 -> "ON_FOOT"
                        7 -> "WALKING"
                        8 -> "RUNNING"
                        5 -> "TILTING"
                        3 -> "STATIONARY"
                        else -> "UNKNOWN"
                    }
                )
            }

            // The conversion truncates, so a timestamp of 1999 ms becomes 1 s.
            val time = TimeUnit.MILLISECONDS.toSeconds(value.timestamp)
            // The battery level is read from the source when each batch is mapped, not when the
            // batch was taken.
            val batteryPercent = source.batteryInfo.value
            val batteryCharging = "UNKNOWN"

            val data = ActivityRecognitionData(
                version = "5.3.0",
                predictions = predictions,
                timestampSeconds = time,
                trackingState = batteryCharging,
                batteryLevel = batteryPercent,
                id = 0L,
            )
            collector.emit(data)
        }
    }
}
