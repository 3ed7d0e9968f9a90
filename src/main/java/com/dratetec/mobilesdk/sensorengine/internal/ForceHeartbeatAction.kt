/*
 * On each invocation, pushes a heartbeat trigger carrying the fixed reason into the shared
 * source's heartbeat channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

class ForceHeartbeatAction(
    val source: HeartbeatTriggerSourceImpl,
    val reason: HeartbeatReason
) {

    suspend operator fun invoke() {
        source.heartbeatChannel.emit(HeartbeatSource.HeartbeatTrigger(reason))
    }

}
