/*
 * Forwards dispatched log entries to an SDK-facing logger, filtered by that logger's own level
 * check.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.logging.CmtLogger

/**
 * Implementation of [Listener] that passes incoming log data to a [CmtLogger]
 */
internal class CmtLoggerAdapter(
    private val logger: CmtLogger
) : Listener {
    override fun onEvent(logData: LogData) {
        val priority = logData.priority
        if (logger.isLoggable(priority, logData.logSource)) {
            logger.log(priority, logData.logSource, formatMessage(logData),
                logData.throwable)
        }
    }

    /**
     * Call-site data, when present, is appended after a space, e.g. message "Sync failed" with
     * {step=upload} becomes "Sync failed {step=upload}".
     */
    private fun formatMessage(logData: LogData) = if (logData.callSiteInfo.isEmpty()) {
        logData.message
    } else {
        "${logData.message} ${logData.callSiteInfo}"
    }
}
