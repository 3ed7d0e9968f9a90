package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.CLog
import sensorengine.Logger
import javax.inject.Inject

/**
 * The sensor engine's log lines in the SDK's log, under the engine's source as the tag.
 */
internal class SensorEngineOneCmtCoreLogger @Inject constructor() : Logger {
    override fun logVerbose(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) =
        CLog.v(tag(logSource), message, throwable)

    override fun logDebug(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) =
        CLog.d(tag(logSource), message, throwable)

    override fun logInfo(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) =
        CLog.i(tag(logSource), message, throwable)

    override fun logWarning(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) =
        CLog.w(tag(logSource), message, throwable)

    override fun logError(logSource: String?, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) =
        CLog.e(tag(logSource), message, throwable)

    private fun tag(logSource: String?) = logSource ?: "SensorEngine"
}
