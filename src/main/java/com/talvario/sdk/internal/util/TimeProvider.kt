package com.talvario.sdk.internal.util

/**
 * The SDK's clock, so time-dependent classes can be given another one.
 */
interface TimeProvider {
    /** Milliseconds since boot, including deep sleep. */
    fun elapsedRealTime(): Long
}
