package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.math.pow
import kotlinx.coroutines.delay

/**
 * Suspends for an exponentially increasing delay between retries. Returns
 * `false` once [attempt] reaches [maxAttempts], signalling to the caller that
 * the retry limit has been exhausted and should terminate.
 *
 * @param maxAttempts Maximum number of retry delays before exhaustion.
 * @param initialDelay Base delay in milliseconds, multiplied by [multiplier]^attempt.
 * @param multiplier Backoff growth factor applied to [initialDelay] for each attempt.
 * @param maxDelay Upper cap on the computed delay in milliseconds.
 */
internal class ExponentialBackoffDelay(
    private val maxAttempts: Long,
    private val initialDelay: Long,
    private val multiplier: Double,
    private val maxDelay: Long,
) {
    suspend fun delayFor(attempt: Long): Boolean {
        // Attempts count from zero, so maxAttempts of 3 delays for attempts 0, 1 and 2 only.
        if (attempt >= maxAttempts) return false
        // Example: initialDelay 100, multiplier 2.0, attempt 3 gives 100 × 8 = 800 ms before the
        // cap is applied.
        val computedDelay = (initialDelay * multiplier.pow(attempt.toDouble())).toLong()
        val actualDelay = if (computedDelay > maxDelay) maxDelay else computedDelay
        // Cancellation of the calling coroutine interrupts this wait.
        delay(actualDelay)
        return true
    }
}
