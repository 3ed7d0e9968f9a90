package com.talvario.sdk.internal.engine

/** Logs the filter engine's clock now and then at a fixed interval. */
interface FeTimeLogger {
    fun logCurrentTime()

    fun startLoggingTime()
}
