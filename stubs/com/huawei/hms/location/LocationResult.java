/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the locations a broadcast carries; without the services none does.
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

public class LocationResult {
    public static LocationResult extractResult(Intent intent) {
        return null;
    }

    public Location getLastLocation() {
        return null;
    }
}
