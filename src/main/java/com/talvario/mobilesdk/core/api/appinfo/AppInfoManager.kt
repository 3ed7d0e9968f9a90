package com.talvario.mobilesdk.core.api.appinfo

/**
 * The ids this installation sends to the server: the device id (stable for the app on this
 * device) and the install id (new after each regeneration).
 */
interface AppInfoManager {
    suspend fun deviceId(): String

    suspend fun installId(): String

    suspend fun regenerateInstallId()
}
