package com.talvario.sdk

import com.talvario.sdk.types.CoreProfile

/**
 * The stored profile values the SDK's gating reads: the trial expiry and the recording start date
 * (epoch millis, 0 when the profile has none), whether the profile carried each, and which
 * passed/not-passed state was last logged for each; also the user's e-mail as last sent.
 */
interface CoreProfileDataStore {
    var userEmail: String?

    /** Keeps the dates of a profile the server returned. */
    fun set(profile: CoreProfile)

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
