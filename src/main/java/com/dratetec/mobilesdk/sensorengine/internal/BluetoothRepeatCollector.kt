/*
 * Emits a pending set into the flow once, or, when repeating is enabled, emits it from inside
 * runPeriodic with the configured second bounds converted to milliseconds.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BluetoothConfiguration
import app.sensor.NamedItem
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class BluetoothRepeatCollector(
    private val settings: BluetoothConfiguration,
) {
    suspend fun FlowCollector<Set<NamedItem>>.repeatAsNeeded(pending: Set<NamedItem>) {
        if (settings.repeatEnabled) {
            // Re-emit the same set periodically while repeating is enabled
            runPeriodic(
                TimeUnit.SECONDS.toMillis(settings.minSeconds),
                TimeUnit.SECONDS.toMillis(settings.maxSeconds),
            ) {
                emit(pending)
            }
        } else {
            // When repeating is disabled, the set is emitted exactly once and the call returns.
            emit(pending)
        }
    }
}
