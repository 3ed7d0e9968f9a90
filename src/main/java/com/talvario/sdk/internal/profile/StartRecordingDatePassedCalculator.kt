/*
 * Decides whether the stored recording start date has been reached. Like the trial calculator, it
 * logs only when the store's logged flag disagrees with the result, then records the result.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date

class StartRecordingDatePassedCalculator(private val dataStore: CoreProfileDataStore) {

    companion object {
        private const val TAG = "UserManager"
    }

    fun hasStartRecordingDatePassed(): Boolean {
        val recordingStartDate = dataStore.recordingStartDate
        // A date of 0 or less counts as passed, which means no restriction. A positive date counts
        // as passed only when it is strictly earlier than now; a date exactly equal to now is not
        // yet passed.
        val hasPassed = !(recordingStartDate > 0 && recordingStartDate >= System.currentTimeMillis())

        CLog.d(TAG, "isAfterStartRecordingDate $hasPassed")

        if (dataStore.isRecordingStartDateAvailable) {
            if (dataStore.hasLoggedRecordingStartDate(!hasPassed) != hasPassed) {
                CLog.i(TAG,
                        "User start_recording_date has ${if (hasPassed) "passed" else "not passed"}. " +
                                "start_recording_date is set to ${TimeZoneUtils.ISO_8610_DATEFORMAT.format(
                                        Date(recordingStartDate))}")
                dataStore.setRecordingStartLogged(hasPassed)
            }
        }

        return hasPassed
    }
}
