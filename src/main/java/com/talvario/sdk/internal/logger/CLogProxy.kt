/*
 * Adapts the core logger interface onto CLog, mapping Android log priorities to CLog levels.
 */
package com.talvario.sdk.internal.logger

import android.util.Log
import com.talvario.sdk.CLog

internal class CLogProxy : com.talvario.mobilesdk.core.api.logging.CmtLogger {
    override fun isLoggable(priority: Int, tag: String): Boolean = true

    override fun log(priority: Int, tag: String, msg: String, throwable: Throwable?) {
        // Priorities not listed, such as VERBOSE, are dropped, and ASSERT is logged as an error.
        when (priority) {
            Log.DEBUG -> CLog.d(tag, msg)
            Log.INFO -> CLog.i(tag, msg)
            Log.WARN -> CLog.w(tag, msg)
            Log.ERROR -> CLog.e(tag, msg, throwable)
            Log.ASSERT -> CLog.e(tag, msg, throwable)
        }
    }
}
