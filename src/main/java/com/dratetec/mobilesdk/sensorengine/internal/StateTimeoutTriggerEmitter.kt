/*
 * Logs that a state timeout started, tagged with the collector's runtime class name and its length
 * in seconds, then emits a single CONFIG_CHANGE reset reason.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.StateTimeoutConfiguration
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<StateTimeoutCollector.ResetReason>.timeoutResetTriggers(config: StateTimeoutConfiguration) {
    LogDispatcher.logVerbose(
        this::class.java.simpleName,
        "State timeout started.",
        hashMapOf("Length" to config.timeoutSeconds.toString()),
        null
    )
    emit(StateTimeoutCollector.ResetReason.CONFIG_CHANGE)
}
