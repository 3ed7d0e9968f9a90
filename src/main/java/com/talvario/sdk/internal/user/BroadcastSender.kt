package com.talvario.sdk.internal.user

/**
 * Tells the SDK's receivers that the signed-in user changed.
 */
interface BroadcastSender {
    /** shortUserId is 0 after a sign-out. */
    fun sendAuthStateChanged(shortUserId: Long)
}
