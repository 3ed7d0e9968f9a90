package com.talvario.sdk.internal.tag

/**
 * The tags this phone may connect to while the whitelist is enabled.
 */
interface TagWhitelistManager {
    fun getTagWhitelist(): Set<String>

    fun isInWhiteList(tagMacAddress: String): Boolean

    fun isWhiteListEnabled(): Boolean

    /** Records the whitelist and its state as a tuple. */
    fun logWhiteListToTicks()

    fun setTagWhitelist(whitelist: Set<String>)

    fun setWhiteListEnabled(enabled: Boolean)
}
