package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ticks once per period, scheduling each wait from the tick's own start time.
 */
class StableTickFlow constructor(
    private val clock: Clock,
    private val periodMillis: Long
) {
    suspend fun FlowCollector<Long>.tick() {
        var now = clock.now()
        var expected = now + periodMillis
        delay(expected - clock.now())

        while (true) {
            now = clock.now()
            emit(now)

            // Time spent in emit shortens the next delay, so ticks stay near one period apart.
            expected = now + periodMillis
            delay(expected - clock.now())
        }
    }
}
