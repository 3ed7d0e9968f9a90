package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Why a heartbeat is made: the device was plugged in, the daily timer fired, or a permission
 * changed (the [PermissionChange] of the same name).
 */
enum class HeartbeatReason {
    POWERED,
    TIMER_DAILY,
    FIRST_TIME,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
}
