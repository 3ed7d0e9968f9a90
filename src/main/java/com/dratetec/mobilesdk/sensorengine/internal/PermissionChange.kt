package com.dratetec.mobilesdk.sensorengine.internal

/** What changed in the permissions since the last stored permission state. */
enum class PermissionChange {
    FIRST_TIME,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
    NOTHING_CHANGED,
}
