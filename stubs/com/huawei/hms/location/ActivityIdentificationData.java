/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): one identified activity with its possibility.
 */
package com.huawei.hms.location;

public class ActivityIdentificationData {
    private final int identificationActivity;
    private final int possibility;

    public ActivityIdentificationData(int identificationActivity, int possibility) {
        this.identificationActivity = identificationActivity;
        this.possibility = possibility;
    }

    public int getIdentificationActivity() {
        return identificationActivity;
    }

    public int getPossibility() {
        return possibility;
    }
}
