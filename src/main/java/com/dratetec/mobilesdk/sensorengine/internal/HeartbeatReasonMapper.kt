package com.dratetec.mobilesdk.sensorengine.internal

/** Gives the heartbeat reason for a permission change. */
interface HeartbeatReasonMapper {
    fun PermissionChange.mapToHeartbeatReason(): HeartbeatReason = HeartbeatReason.valueOf(name)
}
