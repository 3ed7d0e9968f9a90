/*
 * Records one discovered tag together with the connect decision made for it, converted into a
 * logged form. The decision fills either the driving-tag half or the mule-tag half, depending on
 * whether it is for a mule. isSimilar lets callers test whether two records are close enough to be
 * treated as alike.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.Clock
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.TagSensed
import com.talvario.sdk.util.toFloatSeconds
import kotlin.math.absoluteValue

internal data class TagDiscoveredStats(
    val tagMacAddress: String,
    val companyId: Short,
    val rssi: Int,
    val secondsSinceFirstSeen: Double,
    val tagConnectionDecision: LoggedTagConnectionDecision
) : EventSource {
    /**
     * Creation time from Clock.elapsedRealtime; declared outside the primary constructor, so
     * data-class equals and hashCode ignore it and only isSimilar compares it.
     */
    @Transient
    private val bootMs = Clock.elapsedRealtime()

    constructor(
        tagSensed: TagSensed,
        decision: TagConnectionDecision
    ) : this(
        tagSensed.tagMacAddress,
        tagSensed.companyId,
        tagSensed.rssi,
        secondsSinceFirstSeen = toFloatSeconds(decision.msSinceFirstSeen),
        tagConnectionDecision =
            if (!decision.isMule) {
                // Non-mule decision: the mule half is filled with false, -1.0 and UNKNOWN, so only
                // the driving half carries the decision; drivingTagDelayReason is passed in both
                // branches.
                LoggedTagConnectionDecision(
                    decision.firstSeenTime,
                    drivingTagOkConnectNow = decision.shouldConnectNow(),
                    drivingTagDelay = toFloatSeconds(decision.delayMs),
                    decision.drivingTagDelayReason,
                    muleTagOkConnectNow = false,
                    muleTagDelay = -1.0,
                    muleTagDelayReason = MuleDelayReason.UNKNOWN
                )
            } else {
                LoggedTagConnectionDecision(
                    decision.firstSeenTime,
                    drivingTagOkConnectNow = false,
                    drivingTagDelay = -1.0,
                    decision.drivingTagDelayReason,
                    muleTagOkConnectNow = decision.shouldConnectNow(),
                    muleTagDelay = toFloatSeconds(decision.delayMs),
                    decision.muleTagDelayReason
                )
            }
    )

    @Transient
    override val deviceLogKey: String = "tag_discovered"

    /**
     * Similar means the same MAC and company, RSSI closer than 10, creation times under two
     * minutes apart, and equal logged decisions; RSSI -60 vs -69 passes, -60 vs -70 fails. Any
     * argument that is not a TagDiscoveredStats, including null, gives false.
     */
    fun isSimilar(that: Any?): Boolean {
        if (that is TagDiscoveredStats) {
            return tagMacAddress == that.tagMacAddress &&
                    companyId == that.companyId &&
                    rssi.minus(that.rssi).absoluteValue < MIN_RSSI_DIFF &&
                    (bootMs - that.bootMs).absoluteValue < MAX_ELAPSED_MS &&
                    tagConnectionDecision == that.tagConnectionDecision
        }
        return false
    }

    companion object {
        private const val MAX_ELAPSED_MS: Long = 120 * 1000 // 2 min
        private const val MIN_RSSI_DIFF: Int = 10
    }
}
