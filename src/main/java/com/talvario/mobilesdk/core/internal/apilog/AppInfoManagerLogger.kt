/*
 * Wraps an AppInfoManager so every call reaches the delegate. Only regenerateInstallId is passed
 * through the tracker's slogged wrapper, while the two id reads are returned straight from the
 * delegate with no tracker call.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.EventTracker
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import com.talvario.mobilesdk.core.tminternal.apilog.slogged

internal class AppInfoManagerLogger(
        private val delegate: AppInfoManager,
        private val apiLogger: EventTracker,
) : AppInfoManager {

    override suspend fun regenerateInstallId() {
        apiLogger.slogged("regenerateInstallId") { delegate.regenerateInstallId() }
    }

    /**
     * No tracker call is made here, so the id value is never handed to apiLogger.
     */
    override suspend fun installId(): String {
        return delegate.installId()
    }

    override suspend fun deviceId(): String {
        return delegate.deviceId()
    }
}
