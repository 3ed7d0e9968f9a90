/*
 * Stores two timestamps in SharedPreferences. The last potential start may be absent and then
 * reads as null. The last end reads as -1 when it was never set.
 */
package app.sensor

import android.content.SharedPreferences

class TripTimestampPrefs(
    private val prefs: SharedPreferences
) : TimestampAccessor {

    override fun getTimestamp(): Long? =
        if (prefs.contains(KEY_LAST_POTENTIAL_START)) {
            prefs.getLong(KEY_LAST_POTENTIAL_START, -1)
        } else null

    override fun getTimestampValue(): Long =
        prefs.getLong(KEY_LAST_END, -1)

    override fun setTimestamp(value: Long) {
        prefs.edit().putLong(KEY_LAST_END, value).apply()
    }

    /**
     * Passing null removes the key, so getTimestamp returns null again. Every write uses apply,
     * which saves to disk asynchronously.
     */
    override fun setTimestampObject(value: Long?) {
        if (value != null) {
            prefs.edit().putLong(KEY_LAST_POTENTIAL_START, value).apply()
        } else {
            prefs.edit().remove(KEY_LAST_POTENTIAL_START).apply()
        }
    }

    private companion object {
        const val KEY_LAST_POTENTIAL_START = "last_potential_start"
        const val KEY_LAST_END = "last_end"
    }
}
