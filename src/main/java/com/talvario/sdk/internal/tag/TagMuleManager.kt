package com.talvario.sdk.internal.tag

import com.talvario.sdk.internal.types.MuleDailyTotals

/**
 * Decides when this phone connects to other drivers' tags as a mule, within a daily byte budget.
 */
internal interface TagMuleManager {
    val muleDailyTotals: MuleDailyTotals

    fun onTagConnected(tagMacAddress: String, weAreMule: Boolean)

    fun onEndTagConnection(bytesDownloaded: Long)

    fun isMuleTag(tagMacAddress: String): Boolean

    fun getMuleConnectionDecision(tagMacAddress: String, isBackground: Boolean): MuleConnectionDecision
}
