/*
 * A process-wide logging entry point that forwards every call unchanged to one private dispatcher.
 * Because the dispatcher is created once with this object, the enabled flag and the listener set
 * are shared by all callers: a listener added anywhere receives entries logged anywhere, and
 * toggling isEnabled changes debug and verbose filtering for the whole process. Listeners must be
 * added before the entries they need are logged, since the dispatcher stores nothing.
 */
package com.talvario.mobilesdk.core.internal

object GlobalLoggerFacade : Logger {

    private val dispatcher: Logger = LogDispatcher()

    override var isEnabled: Boolean
        get() = dispatcher.isEnabled
        set(value) {
            dispatcher.isEnabled = value
        }

    override fun addListener(logger: Listener) {
        dispatcher.addListener(logger)
    }

    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        dispatcher.logVerbose(logSource, message, callSiteInfo, throwable)
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        dispatcher.logDebug(logSource, message, callSiteInfo, throwable)
    }

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        dispatcher.logInfo(logSource, message, callSiteInfo, throwable)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        dispatcher.logWarning(logSource, message, callSiteInfo, throwable)
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        dispatcher.logError(logSource, message, callSiteInfo, throwable)
    }
}
