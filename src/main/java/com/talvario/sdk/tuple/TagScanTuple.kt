/*
 * Builds a "tag_scan" tuple for one discovered tag, either from explicit values or, internally, by
 * flattening a TagDiscoveredStats and its connection decision.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.TagDiscoveredStats
import kotlin.math.max

data class TagScanTuple(
    val ts: Long,
    val tagMacAddress: String,
    val companyId: Short,
    val rssi: Int,
    val firstSeenTime: Long,
    val delay: Double,
    val mule: Boolean,
    val connectNow: Boolean
) : WritableTuple("tag_scan") {

    /**
     * Stamps Clock.now(). delay is the larger of the two delays, so 1.5 and -1.0 give 1.5. mule
     * means muleTagDelay >= 0, and connectNow is true if either path allows it.
     */
    internal constructor(stats: TagDiscoveredStats) : this(
        Clock.now(),
        stats.tagMacAddress,
        stats.companyId,
        stats.rssi,
        stats.tagConnectionDecision.firstSeenTime,
        max(stats.tagConnectionDecision.drivingTagDelay, stats.tagConnectionDecision.muleTagDelay),
        stats.tagConnectionDecision.muleTagDelay >= 0.0,
        stats.tagConnectionDecision.muleTagOkConnectNow || stats.tagConnectionDecision.drivingTagOkConnectNow
    )
}
