package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PayloadSink
import app.sensor.TimedSource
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
    override fun observeTriggerEvents(sensorType: Int): Flow<TimedSource> =
        triggerSensorWrapper.observeTriggerEvents(sensorType)
            .onEach { recorderSink.send(converter.toRecordedTrigger(it)) }
}
