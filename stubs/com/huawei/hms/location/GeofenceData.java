/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the geofence event a broadcast carries; without the services no broadcast carries one.
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.List;

public class GeofenceData {
    public static GeofenceData getDataFromIntent(Intent intent) {
        return null;
    }

    public boolean isFailure() {
        return false;
    }

    public int getErrorCode() {
        return 0;
    }

    public int getConversion() {
        return 0;
    }

    public Location getConvertingLocation() {
        return null;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return null;
    }
}
