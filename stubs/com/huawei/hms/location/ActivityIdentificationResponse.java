/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the identified activities a broadcast carries; without the services no broadcast carries any.
 */
package com.huawei.hms.location;

import android.content.Intent;

import java.util.List;

public class ActivityIdentificationResponse {
    private final List<ActivityIdentificationData> activityIdentificationDatas;

    public ActivityIdentificationResponse(List<ActivityIdentificationData> activityIdentificationDatas) {
        this.activityIdentificationDatas = activityIdentificationDatas;
    }

    public static boolean containDataFromIntent(Intent intent) {
        return false;
    }

    public static ActivityIdentificationResponse getDataFromIntent(Intent intent) {
        return null;
    }

    public List<ActivityIdentificationData> getActivityIdentificationDatas() {
        return activityIdentificationDatas;
    }
}
