package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GeofenceBreakRetry(val delayFunction: (delayMillis: Long) -> Long) {

    suspend operator fun invoke(state: FlowCollector<EngineState>,
    error: Throwable,
    delayMillis: Long):Boolean {
        // Only RetryableGeofenceException causes a retry, after waiting for the delay that
        // delayFunction derives from delayMillis. Every other error returns false.
        return when (error) {
            is RetryableGeofenceException -> delay(delayFunction(delayMillis)).let { true }
            else -> false
        }
    }
}
