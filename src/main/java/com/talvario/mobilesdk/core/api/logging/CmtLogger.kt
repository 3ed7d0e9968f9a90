package com.talvario.mobilesdk.core.api.logging

/**
 * Receives the core's log lines; priorities are those of android.util.Log.
 */
interface CmtLogger {
    fun isLoggable(priority: Int, tag: String): Boolean

    fun log(priority: Int, tag: String, msg: String, throwable: Throwable?)
}
