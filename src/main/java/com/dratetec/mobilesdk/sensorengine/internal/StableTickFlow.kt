/*
 * Emits elapsed clock readings to a collector about once per period, and keeps going until its
 * coroutine is cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TimeProvider2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class StableTickFlow constructor(
    private val clock: TimeProvider2,
    private val periodMillis: Long
) {
    suspend fun FlowCollector<Long>.tick() {
        var now = clock.elapsedMillis
        var expected = now + periodMillis
        delay(expected - clock.elapsedMillis)

        while (true) {
            now = clock.elapsedMillis
            emit(now)

            expected = now + periodMillis
            // Subtracting the time spent in emit keeps ticks near the period: with a period of
            // 1000 and an emit that takes 30 ms, it waits 970.
            delay(expected - clock.elapsedMillis)
        }
    }
}
