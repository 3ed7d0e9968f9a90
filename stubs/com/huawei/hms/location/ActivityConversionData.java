/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): one activity conversion the services report.
 */
package com.huawei.hms.location;

public class ActivityConversionData {
    private final int activityType;
    private final int conversionType;
    private final long elapsedTimeFromReboot;

    public ActivityConversionData(int activityType, int conversionType, long elapsedTimeFromReboot) {
        this.activityType = activityType;
        this.conversionType = conversionType;
        this.elapsedTimeFromReboot = elapsedTimeFromReboot;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getConversionType() {
        return conversionType;
    }

    public long getElapsedTimeFromReboot() {
        return elapsedTimeFromReboot;
    }
}
