package com.talvario.sdk.internal.types

import android.app.NotificationChannel

/**
 * Whether the app may post notifications and, from Android 8, its notification channels and the
 * one the SDK's service listener posts on (before Android 8 only the app-wide flag).
 */
data class NotificationPermissionState(
    val isPermissionGranted: Boolean,
    val notificationChannels: List<NotificationChannel>?,
    val listenerNotificationChannelId: String?,
) {
    constructor(isPermissionGranted: Boolean) : this(isPermissionGranted, null, null)
}
