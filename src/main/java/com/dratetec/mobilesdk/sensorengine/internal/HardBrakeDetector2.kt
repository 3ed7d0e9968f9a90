/*
 * Relays hard brake events: handle emits each event into a shared flow from a new coroutine on the
 * given scope, and events and getFlow both return that same flow. The state flow starts at null
 * and nothing here updates it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensorengine.HardBrakeDetector
import sensorengine.HardBrakeSensorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.sensor.FlowSource3
import app.sensor.HardBrakeEventHandler
import app.sensor.StateFlowProvider

internal class HardBrakeDetector2(
    private val coroutineScope: CoroutineScope
) : HardBrakeDetector, FlowSource3, HardBrakeEventHandler, StateFlowProvider {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the event,
     * and an event emitted with no subscribers is lost.
     */
    private val hardBrakeEventBus = MutableSharedFlow<HardBrakeSensorEvent>()
    private val hardBrakeEvents = hardBrakeEventBus.asSharedFlow()

    private val hardBrakeState: StateFlow<HardBrakeSensorEvent?> =
        MutableStateFlow<HardBrakeSensorEvent?>(null).asStateFlow()

    override fun events(): SharedFlow<HardBrakeSensorEvent> = hardBrakeEvents

    override fun getFlow(): SharedFlow<HardBrakeSensorEvent> = hardBrakeEvents

    override fun state(): StateFlow<HardBrakeSensorEvent?> = hardBrakeState

    @Suppress("UNCHECKED_CAST")
    override fun getStateFlow(): StateFlow<Boolean> = hardBrakeState as StateFlow<Boolean>

    override fun handle(event: HardBrakeSensorEvent) {
        // Emitting in a new coroutine lets handle return without waiting for subscribers.
        coroutineScope.launch {
            hardBrakeEventBus.emit(event)
        }
    }
}
