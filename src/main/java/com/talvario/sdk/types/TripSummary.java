package com.talvario.sdk.types;

import java.util.TimeZone;

/**
 * A trip as get_drive_list lists it: its id and state, where and when it started and ended, and
 * the processing sequence it came with. Completed trips come as ProcessedTripSummary.
 */
public class TripSummary {
    public String driveId;
    public long processingSequence;
    public Boolean hide;
    public TimeZone tz;
    public DateTimePosition start;
    public DateTimePosition end;
    public Float distanceMapmatchedKm;
    public TripState tripState;
    public String tagMacAddress;

    public TripSummary() {
    }

    public TripSummary(String driveId, long processingSequence, Boolean hide, TimeZone tz, DateTimePosition start,
                       DateTimePosition end, Float distanceMapmatchedKm, TripState tripState, String tagMacAddress) {
        this.driveId = driveId;
        this.processingSequence = processingSequence;
        this.hide = hide;
        this.tz = tz;
        this.start = start;
        this.end = end;
        this.distanceMapmatchedKm = distanceMapmatchedKm;
        this.tripState = tripState;
        this.tagMacAddress = tagMacAddress;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{driveId=" + driveId + ", state=" + tripState + ", seq=" + processingSequence
                + ", hide=" + hide + ", start=" + start + ", end=" + end + ", km=" + distanceMapmatchedKm
                + ", tag=" + tagMacAddress + "}";
    }
}
