/*
 * Carries the decision on whether and how long to delay connecting to a tag, along with timing
 * values and per-kind delay reasons. The three should helpers each compare delayStatus with one
 * DelayStatus value.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

/**
 * Whether to delay connecting to a tag, and if so for how long
 */
data class TagConnectionDecision(
    val delayMs: Long,
    val delayStatus: DelayStatus,
    val isMule: Boolean = false,
    val msSinceFirstSeen: Long,
    val firstSeenTime: Long,
    val drivingTagDelayReason: VehicleDelayReason,
    val muleTagDelayReason: MuleDelayReason
) {
    /**
     * At most one of the three helpers is true for a given decision, because each compares
     * delayStatus with a different constant.
     */
    fun shouldConnectNow(): Boolean {
        return delayStatus == DelayStatus.CONNECT_NOW
    }

    fun shouldDelayConnection(): Boolean {
        return delayStatus == DelayStatus.DELAY_CONNECTION
    }

    fun shouldNotConnect(): Boolean {
        return delayStatus == DelayStatus.DO_NOT_CONNECT
    }
}
