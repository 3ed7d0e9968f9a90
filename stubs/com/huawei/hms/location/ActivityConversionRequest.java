/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): the activity conversions a request asks for.
 */
package com.huawei.hms.location;

import java.util.List;

public class ActivityConversionRequest {
    private List<ActivityConversionInfo> activityConversions;

    public void setActivityConversions(List<ActivityConversionInfo> activityConversions) {
        this.activityConversions = activityConversions;
    }

    public List<ActivityConversionInfo> getActivityConversions() {
        return activityConversions;
    }
}
