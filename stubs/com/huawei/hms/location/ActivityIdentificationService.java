/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the activity identification client; without the services each request fails.
 */
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

public class ActivityIdentificationService {
    public Task<Void> createActivityConversionUpdates(ActivityConversionRequest request, PendingIntent pendingIntent) {
        return Task.unavailable();
    }

    public Task<Void> deleteActivityConversionUpdates(PendingIntent pendingIntent) {
        return Task.unavailable();
    }

    public Task<Void> createActivityIdentificationUpdates(long intervalMillis, PendingIntent pendingIntent) {
        return Task.unavailable();
    }

    public Task<Void> deleteActivityIdentificationUpdates(PendingIntent pendingIntent) {
        return Task.unavailable();
    }
}
