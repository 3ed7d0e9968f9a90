/*
 * Turns the stored expiration timestamp into whole days left, rounding up, and treats a zero
 * timestamp as no expiry. When a timestamp is available, it writes one info log whenever the
 * stored "logged" flag disagrees with the current passed state, then saves that state so the next
 * call stays quiet.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date
import kotlin.math.ceil

class DaysRemainingInTrialCalculator(
    private val dataStore: CoreProfileDataStore
) {

    companion object {
        private const val TAG = "UserManager"
        private const val MILLISECONDS_PER_DAY = 86_400_000.0
    }

    fun calculate(): Int {
        val millisUntilExpiry = dataStore.expirationTimeStamp

        val daysRemaining = if (millisUntilExpiry != 0L) {
            val now = Date().time
            val diffMillis = (millisUntilExpiry - now).toDouble()
            val relevantDays = diffMillis / MILLISECONDS_PER_DAY
            // ceil rounds toward positive infinity, so 1.2 days gives 2 and -0.5 gives 0. An
            // expiry less than a day ago yields 0, which does not count as passed here.
            ceil(relevantDays).toInt().also {
                CLog.d(TAG, "daysRemaining=$it")
            }
        } else {
            // Int.MAX_VALUE keeps callers' "> 0" checks true when no expiration is stored.
            Int.MAX_VALUE
        }

        val passed = daysRemaining < 0
        if (dataStore.isExpirationTimeStampAvailable) {
            if (dataStore.hasLoggedExpirationDate(!passed) != passed) {
                CLog.i(
                    TAG,
                    "User expiration_date has ${if (passed) "passed" else "not passed"}. " +
                        "expiration_date is set to ${TimeZoneUtils.ISO_8610_DATEFORMAT.format(Date(millisUntilExpiry))}"
                )
                dataStore.setExpirationDateLogged(passed)
            }
        }

        return daysRemaining
    }
}
