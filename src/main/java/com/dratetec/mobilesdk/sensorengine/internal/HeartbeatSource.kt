/*
 * Declares a source of heartbeat triggers, each carrying a reason and an optional push payload.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow

interface HeartbeatSource {
    fun heartbeatFlow(): Flow<HeartbeatTrigger>

    data class HeartbeatTrigger(
        val reason: HeartbeatReason,
        val pushData: String? = null
    )
}
