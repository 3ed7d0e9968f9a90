package sensorengine

/**
 * Log sink handed in by the host SDK; every level takes a source tag, a message, call-site
 * key/value pairs and an optional throwable.
 */
interface Logger {
    fun logVerbose(logSource: String?, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null)

    fun logDebug(logSource: String?, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null)

    fun logInfo(logSource: String?, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null)

    fun logWarning(logSource: String?, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null)

    fun logError(logSource: String?, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null)
}
