/*
 * Tracks two JSON records in shared preferences: a map from tag MAC address to the time of this
 * device's last mule connection, and a running byte total, each stamped with a day index. It uses
 * both records to decide whether, and after what delay, to connect to a tag as a mule.
 * onTagConnected and onEndTagConnection write the records, while muleDailyTotals, isMuleTag and
 * getMuleConnectionDecision only read them. The byte checks and the reconnect check disregard a
 * record whose day index is not today's.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import android.text.format.DateUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.types.MuleDailyTotals
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal class TagMuleManagerImpl(
    @SpSharedPreferences private val prefs: SharedPreferences,
    private val internalConfig: InternalConfigExtensions,
    private val gson: Gson
) : TagMuleManager {

    companion object {
        private const val TAG = "TagMuleManager"
        private const val PREFERENCE_KEY_LAST_CONNECT_MAP = "mule_last_connect_map"
        private const val PREFERENCE_KEY_BYTES_PER_DAY = "mule_bytes_per_day"
    }

    /**
     * Whole days in Clock.now(). For example, 302,400,000 ms (3.5 days) gives index 3, and the
     * index only changes at each multiple of DAY_IN_MILLIS.
     */
    private fun currentDayIndex(): Int {
        return (Clock.now() / DateUtils.DAY_IN_MILLIS).toInt()
    }

    private fun isMuleFeatureEnabled(): Boolean {
        // Either mode counts here; getMuleConnectionDecision checks the mode that matches
        // foreground or background.
        return internalConfig.isTagMuleBackgroundRestrictedEnabled || internalConfig.isTagMuleModeEnabled
    }

    private fun loadLastConnectMap(): MuleLastConnectMap {
        val s = prefs.getString(PREFERENCE_KEY_LAST_CONNECT_MAP, "")
        // A missing or empty preference yields an empty map for today.
        if (s.isNullOrEmpty()) {
            return MuleLastConnectMap(currentDayIndex())
        }
        try {
            return gson.fromJson(s, object : TypeToken<MuleLastConnectMap>(){}.type)
        }
        catch (ex: JsonSyntaxException) {
            CLog.e(TAG, "Failed to parse last connect map $s", ex)
        }
        // This line is reached only after a parse failure, and the bad string stays stored until
        // the next save overwrites it.
        return MuleLastConnectMap(currentDayIndex())
    }

    private fun saveLastConnectMap(obj: MuleLastConnectMap) {
        val s = gson.toJson(obj)
        // apply() writes to disk asynchronously, but later loads in this process read the new
        // value from the preferences' in-memory copy.
        prefs.edit().putString(PREFERENCE_KEY_LAST_CONNECT_MAP, s).apply()
    }

    private fun loadBytesPerDay(): MuleBytesPerDay {
        val s = prefs.getString(PREFERENCE_KEY_BYTES_PER_DAY, "")
        if (s.isNullOrEmpty()) {
            return MuleBytesPerDay(currentDayIndex(), 0)
        }
        try {
            return gson.fromJson(s, object : TypeToken<MuleBytesPerDay>(){}.type)
        }
        catch (ex: JsonSyntaxException) {
            CLog.e(TAG, "Failed to parse bytes per day $s", ex)
        }
        return MuleBytesPerDay(currentDayIndex(), 0)
    }

    private fun saveBytesPerDay(obj: MuleBytesPerDay) {
        val s = gson.toJson(obj)
        prefs.edit().putString(PREFERENCE_KEY_BYTES_PER_DAY, s).apply()
    }

    override val muleDailyTotals: MuleDailyTotals
        get() {
            val day = currentDayIndex()
            val bytesPerDay = loadBytesPerDay()
            // A tally from an earlier day counts as zero, and storage is not rewritten.
            val tally = if (bytesPerDay.dayIndex == day) bytesPerDay.bytesDownloaded else 0L

            return MuleDailyTotals(tally, internalConfig.muleMaxBytesPerDay)
        }

    override fun onTagConnected(tagMacAddress: String, weAreMule: Boolean) {
        if (!isMuleFeatureEnabled()) {
            return
        }
        val day = currentDayIndex()
        var lastConnect = loadLastConnectMap()
        // A new day drops every earlier timestamp. When the connection is non-mule and the tag was
        // absent, this empty map is not saved.
        if (lastConnect.dayIndex != day) {
            lastConnect = MuleLastConnectMap(day)
        }
        if (weAreMule) {
            CLog.v(TAG, "onTagConnected saving mule connection timestamp")
            lastConnect.mac2ts[tagMacAddress] = Clock.now()
            saveLastConnectMap(lastConnect)
        } else {
            // Storage is rewritten only when an entry was actually removed.
            val removed = lastConnect.mac2ts.remove(tagMacAddress)
            if (removed != null) {
                CLog.w(TAG, "onTagConnected: mule tag became non-mule tag")
                saveLastConnectMap(lastConnect)
            }
        }
    }

    private fun isUnderDailyByteLimit(): Boolean {
        // A limit of zero or below means unlimited.
        if (internalConfig.muleMaxBytesPerDay <= 0) {
            return true
        }

        val day = currentDayIndex()
        val bytesPerDay = loadBytesPerDay()
        // Blocks only when today's total has reached the limit. For example, with a limit of 1000,
        // a stored 1000 blocks and 999 does not.
        return !(bytesPerDay.dayIndex == day && bytesPerDay.bytesDownloaded >= internalConfig.muleMaxBytesPerDay)
    }

    private fun hasTimeElapsedSinceLastMule(forTagAdapterMacAddress: String): Boolean {
        val lastConnect = loadLastConnectMap()
        val day = currentDayIndex()

        var considerTagNotInIgnoreList = true
        // An unknown MAC reads as 0, which also suppresses the expiry log below.
        val lastConnectTs = lastConnect.mac2ts[forTagAdapterMacAddress] ?: 0L
        // Timestamps from an earlier day never block, whatever their age.
        if (lastConnect.dayIndex == day) {
            CLog.v(TAG, "hasTimeElapsedSinceLastMuling $forTagAdapterMacAddress lastConnectTs=$lastConnectTs")
            // For example, with muleIgnoreReconnectMs at 60000 and the last connection 20000 ms
            // ago, the tag stays ignored.
            val ignore = (Clock.now() - lastConnectTs) < internalConfig.muleIgnoreReconnectMs
            if (ignore) {
                considerTagNotInIgnoreList = false
            }
        }

        if (considerTagNotInIgnoreList && lastConnectTs != 0L) {
            CLog.i(TAG, "Time expired. Removing mule tag $forTagAdapterMacAddress from ignore list")
        }
        return considerTagNotInIgnoreList
    }

    /**
     * Adds to today's total, or restarts the total at this connection's bytes when the stored day
     * is stale. It runs even when the mule features are disabled.
     */
    override fun onEndTagConnection(bytesDownloaded: Long) {
        val day = currentDayIndex()
        val bytesPerDay = loadBytesPerDay()
        val newBytesPerDay = if (bytesPerDay.dayIndex == day) {
            CLog.v(TAG, "onEndTagConnection: using same day=$day bytesDownloaded=$bytesDownloaded")
            bytesPerDay.bytesDownloaded + bytesDownloaded
        } else {
            CLog.i(TAG, "onEndTagConnection: starting new day=$day bytesDownloaded=$bytesDownloaded")
            bytesDownloaded
        }
        saveBytesPerDay(MuleBytesPerDay(day, newBytesPerDay))
    }

    override fun isMuleTag(tagMacAddress: String): Boolean {
        if (!isMuleFeatureEnabled()) {
            return false
        }
        val bpd = loadLastConnectMap()
        // There is no day check here, so a MAC recorded on an earlier day still counts until
        // onTagConnected starts a new map.
        return bpd.mac2ts.containsKey(tagMacAddress)
    }

    override fun getMuleConnectionDecision(tagMacAddress: String, isBackground: Boolean): MuleConnectionDecision {
        // The first matching check wins: the mode for the current state, then the reconnect
        // window, then the daily byte limit. Each refusal carries a delay of -1.
        val delay = if (isBackground && !internalConfig.isTagMuleBackgroundRestrictedEnabled) {
            MuleConnectionDecision(-1, MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED)
        } else if (!isBackground && !internalConfig.isTagMuleModeEnabled) {
            MuleConnectionDecision(-1, MuleDelayReason.MULE_MODE_DISABLED)
        } else if (!hasTimeElapsedSinceLastMule(tagMacAddress)) {
            MuleConnectionDecision(-1, MuleDelayReason.IN_IGNORE_LIST)
        } else if (!isUnderDailyByteLimit()) {
            MuleConnectionDecision(-1, MuleDelayReason.DAILY_BYTE_LIMIT_REACHED)
        } else {

            val delayMs = internalConfig.muleConnectionDelayMs

            // A negative configured delay is passed through as it is, with the same disabled
            // reason the mode checks use.
            if (delayMs < 0) {
                MuleConnectionDecision(delayMs, if (isBackground) MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED else MuleDelayReason.MULE_MODE_DISABLED)
            } else if (delayMs == 0L) {
                MuleConnectionDecision(delayMs, if (isBackground) MuleDelayReason.NO_DELAY_BG else MuleDelayReason.NO_DELAY_STD)
            } else {
                MuleConnectionDecision(delayMs, MuleDelayReason.DELAY)
            }
        }
        return MuleConnectionDecision(delay.targetDelayMs, delay.reason)
    }
}
