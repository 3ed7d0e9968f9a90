/*
 * Immutable record of a single log entry and its optional throwable.
 */
package com.talvario.mobilesdk.core.internal

data class LogData(
    val priority: Int,
    val logSource: String,

    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?,
)
