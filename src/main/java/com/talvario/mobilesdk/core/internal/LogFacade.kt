package com.talvario.mobilesdk.core.internal

/**
 * Process-wide entry point for logging. Every level method passes its arguments straight through
 * to GlobalLoggerFacade, so enabling logging here enables it for every caller.
 */
object LogFacade {
    fun enable() {
        GlobalLoggerFacade.isEnabled = true
    }

    fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLoggerFacade.logVerbose(logSource, message, callSiteInfo, throwable)
    }

    fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLoggerFacade.logDebug(logSource, message, callSiteInfo, throwable)
    }

    fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLoggerFacade.logInfo(logSource, message, callSiteInfo, throwable)
    }

    fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLoggerFacade.logWarning(logSource, message, callSiteInfo, throwable)
    }

    fun logError(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLoggerFacade.logError(logSource, message, callSiteInfo, throwable)
    }
}
