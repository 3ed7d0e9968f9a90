package com.talvario.mobilesdk.core.internal

/**
 * Publishes auth user profile events; it suspends until the event is emitted.
 */
interface EventSink {
    suspend fun emitEvent(profile: AuthUserProfile)
}
