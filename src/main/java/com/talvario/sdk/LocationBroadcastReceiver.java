/*
 * Receives location broadcasts for a CmtLocationManager and drops them until the user is
 * authenticated. Each fix is wrapped in the SDK Location type and routed to addGpsFix or
 * addNetlocFix by isGPS. The fix is then recorded as a tuple on the manager's worker thread.
 * deliverLocation records on the caller's thread and skips both the authentication check and the
 * fix counting.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.tuple.Location;

class LocationBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "CmtLocationManager";

    final CmtLocationManager locationManager;

    public LocationBroadcastReceiver(CmtLocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        CLog.v(TAG, "Received " + intent);

        // discard any broadcast events until authenticated
        if (!CmtLocationManager.getEnv(locationManager).getUserManager().isAuthenticated()) {
            return;
        }

        // A broadcast without the "location" extra is ignored.
        android.location.Location location = intent.getParcelableExtra("location");
        if (location != null) {
            final Location cmtLocation = new Location(location);
            // Any fix that isGPS rejects is treated as a network fix.
            if (cmtLocation.isGPS()) {
                CLog.v(TAG, "gps received " + cmtLocation);
                locationManager.addGpsFix(cmtLocation);
            } else {
                CLog.v(TAG, "netloc received " + cmtLocation);
                locationManager.addNetlocFix(cmtLocation);
            }

            // record the location on the worker thread
            CmtLocationManager.getWorkerHandler(locationManager).post(new Runnable() {
                @Override
                public void run() {
                    recordLocation(cmtLocation);
                }
            });
        }
    }

    static void deliverLocation(LocationBroadcastReceiver receiver, Location cmtLocation) {
        receiver.recordLocation(cmtLocation);
    }

    private void recordLocation(Location cmtLocation) {
        CmtLocationManager.getEnv(locationManager).getTupleWriter().record(cmtLocation);
    }
}
