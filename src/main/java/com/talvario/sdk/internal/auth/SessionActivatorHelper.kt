/*
 * Lets blocking callers activate a session by running the suspending sendEvent on the current
 * thread, passing no extra properties.
 */
package com.talvario.sdk.internal.auth

import com.talvario.mobilesdk.core.internal.AnalyticsSender

import kotlinx.coroutines.runBlocking

class SessionActivatorHelper (private val sessionActivator: AnalyticsSender) {

    @Throws(InterruptedException::class)
    fun activateSession(sessionId: String, userId: String, shortUserId: Long) {
        runBlocking { sessionActivator.sendEvent(sessionId, userId, shortUserId, emptyMap()) }
    }
}
