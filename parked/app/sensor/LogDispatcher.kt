package app.sensor

import sensorengine.Logger

/**
 * Single process-wide Logger that forwards every level to one shared CompositeLogger.
 */
object LogDispatcher : Logger {
    private val delegate: CompositeLogger = CompositeLogger()
    override fun logError(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.error(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Unlike the other levels, verbose requires a non-null logSource.
     */
    override fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.verbose(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Debug is the only level that accepts a null callSiteInfo map.
     */
    override fun logDebug(logSource: String?, message: String, callSiteInfo: Map<String, String>?, throwable: Throwable?) {
        delegate.debug(logSource, message, callSiteInfo, throwable)
    }

    override fun logWarning(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.warning(logSource, message, callSiteInfo, throwable)
    }

    override fun logInfo(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.info(logSource, message, callSiteInfo, throwable)
    }
}
