package com.talvario.sdk

/**
 * The stored profile values the SDK's gating reads: the trial expiry and the recording start date
 * (epoch millis, 0 when the profile has none), whether the profile carried each, and which
 * passed/not-passed state was last logged for each.
 */
interface CoreProfileDataStore {
    val expirationTimeStamp: Long
    val isExpirationTimeStampAvailable: Boolean
    val recordingStartDate: Long
    val isRecordingStartDateAvailable: Boolean

    /** The passed state last logged for the expiry, or defaultValue when none was logged. */
    fun hasLoggedExpirationDate(defaultValue: Boolean): Boolean

    fun setExpirationDateLogged(passed: Boolean)

    /** The passed state last logged for the start date, or defaultValue when none was logged. */
    fun hasLoggedRecordingStartDate(defaultValue: Boolean): Boolean

    fun setRecordingStartLogged(passed: Boolean)
}
