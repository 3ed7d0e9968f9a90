package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Which records a heartbeat trigger stores: HeartbeatData, DeviceContextData or both.
 */
enum class DataType {
    HEARTBEAT_AND_DEVICE_CONTEXT,
    HEARTBEAT_ONLY,
    DEVICE_CONTEXT_ONLY,
}
