/*
 * Computes a capped exponential retry delay as baseDelay times multiplier to the power retryCount,
 * truncated to Long and never above maxDelay; for example 1000, 2.0 and retry 3 give 8000.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.math.min
import kotlin.math.pow

internal class BackoffDelayFunction(
    private val baseDelay: Long,
    private val multiplier: Double,
    private val maxDelay: Long
) : Function1<Long, Long> {

    override operator fun invoke(retryCount: Long): Long {
        return min((baseDelay * multiplier.pow(retryCount.toDouble())).toLong(), maxDelay)
    }
}
