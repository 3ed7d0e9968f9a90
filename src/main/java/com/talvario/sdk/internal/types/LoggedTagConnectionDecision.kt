/*
 * Records, for one first-seen time, whether the driving tag and the mule tag may each connect now.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

/**
 * Each tag side carries its own delay and its own reason type.
 */
internal data class LoggedTagConnectionDecision(
        val firstSeenTime: Long,
        val drivingTagOkConnectNow: Boolean,
        val drivingTagDelay: Double,
        val drivingTagDelayReason: VehicleDelayReason,
        val muleTagOkConnectNow: Boolean,
        val muleTagDelay: Double,
        val muleTagDelayReason: MuleDelayReason
)
