package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TriggerEvent2
import app.sensor.TriggerEventMapper
import app.sensor.TypedFlowSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Trigger sensor of a playback: hands every observer the one stream of recorded trigger events,
 * whatever sensor type is asked for.
 */
class TriggerEventSource(private val converter: TriggerEventMapper) : TypedFlowSource {
    private val sharedEvents = MutableSharedFlow<TriggerEvent2>(0, 1, BufferOverflow.SUSPEND)

    override fun observeByType(i: Int): Flow<TriggerEvent2> = sharedEvents.asSharedFlow()
}
