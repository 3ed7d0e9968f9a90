/*
 * Wraps an AnalyticsSender so each sendEvent call runs inside the tracker's slogged wrapper under
 * the name "activateSession". The original arguments are forwarded unchanged to the delegate.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.AnalyticsSender
import com.talvario.mobilesdk.core.internal.EventTracker
import com.talvario.mobilesdk.core.internal.PiiRedacter
import com.talvario.mobilesdk.core.internal.truncatePii
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import com.talvario.mobilesdk.core.tminternal.apilog.slogged

internal class SessionActivatorLogger(
        private val delegate: AnalyticsSender,
        private val apiLogger: EventTracker,
        private val piiRedacter: PiiRedacter
) : AnalyticsSender {
    override suspend fun sendEvent(
            sessionId: String,
            userId: String,
            shortUserId: Long,
            extraFields: Map<String, Any>,
    ) {
        // Both ids are truncated through the redacter, and extraFields is replaced by a fixed
        // placeholder, so none of its entries reach the log; shortUserId is logged as plain text.
        val args = mapOf(
            "sessionId" to sessionId.truncatePii(piiRedacter),
            "userId" to userId.truncatePii(piiRedacter),
            "shortUserId" to shortUserId.toString(),
            "extraFields" to "[REDACTED]"
        )
        apiLogger.slogged("activateSession", args) {
            delegate.sendEvent(sessionId, userId, shortUserId, extraFields)
        }
    }
}
