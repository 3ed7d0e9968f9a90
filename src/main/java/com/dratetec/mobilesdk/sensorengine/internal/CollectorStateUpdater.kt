/*
 * Acts as a pass-through stage in a BaseProcessor pipeline. Each item is inspected, and start,
 * stop and fail data map to STARTED, STOPPED and FAILED, while other data is ignored. Every item
 * is returned unchanged for downstream stages. The flow transform wraps the base one and attaches
 * a completion handler built from this processor.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectorRegistryApi
import app.sensor.NoOpDefault
import app.sensor.RecordingState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * This processor reports collector start, stop and failure events to the collector state tracker.
 */
internal class CollectorStateUpdater(
    coroutineScope: CoroutineScope,
    internal val collectorStateTracker: CollectorRegistryApi
) : BaseProcessor<NoOpDefault>(coroutineScope) {
    override suspend fun process(state: NoOpDefault, data: BaseData): BaseData {
        state as NoOpDefault
        when (data) {
            is CollectorStartData -> {
                collectorStateTracker.onCollectorStateChanged(
                    data.collector,
                    CollectorState.STARTED
                )
            }

            is CollectorStopData -> {
                collectorStateTracker.onCollectorStateChanged(
                    data.collector,
                    CollectorState.STOPPED
                )
            }

            is CollectorFailData -> {
                collectorStateTracker.onCollectorStateChanged(
                    data.collector,
                    CollectorState.FAILED
                )
            }

            else -> {}
        }
        // Returning the input unchanged lets the events reach the stages after this one.
        return data
    }

    /**
     * onCompletion runs when the upstream ends, whether normally, by exception or by cancellation,
     * and passes that outcome to CollectorTrackerErrorHandler.
     */
    override fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> = { upstream ->
        super.transformFlow().invoke(
            upstream
        ).onCompletion(CollectorTrackerErrorHandler(this))
    }
}
