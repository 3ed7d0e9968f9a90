package com.talvario.sdk.internal.types

/**
 * When the app is told of a detected crash (pref crash_detector_app_notification_policy).
 */
@Suppress("EnumEntryName")
enum class CrashDetectorAppNotificationPolicy {
    always,
    backend_verified_only,
    never,
}
