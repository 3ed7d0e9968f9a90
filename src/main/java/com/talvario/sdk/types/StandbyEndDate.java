package com.talvario.sdk.types;

import java.util.Date;

/**
 * When standby mode ends; null when it is not set.
 */
public class StandbyEndDate {
    public Date endDate;

    /** endTime is epoch millis; 0 or less means no end date. */
    public StandbyEndDate(long endTime) {
        this.endDate = endTime > 0 ? new Date(endTime) : null;
    }

    @Override
    public String toString() {
        return "StandbyEndDate{" + "endDate=" + endDate + "}";
    }
}
