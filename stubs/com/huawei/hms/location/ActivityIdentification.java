/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the activity identification service; without the services each request fails.
 */
package com.huawei.hms.location;

import android.content.Context;


public class ActivityIdentification {
    public static ActivityIdentificationService getService(Context context) {
        return new ActivityIdentificationService();
    }
}
