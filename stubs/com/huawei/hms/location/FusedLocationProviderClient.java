/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the fused location client; without the services each request fails.
 */
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.location.Location;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.unavailable();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return Task.unavailable();
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        return Task.unavailable();
    }
}
