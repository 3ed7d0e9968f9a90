package com.talvario.sdk.types;

/**
 * Where the user was first seen, sent once to update_profile.
 */
public class ProfileLocation {
    public float lat;
    public float lon;

    public ProfileLocation() {
    }

    public ProfileLocation(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /** A fix at 0,0 or outside the valid degree ranges is not a place worth sending. */
    public boolean isSane() {
        return !(lat == 0f && lon == 0f) && lat >= -90f && lat <= 90f && lon >= -180f && lon <= 180f;
    }

    @Override
    public String toString() {
        return "ProfileLocation{" + "lat=" + lat + ", " + "lon=" + lon + "}";
    }
}
