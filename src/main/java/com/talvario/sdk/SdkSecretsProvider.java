package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.internal.KeyStoreHelper;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.Observer;

/**
 * A reader (only) for secrets, based on a shared preferences instance.
 */
class SdkSecretsProvider implements SecretsProvider {
    private final SharedPreferences prefs;
    private final KeyStoreHelper cipher;
    private final io.reactivex.subjects.BehaviorSubject<Long> userIdSubject;

    /**
     * Construct a SdkSecretsProvider
     * @param prefs shared preferences that store secrets
     * @param cipher used for decrypting secrets, if the keystore is used (keystore is null if not used)
     * @param userIdSubject used for subscribing and receiving updates of the current user
     */
    public SdkSecretsProvider(SharedPreferences prefs, KeyStoreHelper cipher, io.reactivex.subjects.BehaviorSubject<Long> userIdSubject) {
        this.prefs = prefs;
        this.cipher = cipher;
        this.userIdSubject = userIdSubject;
    }

    /**
     * Gets the session id from persistence.
     */
    @Override
    public String getSessionId() {
        // old, unencrypted path
        String sessionID = prefs.getString("session_id", null);
        // encrypted path
        String encryptedSessionId = prefs.getString("encrypted_session_id", null);
        if (encryptedSessionId != null) {
            try {
                // Unlike getUserSecret, cipher is not checked for null here, so an encrypted value
                // with no keystore throws and is caught as a decryption failure.
                sessionID = cipher.decrypt(encryptedSessionId);
            } catch (Exception e) {
                CLog.e("SdkSecretsProvider", "Failed to decrypt session id in the secrets provider", e);
            }
        }
        long shortUserId = getUserID();
        // A missing session for a signed-in user is only logged; null is still returned.
        if (shortUserId != 0 && sessionID == null) {
            CLog.e("SdkSecretsProvider", "getSessionId: cannot access sessionId when shortUserId=" + shortUserId);
        }
        return sessionID;
    }

    /**
     * Returns 0 if there is no authenticated user
     */
    @Override
    public long getUserID() {
        return prefs.getLong("short_user_id", 0);
    }

    /**
     * Return the userId or null if the user is not authenticated.
     */
    @Override
    @SuppressLint("NewApi")
    public String getUserSecret() {
        // old, unencrypted path
        String userId = prefs.getString("user_id", null);
        // encrypted path
        String encryptedUserId = prefs.getString("encrypted_user_id", null);
        // Without a keystore the encrypted value cannot be read, and only the plain value is used.
        if (cipher != null && encryptedUserId != null) {
            try {
                userId = cipher.decrypt(encryptedUserId);
            } catch (Exception e) {
                CLog.e("SdkSecretsProvider", "getUserSecret: failed", e);
            }
        } else if (userId == null && encryptedUserId != null) {
            CLog.e("SdkSecretsProvider", "getUserSecret: keystore not enabled, but only possible user_id is encrypted");
        }
        // Logs only whether the secret exists, never its value.
        CLog.v("SdkSecretsProvider", "getUserSecret: " + (userId != null ? "present" : "null"));
        return userId;
    }

    @Override
    public void subscribe(final Observer<Long> subscriber) {
        // Subscribers are notified on the scheduler from ConcurrentUtils rather than on the
        // emitting thread.
        userIdSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }
}
