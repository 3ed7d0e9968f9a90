/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the activity conversions a broadcast carries; without the services no broadcast carries any.
 */
package com.huawei.hms.location;

import android.content.Intent;

import java.util.List;

public class ActivityConversionResponse {
    private final List<ActivityConversionData> activityConversionDatas;

    public ActivityConversionResponse(List<ActivityConversionData> activityConversionDatas) {
        this.activityConversionDatas = activityConversionDatas;
    }

    public static boolean containDataFromIntent(Intent intent) {
        return false;
    }

    public static ActivityConversionResponse getDataFromIntent(Intent intent) {
        return null;
    }

    public List<ActivityConversionData> getActivityConversionDatas() {
        return activityConversionDatas;
    }
}
