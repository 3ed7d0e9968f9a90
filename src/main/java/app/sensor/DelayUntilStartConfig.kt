/*
 * Pairs a NonStateChangeFilter with an upper wait bound in milliseconds, which defaults to 2000.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.NonStateChangeFilter

data class DelayUntilStartConfig(
    val maxDelayMillis: Long = 2_000,
    val predicate: NonStateChangeFilter
)
