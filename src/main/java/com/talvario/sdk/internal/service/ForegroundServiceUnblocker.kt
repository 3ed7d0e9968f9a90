package com.talvario.sdk.internal.service

/**
 * Registers, and removes, the requests that wake the app when the system may let it start a
 * foreground service.
 */
interface ForegroundServiceUnblocker {
    fun createUnblockRequests()

    fun cancelUnblockRequests()
}
