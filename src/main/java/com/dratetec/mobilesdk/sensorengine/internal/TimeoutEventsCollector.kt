/*
 * Suspends the caller until the held StateTimeoutCollector's awaitTimeout returns for the
 * configuration given at construction, and returns that result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTimeoutConfiguration

class TimeoutEventsCollector(
    private val stateTimeoutCollector: StateTimeoutCollector,
    private val stateTimeoutEvent: StateTimeoutConfiguration
) {
    suspend operator fun invoke(
        resetReason: StateTimeoutCollector.ResetReason
    ) = this.stateTimeoutCollector.awaitTimeout(
        this.stateTimeoutEvent
    )
}
