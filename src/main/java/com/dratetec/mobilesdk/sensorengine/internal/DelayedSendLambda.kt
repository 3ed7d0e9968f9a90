/*
 * Waits the configured maximum delay, then, holding the shared mutex, removes the tuple's entry
 * from the shared job map, cancels that job if present and sends the tuple to the channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelayUntilStartConfig

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Sends the tuple to the channel after a specified delay.
 */
internal class DelayedSendLambda(
    private val config: DelayUntilStartConfig,
    private val sendMutex: Mutex,
    private val tuple: Tuple,
    private val jobs: MutableMap<Tuple, Job>,
    private val sendChannel: SendChannel<Tuple>
) {

    internal suspend operator fun invoke() {
        delay(config.maxDelayMillis)
        // The removal, cancel and send run as one step for every caller that locks the same mutex.
        sendMutex.withLock {
            (jobs.remove(tuple))?.cancel()
            sendChannel.send(tuple)
        }
    }
}
