/*
 * Forwards tuples from the source flow into a producer channel, sending those the filter's
 * predicate rejects right away. Matching start/stop tuples are also sent right away and set a HIGH
 * flag. While the flag is clear, other matching tuples are held, each with its own delayed job. A
 * HIGH start/stop tuple flushes every held tuple at once; otherwise each is sent after
 * maxDelayMillis. One mutex guards the flag and the map of held tuples.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.sensor.DelayUntilStartConfig

class RecordingStateObserver(
    private val tuples: Flow<Tuple>,
    private val filter: DelayUntilStartConfig
) {

    /**
     * The mutex, flag and map are created per call, so separate observe calls share no state; the
     * call returns when the source flow completes.
     */
    suspend fun observe(producerScope: ProducerScope<Tuple>) {
        val mutex = Mutex()
        // Whether the last start/stop tuple asked for the HIGH recording level
        val hasHigh = BooleanRef()
        val jobs = mutableMapOf<Tuple, Job>()

        tuples.collect { tuple ->
            if (filter.predicate(tuple)) {
                producerScope.handleTuple(mutex, hasHigh, jobs, filter, tuple)
            } else {
                producerScope.send(tuple)
            }
        }
    }

    /**
     * Cancelling each job before sending its tuple stops that job from sending the same tuple
     * again; callers hold the mutex while calling this.
     */
    private suspend fun MutableMap<Tuple, Job>.flushAll(channel: ProducerScope<Tuple>) {
        forEach { it.value.cancel(); channel.send(it.key) }
        clear()
    }

    private suspend fun ProducerScope<Tuple>.handleTuple(
        mutex: Mutex,
        hasHigh: BooleanRef,
        jobs: MutableMap<Tuple, Job>,
        config: DelayUntilStartConfig,
        tuple: Tuple
    ) {
        mutex.lock()
        try {
            if (tuple is StartStopTuple) {
                send(tuple)
                hasHigh.element = (tuple.recordingLevel === StartStopTuple.RecordingLevel.HIGH)
                // Only HIGH flushes; a non-HIGH start/stop clears the flag, so later tuples are
                // held while already held ones keep their timers.
                if (hasHigh.element) jobs.flushAll(this)
            } else {
                if (hasHigh.element) send(tuple)
                else {
                    // Held back until a HIGH start flushes it or the delayed job sends it
                    jobs[tuple] = launch {
                        delay(config.maxDelayMillis)
                        mutex.withLock {
                            jobs.remove(tuple)
                            send(tuple)
                        }
                    }
                }
            }
        } finally {
            mutex.unlock()
        }
    }
}
