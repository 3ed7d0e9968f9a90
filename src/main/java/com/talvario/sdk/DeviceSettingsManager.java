package com.talvario.sdk;

import android.content.SharedPreferences;

import com.talvario.sdk.util.Sp;

public class DeviceSettingsManager extends AbstractManager {
    private static final String TAG = "DeviceSettingsManager";
    static final String PREF_FIREBASE_ID = "device_settings_firebase_id";
    static final String PREF_NOTIFY_ON_NEW_RESULTS = "device_settings_notify_on_new_results";
    static final String PREF_NOTIFY_ON_NEW_FRIEND_REQUESTS = "device_settings_notify_on_new_friend_requests";
    static final String PREF_DIRTY = "device_settings_dirty";

    public DeviceSettingsManager(Model model) {
        super(model);
    }

    public String getFirebaseId() {
        return Sp.get().getString(PREF_FIREBASE_ID, null);
    }

    public void setFirebaseId(String firebaseId) {
        CLog.v(TAG, "setFirebaseId " + (firebaseId != null));
        save(Sp.get().edit().putString(PREF_FIREBASE_ID, firebaseId));
    }

    public boolean isNotifyOnNewResults() {
        return Sp.get().getBoolean(PREF_NOTIFY_ON_NEW_RESULTS, true);
    }

    public void setNotifyOnNewResults(boolean notify) {
        save(Sp.get().edit().putBoolean(PREF_NOTIFY_ON_NEW_RESULTS, notify));
    }

    public boolean isNotifyOnNewFriendRequests() {
        return Sp.get().getBoolean(PREF_NOTIFY_ON_NEW_FRIEND_REQUESTS, true);
    }

    public void setNotifyOnNewFriendRequests(boolean notify) {
        save(Sp.get().edit().putBoolean(PREF_NOTIFY_ON_NEW_FRIEND_REQUESTS, notify));
    }

    private void save(SharedPreferences.Editor editor) {
        editor.putBoolean(PREF_DIRTY, true).apply();
        Syncher.get(context).requestSync(false);
    }
}
