/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the entry to the location and geofence clients.
 */
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static GeofenceService getGeofenceService(Context context) {
        return new GeofenceService();
    }
}
