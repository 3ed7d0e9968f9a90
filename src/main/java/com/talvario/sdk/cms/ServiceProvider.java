/*
 * Declares what a location-service back end offers the SDK: requesting and removing activity
 * updates, activity transitions, geofences and location updates, plus the last location, a status
 * string and a version code. Every method except getStatus and getVersionCode declares that it may
 * throw Exception.
 */
package com.talvario.sdk.cms;

import android.location.Location;

import com.talvario.sdk.cms.types.LatLngFence;

public interface ServiceProvider {

    void requestUserActivityTransitions(boolean instant) throws Exception;

    void requestUserActivity(long l) throws Exception;

    void createGeofence(LatLngFence latLngFence, int l) throws Exception;

    boolean createInstantGeofence() throws Exception;

    Location getLastLocation() throws Exception;

    void requestLocationUpdates(long l, long l2, float f, long l3) throws Exception;

    void requestInstantUserActivityTransitions() throws Exception;

    void requestUserActivityTransitionsStillness() throws Exception;

    void removeUserActivity() throws Exception;

    void removeUserActivityTransitions() throws Exception;

    void removeGeofences() throws Exception;

    void removeLocationUpdates() throws Exception;

    void removeInstantUserActivityTransitions() throws Exception;

    void removeInstantGeofence() throws Exception;

    String getStatus();

    int getVersionCode();
}
