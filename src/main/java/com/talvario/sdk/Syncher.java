package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.DeviceSettingsRequest;
import com.talvario.sdk.util.Sp;

/**
 * Sends what the app holds locally and the server has not seen yet (the device settings) on its
 * own thread, once the user is signed in.
 */
public class Syncher {
    private static final String TAG = "Syncher";
    private static Syncher instance;

    private final Context context;
    private final Handler handler;

    private Syncher(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static synchronized Syncher get(Context context) {
        if (instance == null) {
            instance = new Syncher(context.getApplicationContext());
        }
        return instance;
    }

    public void requestSync(boolean force) {
        if (force) {
            Sp.get(context).edit().putBoolean(DeviceSettingsManager.PREF_DIRTY, true).apply();
        }
        poke(null);
    }

    public void poke(final SyncCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean anyPending = Sp.get(context).getBoolean(DeviceSettingsManager.PREF_DIRTY, false)
                        && !send();
                CLog.v(TAG, "poke anyPending=" + anyPending);
                if (callback != null) {
                    callback.finished(anyPending);
                }
            }
        });
    }

    public void sendDeviceSettings(final SyncCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.finished(!send());
            }
        });
    }

    private boolean send() {
        CoreEnv env = new DefaultCoreEnv(context);
        if (!env.getUserManager().isAuthenticated()) {
            return false;
        }
        SharedPreferences sp = Sp.get(context);
        boolean wasDirty = sp.getBoolean(DeviceSettingsManager.PREF_DIRTY, false);
        sp.edit().putBoolean(DeviceSettingsManager.PREF_DIRTY, false).apply();
        DeviceSettingsRequest request = new DeviceSettingsRequest();
        request.firebaseId = sp.getString(DeviceSettingsManager.PREF_FIREBASE_ID, null);
        request.notifyOnNewResults = sp.getBoolean(DeviceSettingsManager.PREF_NOTIFY_ON_NEW_RESULTS, true);
        request.notifyOnNewFriendRequests = sp.getBoolean(DeviceSettingsManager.PREF_NOTIFY_ON_NEW_FRIEND_REQUESTS, true);
        boolean sent = new AppServerSendDeviceSettingsTask(env, request).makeRequest() == NetworkResultStatus.SUCCESS;
        if (!sent && wasDirty) {
            sp.edit().putBoolean(DeviceSettingsManager.PREF_DIRTY, true).apply();
        }
        return sent;
    }
}
