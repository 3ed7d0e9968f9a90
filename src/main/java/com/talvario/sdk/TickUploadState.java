package com.talvario.sdk;

import android.content.SharedPreferences;

import com.talvario.sdk.internal.types.NetworkResultStatus;

import java.util.HashSet;
import java.util.Set;

/**
 * The trips whose tick files were closed since the server was last told of new data
 * (notify_data_upload); kept in the SDK's persisted preferences.
 */
public class TickUploadState {
    private static final String TAG = "TickUploadState";
    private static final String PREF_PENDING = "tick_upload_pending_notifications";
    private static TickUploadState instance;

    private final CoreEnv env;

    private TickUploadState(CoreEnv env) {
        this.env = env;
    }

    public static synchronized TickUploadState get(CoreEnv env) {
        if (instance == null) {
            instance = new TickUploadState(env);
        }
        return instance;
    }

    public synchronized void addTripFile(String fileName, String driveId) {
        SharedPreferences sp = env.getPersistedSp();
        Set<String> pending = new HashSet<>(sp.getStringSet(PREF_PENDING, new HashSet<String>()));
        pending.add(driveId + ":" + fileName);
        sp.edit().putStringSet(PREF_PENDING, pending).apply();
        CLog.v(TAG, "addTripFile " + driveId + " " + fileName);
    }

    /** Tells the server of the uploaded trips; true when there was nothing to tell or it was told. */
    public boolean sendUploadNotifications() {
        synchronized (this) {
            if (env.getPersistedSp().getStringSet(PREF_PENDING, new HashSet<String>()).isEmpty()) {
                return true;
            }
        }
        return new AppServerNotifyDataUploadTask(env.getContext()).makeRequest() == NetworkResultStatus.SUCCESS;
    }

    public synchronized void onUploadNotificationsSent() {
        env.getPersistedSp().edit().remove(PREF_PENDING).apply();
    }
}
