/*
 * Keeps a tag whitelist of lowercase MAC addresses and an enabled flag in shared preferences. Both
 * values are recorded together as a TagWhitelistTuple after either one changes. The getters and
 * setters are synchronized on the instance. Each setter compares its input with the stored value
 * first, so unchanged input neither writes a preference nor records a tuple.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.TagWhitelistTuple

internal class TagWhitelistManagerImpl(
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
    private val tupleWriter: TupleWriter,
) : TagWhitelistManager {

    /**
     * Load the tag whitelist from shared preferences
     */
    @Synchronized
    override fun getTagWhitelist(): Set<String> =
        sharedPreferences.getStringSet(TAG_WHITELIST_KEY, emptySet()) ?: emptySet()

    /**
     * Whether the lowercased MAC address is in the whitelist.
     */
    @Synchronized
    override fun isInWhiteList(tagMacAddress: String): Boolean =
        getTagWhitelist().contains(tagMacAddress.lowercase())

    /**
     * Returns false when the flag has never been stored.
     */
    @Synchronized
    override fun isWhiteListEnabled(): Boolean =
        sharedPreferences.getBoolean(IS_TAG_WHITELIST_ENABLED_KEY, false)

    /**
     * Reads both values fresh at call time. It is called by both setters after a change and by the
     * login watcher.
     */
    override fun logWhiteListToTicks() {
        CLog.v(TAG, "logWhiteListToTicks")
        val tupleData = TagWhitelistTuple(getTagWhitelist(), isWhiteListEnabled())
        tupleWriter.record(tupleData)
    }

    @Synchronized
    override fun setTagWhitelist(whitelist: Set<String>) {
        val newWhitelist = mutableSetOf<String>()
        for (mac in whitelist) {
            // null entries are skipped
            val lowercaseMac = (mac as String?)?.lowercase()
            if (lowercaseMac != null) {
                newWhitelist.add(lowercaseMac)
            }
        }
        // Equality is plain set comparison on lowercased values. Input {"AA:BB"} against stored
        // {"aa:bb"} counts as no change, and entries differing only in case collapse to one.
        val newWhitelistFrozen = newWhitelist.toSet()
        if (newWhitelistFrozen == getTagWhitelist()) {
            CLog.v(TAG, "setTagWhitelist: no change")
            return
        }
        val isEnabled = isWhiteListEnabled()
        CLog.i(TAG, "setTagWhitelist $newWhitelistFrozen isEnabled=$isEnabled")
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // following logWhiteListToTicks already reads the new set.
        sharedPreferences.edit().putStringSet(TAG_WHITELIST_KEY, newWhitelistFrozen).apply()
        logWhiteListToTicks()
    }

    @Synchronized
    override fun setWhiteListEnabled(enabled: Boolean) {
        val isEnabled = isWhiteListEnabled()
        // Returns early when the flag already matches, so there is no preference write and no
        // tuple.
        if (isEnabled == enabled) {
            CLog.v(TAG, "setWhiteListEnabled already $enabled")
            return
        }
        sharedPreferences.edit().putBoolean(IS_TAG_WHITELIST_ENABLED_KEY, enabled)
            .apply()
        CLog.i(TAG, "setWhiteListEnabled: change $isEnabled->$enabled")
        logWhiteListToTicks()
    }

    companion object {
        private const val TAG = "TagWhitelistManager"
        /**
         * These key strings name persisted preference entries, and changing them would stop values
         * stored under the old keys from being read.
         */
        private const val TAG_WHITELIST_KEY = "TAG_WHITELIST_KEY"
        private const val IS_TAG_WHITELIST_ENABLED_KEY = "IS_TAG_WHITELIST_ENABLED_KEY"
    }
}
