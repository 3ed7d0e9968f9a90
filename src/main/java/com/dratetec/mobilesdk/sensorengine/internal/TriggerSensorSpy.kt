package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PayloadSink
import app.sensor.TriggerEvent2
import app.sensor.TriggerEventRecorder
import app.sensor.TypedFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * A spy that observes events from a trigger sensor, converts them with the [TriggerEventRecorder]
 * and then sends them to a [PayloadSink].
 */
class TriggerSensorSpy(
    private val triggerSensorWrapper: TypedFlowSource,
    private val recorderSink: PayloadSink,
    private val converter: TriggerEventRecorder,
) : TypedFlowSource by triggerSensorWrapper {

    /**
     * Each event is recorded into the sink before it is passed downstream, and only while the
     * returned flow is being collected.
     */
    override fun observeByType(sensorType: Int): Flow<TriggerEvent2> =
        triggerSensorWrapper.observeByType(sensorType)
            .onEach { recorderSink.send(converter.toRecordedTrigger(it)) }
}
