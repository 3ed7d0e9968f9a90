/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): whether location is available, as a broadcast carries it; without the services none does.
 */
package com.huawei.hms.location;

import android.content.Intent;

public class LocationAvailability {
    public static LocationAvailability extractLocationAvailability(Intent intent) {
        return null;
    }

    public boolean isLocationAvailable() {
        return false;
    }
}
