/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the geofence client; without the services each request fails.
 */
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

public class GeofenceService {
    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        return Task.unavailable();
    }

    public Task<Void> deleteGeofenceList(PendingIntent pendingIntent) {
        return Task.unavailable();
    }
}
