package com.talvario.mobilesdk.core.internal

/**
 * Logging sink with a shared shape for every level: a source tag, a message, call-site key/value
 * pairs and an optional throwable.
 */
interface Logger {
    var isEnabled: Boolean

    fun addListener(logger: Listener)

    /**
     * Both callSiteInfo and throwable are filled in by LogFacade's default arguments when the
     * caller omits them.
     */
    fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)
    fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)
    fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)
    fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)
    fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)
}
