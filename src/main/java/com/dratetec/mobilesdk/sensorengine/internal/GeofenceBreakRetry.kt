package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GeofenceBreakRetry(val delayFunction: (delayMillis: Long) -> Long) : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(state: FlowCollector<*>,
    error: Throwable,
    delayMillis: Long):Boolean {
        // Only GeofencePlantingException causes a retry, after waiting for the delay that
        // delayFunction derives from delayMillis. Every other error returns false.
        return when (error) {
            is GeofencePlantingException -> delay(delayFunction(delayMillis)).let { true }
            else -> false
        }
    }
}
