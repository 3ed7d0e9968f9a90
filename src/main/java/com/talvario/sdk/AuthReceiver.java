/*
 * Handles two SDK broadcasts: a user authentication change and a request to fetch remote
 * configuration. On an auth change it refreshes configuration, then either starts sync, permission
 * broadcasts and companion-device observation for a signed-in user, or tears down device
 * registration, companion associations and observation for a signed-out one. Either way it then
 * forwards the same auth change with the same user id to three other receivers. A fetch request
 * goes to ConfigFetcher with its two flags.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.companion.CompanionDeviceObserver;
import com.talvario.sdk.companion.CompanionDeviceUtility;
import com.talvario.sdk.util.PermissionUtils;

/**
 * The AuthReceiver will decide what to do depending on the current auth state.
 */
public class AuthReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context contextIn, Intent intent) {
        // A broadcast that arrives before the SDK is initialized is dropped, not queued.
        if (!Sdk.isInitialized()) {
            Log.w("AuthReceiver", "SDK is not initialized");
            return;
        }
        Context context = contextIn.getApplicationContext();

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals("com.talvario.action.ACTION_USER_AUTH_CHANGE")) {
            long shortUserId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1L);
            // The id defaults to -1 when the extra is missing, so a missing extra, zero or any
            // negative id all mean signed out; for example id 42 gives isAuth true and id 0 gives
            // false.
            final boolean isAuth = shortUserId > 0;
            CLog.v("AuthReceiver", "isAuth=" + isAuth);
            // Configuration is read and a fetch started before the branch, so it happens on
            // sign-in and sign-out alike.
            AppConfiguration.getConfiguration(context);
            AppConfiguration.fetchConfig(context, false, true);

            if (isAuth) {

                Syncher.get(context).requestSync(true);
                LocalBroadcastManager bc = LocalBroadcastManager.getInstance(context);
                // Each permission-changed broadcast is sent in-process only if that permission is
                // already held, so local listeners act on permissions granted before sign-in.
                if (PermissionUtils.hasMinimalLocationPermission(context)) {
                    bc.sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
                    CLog.i(TAG, "broadcasting ACTION_LOCATION_PERMISSION_CHANGED");
                }
                if (PermissionUtils.hasUserActivityPermissions(context)) {
                    bc.sendBroadcast(new Intent("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED"));
                    CLog.i(TAG, "broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                }
                CompanionDeviceObserver.get(context).scheduleObservationWork();
            } else {

                // clear misc driving related info
                DriveDb.get(context).deregisterDevice();
                // Disassociation can throw IllegalStateException. Catching it here still lets
                // observation be cancelled and the logs rotated.
                try {
                    CompanionDeviceUtility.get(context).disassociateAllDevices();
                } catch (IllegalStateException e) {
                    CLog.e(TAG, "Error disassociating devices", e);
                }
                CompanionDeviceObserver.get(context).cancelObservationWork();
                // rotate logs
                CLog.rotate(true);
            }

            // pass the auth change on to the other receivers, too
            Class<?>[] exemptedReceivers = new Class<?>[]{
                    StandbyModeReceiver.class,
                    FleetScheduleReceiver.class,
                    BgTripReceiver.class
            };
            // Each intent names its receiver class explicitly and carries the short user id
            // unchanged, including -1, so each of the three receivers sees the same auth state as
            // this one.
            for (Class<?> aClass : exemptedReceivers) {
                Intent i = new Intent(context, aClass);
                i.setAction("com.talvario.action.ACTION_USER_AUTH_CHANGE");
                i.putExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", shortUserId);
                context.sendBroadcast(i);
            }
        } else if (action.equals("com.talvario.action.ACTION_FETCH_CONFIG")) {
            // Both flags default to false when their extras are absent.
            final boolean clearCacheBeforeFetch = intent.getBooleanExtra("com.talvario.extra.EXTRA_CLEAR_CACHE_BEFORE_FETCH", false);
            final boolean startPeriodicFetch = intent.getBooleanExtra("com.talvario.extra.EXTRA_START_PERIODIC_FETCH", false);

            ConfigFetcher configFetcher = ConfigFetcher.getInstance(context);
            configFetcher.scheduleFetch(startPeriodicFetch, clearCacheBeforeFetch);
        } else {
            CLog.w(TAG, "Unhandled action " + intent.getAction());
        }
    }

    private static final String TAG = "AuthReceiver";
}
