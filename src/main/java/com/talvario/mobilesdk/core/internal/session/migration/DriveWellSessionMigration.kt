/*
 * Moves a legacy session (session ID, user ID, short user ID) and an optional device ID from two
 * SharedPreferences stores into the session-token and device-ID DAOs. migrate reads each value
 * first. Session and user IDs fall back from plain to keystore-decrypted entries, and the device
 * ID falls back from the persisted store to the main store. It then writes the entities inside a
 * blocking coroutine on the default dispatcher. The main store's session keys are cleared after a
 * successful write and after any exception, but not when the session is merely incomplete.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import android.content.SharedPreferences
import androidx.core.content.edit
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.KeyStoreHelper
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.core.internal.SessionMigration
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.runBlocking

/**
 * Migrates legacy session and device ID credentials from SharedPreferences into the database.
 */
class DriveWellSessionMigration(
    private val sessionTokenDao: SessionTokenDao,
    private val deviceIdDao: DeviceIdDao,
    private val driveWellPreferences: SharedPreferences,
    private val driveWellPersistedPreferences: SharedPreferences,
    private val keyStoreHelper: KeyStoreHelper,
    private val dispatchers: DispatcherProvider
) : SessionMigration {

    private val exceptionHandler = MigrationExceptionHandler(CoroutineExceptionHandler.Key)

    /**
     * Returns true only when all three session values were present and the inserts finished
     * without throwing; returns false for an incomplete session or any exception.
     */
    override fun migrate(): Boolean = try {
        val sessionId = getSessionId()
        val userId = getUserId()
        // 0 is the default for a missing key and is treated as absent by the check below.
        val shortUserId = driveWellPreferences.getLong(SHORT_USER_ID_KEY, 0)

        val persistedDeviceId = driveWellPersistedPreferences.getString(DEVICE_ID_KEY, null)
        // An empty persisted value counts as missing, so the main store is consulted; e.g.
        // persisted "" and main "abc" yields "abc".
        val deviceId = if (!persistedDeviceId.isNullOrEmpty()) {
            persistedDeviceId
        } else {
            driveWellPreferences.getString(DEVICE_ID_KEY, null)
        }

        when {
            // All three must be present; e.g. a valid session and user ID with no short user ID
            // leaves the preferences untouched and returns false.
            sessionId.isNotEmpty() && userId.isNotEmpty() && shortUserId != 0L -> {
                // Blocks the calling thread until both inserts complete, so the clearing below
                // happens only after the database writes.
                runBlocking(dispatchers.defaultDispatcher + exceptionHandler) {
                    sessionTokenDao.insertSessionToken(
                        SessionTokenEntity(
                            sessionId = sessionId,
                            refreshToken = null,
                            userId = userId,
                            shortUserId = shortUserId,
                            extraFields = emptyMap(),
                        )
                    )
                    // The device ID is optional; the session is migrated without it.
                    if (!deviceId.isNullOrEmpty()) {
                        deviceIdDao.insertDeviceId(DeviceIdEntity(deviceId = deviceId))
                    }
                }
                // Device ID keys are not removed, and the persisted store is never edited here.
                clearSessionPreferences()
                LogFacade.logWarning(TAG, "Session migration success")
                true
            }
            else -> {
                LogFacade.logWarning(TAG, "Skipping migration, invalid session")
                false
            }
        }
    } catch (e: Exception) {
        LogFacade.logError(TAG, "Unexpected exception during migration", throwable = e)
        // Once the keys are cleared on failure too, a later migrate call finds no session values
        // and returns false instead of retrying.
        clearSessionPreferences()
        false
    }

    /**
     * Prefers the plain user ID; only when it is null or empty is the encrypted entry decrypted
     * through the key store helper, and an empty string means neither exists.
     */
    private fun getUserId(): String {
        val preference = driveWellPreferences.getString(USER_ID_KEY, null)
        if (!preference.isNullOrEmpty()) return preference
        val encrypted = driveWellPreferences.getString(ENCRYPTED_USER_ID_KEY, null)
        return if (encrypted.isNullOrEmpty()) "" else keyStoreHelper.decrypt(encrypted)
    }

    /**
     * Same plain-then-encrypted lookup as getUserId, applied to the session ID.
     */
    private fun getSessionId(): String {
        val preference = driveWellPreferences.getString(SESSION_ID_KEY, null)
        if (!preference.isNullOrEmpty()) return preference
        val encrypted = driveWellPreferences.getString(ENCRYPTED_SESSION_ID_KEY, null)
        return if (encrypted.isNullOrEmpty()) "" else keyStoreHelper.decrypt(encrypted)
    }

    private fun clearSessionPreferences() {
        // commit = true writes synchronously, so the keys are gone before migrate returns.
        driveWellPreferences.edit(commit = true) {
            remove(SESSION_ID_KEY)
            remove(ENCRYPTED_SESSION_ID_KEY)
            remove(USER_ID_KEY)
            remove(ENCRYPTED_USER_ID_KEY)
            remove(SHORT_USER_ID_KEY)
        }
    }

    companion object {
        const val PREFS_NAME = "CMT_prefs"
        const val PERSISTED_FLAG_KEY = "cmt_sdk_persisted"

        const val SESSION_ID_KEY = "session_id"
        const val ENCRYPTED_SESSION_ID_KEY = "encrypted_session_id"
        const val USER_ID_KEY = "user_id"
        const val ENCRYPTED_USER_ID_KEY = "encrypted_user_id"
        const val SHORT_USER_ID_KEY = "short_user_id"
        const val DEVICE_ID_KEY = "device_id"
        private const val TAG = "DriveWellSessionMigration"
    }

    /**
     * Logs any exception it is handed at info level under this class's tag.
     */
    class MigrationExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogFacade.logInfo(TAG, exception.message.toString(), throwable = exception)
        }
    }
}
