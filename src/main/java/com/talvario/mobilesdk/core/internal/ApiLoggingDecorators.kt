/*
 * Provider functions that wrap core API objects in logging decorators: each takes the real
 * implementation as delegate, asks the log factory for a log under a fixed per-API tag, and
 * returns the wrapper under the same interface, so calls made through that interface pass through
 * the logger first. The authentication and session-activation wrappers also receive the redacter
 * supplied by providePiiRedacter.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.apilog.AppInfoManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.AuthenticationManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.SessionActivatorLogger
import kotlinx.coroutines.CoroutineScope

internal object ApiLoggingDecorators {
    @RetainedDependency
    fun wrapAuthenticationManager(
        delegate: AuthenticationManager,
        apiLogger: ApiLogFactory,
        piiRedacter: PiiRedacter,
        @ReceiverQualifier scope: CoroutineScope
    ): AuthenticationManager = AuthenticationManagerLogger(
        delegate = delegate,
        apiLogger = apiLogger.createLog("API.AuthenticationManager"),
        piiRedacter = piiRedacter,
        scope = scope
    )

    @RetainedDependency
    fun wrapAppInfoManager(
        delegate: AppInfoManager,
        apiLogger: ApiLogFactory,
    ): AppInfoManager = AppInfoManagerLogger(
        delegate = delegate,
        apiLogger = apiLogger.createLog("API.AppInfoManager")
    )

    /**
     * Every call returns the same shared DefaultPiiRedacter object, so both wrappers that take a
     * redacter use one instance.
     */
    fun providePiiRedacter(): PiiRedacter = DefaultPiiRedacter

    @RetainedDependency
    fun wrapSessionActivator(
        delegate: AnalyticsSender,
        apiLogger: ApiLogFactory,
        piiRedacter: PiiRedacter
    ): AnalyticsSender = SessionActivatorLogger(
        delegate = delegate,
        apiLogger = apiLogger.createLog("API.SessionActivator"),
        piiRedacter = piiRedacter
    )
}
