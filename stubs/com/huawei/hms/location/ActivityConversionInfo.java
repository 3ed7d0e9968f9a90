/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): an activity and the conversion (0 enter, 1 exit) asked for.
 */
package com.huawei.hms.location;

public class ActivityConversionInfo {
    private final int activityType;
    private final int conversionType;

    public ActivityConversionInfo(int activityType, int conversionType) {
        this.activityType = activityType;
        this.conversionType = conversionType;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getConversionType() {
        return conversionType;
    }
}
