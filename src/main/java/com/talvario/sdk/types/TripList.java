package com.talvario.sdk.types;

import java.util.List;

/**
 * The trips the app shows, optionally only those of one tag.
 */
public class TripList {
    public List<ProcessedTripSummary> trips;
    public String tagMac;

    public TripList(List<ProcessedTripSummary> trips, String tagMac) {
        this.trips = trips;
        this.tagMac = tagMac;
    }

    @Override
    public String toString() {
        return "TripList{" + "trips=" + trips + ", " + "tagMac=" + tagMac + "}";
    }
}
