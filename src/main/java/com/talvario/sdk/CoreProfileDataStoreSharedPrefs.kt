package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile

/**
 * CoreProfileDataStore in the SDK preferences. A profile without an expiration or recording start
 * date removes the stored one, so the gating then reads 0 ("none").
 */
class CoreProfileDataStoreSharedPrefs private constructor(private val prefs: SharedPreferences) : CoreProfileDataStore {

    override val expirationTimeStamp: Long
        get() = prefs.getLong(EXPIRATION_TS, 0)

    override val isExpirationTimeStampAvailable: Boolean
        get() = prefs.contains(EXPIRATION_TS)

    override val recordingStartDate: Long
        get() = prefs.getLong(RECORDING_START_TS, 0)

    override val isRecordingStartDateAvailable: Boolean
        get() = prefs.contains(RECORDING_START_TS)

    override var userEmail: String?
        get() = prefs.getString(USER_EMAIL, null)
        set(value) {
            prefs.edit().putString(USER_EMAIL, value).apply()
        }

    override fun set(profile: CoreProfile) {
        val editor = prefs.edit()
        profile.expirationDate?.let { editor.putLong(EXPIRATION_TS, it.time) } ?: editor.remove(EXPIRATION_TS)
        profile.recordingStartDate?.let { editor.putLong(RECORDING_START_TS, it.time) } ?: editor.remove(RECORDING_START_TS)
        editor.apply()
        CLog.i(TAG, "profile dates expiration=${profile.expirationDate} recordingStart=${profile.recordingStartDate}")
    }

    override fun hasLoggedExpirationDate(defaultValue: Boolean): Boolean =
        prefs.getBoolean(EXPIRATION_LOGGED, defaultValue)

    override fun setExpirationDateLogged(passed: Boolean) {
        prefs.edit().putBoolean(EXPIRATION_LOGGED, passed).apply()
    }

    override fun hasLoggedRecordingStartDate(defaultValue: Boolean): Boolean =
        prefs.getBoolean(RECORDING_START_LOGGED, defaultValue)

    override fun setRecordingStartLogged(passed: Boolean) {
        prefs.edit().putBoolean(RECORDING_START_LOGGED, passed).apply()
    }

    companion object {
        private const val TAG = "CoreProfileDataStore"
        private const val EXPIRATION_TS = "core_profile_expiration_ts"
        private const val RECORDING_START_TS = "core_profile_recording_start_ts"
        private const val EXPIRATION_LOGGED = "core_profile_expiration_logged"
        private const val RECORDING_START_LOGGED = "core_profile_recording_start_logged"
        private const val USER_EMAIL = "core_profile_user_email"

        private var instance: CoreProfileDataStoreSharedPrefs? = null

        /** One store per process, on the preferences of the first call. */
        @JvmStatic
        @Synchronized
        fun get(
            context: Context,
            secretsProvider: SecretsProvider,
            sharedPrefs: SharedPreferences,
            configuration: Configuration
        ): CoreProfileDataStore =
            instance ?: CoreProfileDataStoreSharedPrefs(sharedPrefs).also { instance = it }
    }
}
