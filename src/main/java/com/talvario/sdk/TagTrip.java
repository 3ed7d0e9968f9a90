package com.talvario.sdk;

import com.talvario.sdk.tuple.Location;

/**
 * A trip recorded with a tag: the tag, its trip counter and connection counter, and the last
 * location seen during the trip.
 */
public class TagTrip implements Cloneable {
    public final String tagMacAddress;
    public final int tripCount;
    public int tagConnectionCount;
    private Location lastLocation;

    public TagTrip(String tagMacAddress, int tripCount, int tagConnectionCount) {
        this.tagMacAddress = tagMacAddress;
        this.tripCount = tripCount;
        this.tagConnectionCount = tagConnectionCount;
    }

    public boolean isSameTrip(int tripCount, String tagMacAddress) {
        return this.tripCount == tripCount && this.tagMacAddress.equalsIgnoreCase(tagMacAddress);
    }

    public synchronized void addLocation(Location location) {
        lastLocation = location;
    }

    public synchronized Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public TagTrip clone() {
        TagTrip copy = new TagTrip(tagMacAddress, tripCount, tagConnectionCount);
        copy.lastLocation = getLastLocation();
        return copy;
    }

    @Override
    public String toString() {
        return "TagTrip{mac=" + tagMacAddress + ", trip=" + tripCount + ", connections=" + tagConnectionCount + "}";
    }
}
