package com.talvario.sdk.types;

import java.util.Date;

/**
 * A fleet driver's duty state and when it ends.
 */
public class FleetSchedule {
    public boolean inStandby;
    public Date endTime;

    public FleetSchedule() {
    }

    public FleetSchedule(boolean inStandby, Date endTime) {
        this.inStandby = inStandby;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "FleetSchedule{" + "inStandby=" + inStandby + ", " + "endTime=" + endTime + "}";
    }
}
