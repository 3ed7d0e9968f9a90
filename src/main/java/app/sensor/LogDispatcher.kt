/*
 * Logger singleton that forwards every level (error, verbose, debug, warning and info) with its
 * arguments unchanged to the one CompositeLogger it owns. instance and logger both return the
 * object itself, so every access path reaches the same delegate.
 */
package app.sensor

import sensorengine.Logger

object LogDispatcher : Logger {
    /** The dispatcher itself, as callers reach it. */
    val instance: LogDispatcher get() = this
    val logger: LogDispatcher get() = this

    /**
     * Created once with the object. Being internal, code elsewhere in the module can use it
     * directly as well as through these overrides.
     */
    internal val delegate: CompositeLogger = CompositeLogger()
    override fun logError(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logError(logSource, message, callSiteInfo, throwable)
    }

    override fun logVerbose(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logVerbose(logSource, message, callSiteInfo, throwable)
    }

    override fun logDebug(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logDebug(logSource, message, callSiteInfo, throwable)
    }

    override fun logWarning(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logWarning(logSource, message, callSiteInfo, throwable)
    }

    override fun logInfo(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logInfo(logSource, message, callSiteInfo, throwable)
    }
}
