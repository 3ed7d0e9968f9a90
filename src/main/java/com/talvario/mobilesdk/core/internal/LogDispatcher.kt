/*
 * Fans out log entries to registered listeners, tagging each with its android.util.Log priority
 * and applying one enable switch. Each call builds its entry and delivers it synchronously on the
 * caller's thread; nothing is stored, so a listener added later never sees earlier entries.
 */
package com.talvario.mobilesdk.core.internal

import android.util.Log

internal class LogDispatcher : Logger {

    /**
     * mutableSetOf gives a LinkedHashSet, so listeners are called in the order added and adding an
     * equal listener twice has no effect.
     */
    private val loggers = mutableSetOf<Listener>()
    /**
     * Starts false, so until enabled only INFO, WARN and ERROR entries reach listeners.
     */
    private var enabled = false

    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /**
     * Listeners stay registered for the life of this dispatcher; this class offers no way to
     * remove one.
     */
    override fun addListener(logger: Listener) {
        loggers.add(logger)
    }

    /**
     * Verbose entries are sent at Log.VERBOSE priority. That is below DEBUG, so they are dropped
     * by the filter in dispatch while logging is disabled.
     */
    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) = dispatch(
        LogData(
            priority = Log.VERBOSE,
            logSource = logSource,
            message = message,
            callSiteInfo = callSiteInfo,
            throwable = throwable
        )
    )

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) = dispatch(
        LogData(
            priority = Log.DEBUG,
            logSource = logSource,
            message = message,
            callSiteInfo = callSiteInfo,
            throwable = throwable
        )
    )

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) = dispatch(
        LogData(
            priority = Log.INFO,
            logSource = logSource,
            message = message,
            callSiteInfo = callSiteInfo,
            throwable = throwable
        )
    )

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) = dispatch(
        LogData(
            priority = Log.WARN,
            logSource = logSource,
            message = message,
            callSiteInfo = callSiteInfo,
            throwable = throwable
        )
    )

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) = dispatch(
        LogData(
            priority = Log.ERROR,
            logSource = logSource,
            message = message,
            callSiteInfo = callSiteInfo,
            throwable = throwable
        )
    )

    /**
     * Entries above DEBUG always pass. When disabled, debug and verbose entries are dropped.
     */
    private fun dispatch(logData: LogData) {
        // Log constants rise from VERBOSE 2 through ERROR 6, so with logging disabled an info
        // entry (4 > 3) passes while a debug entry (3) is dropped; listeners may still filter
        // further.
        if (isEnabled || logData.priority > Log.DEBUG) {
            loggers.forEach { it.onEvent(logData) }
        }
    }
}
