package com.talvario.sdk.types;

import com.talvario.sdk.internal.types.LocationSource;

/**
 * A location kept for a trip's map while its results are pending: one JSON line per fix in the
 * trip's visualization file.
 */
public class SimpleLocation {
    private final long ts;
    private final double lat;
    private final double lon;
    private final double altitude;
    private final LocationSource source;

    public SimpleLocation(long ts, double lat, double lon, double altitude, LocationSource source) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.altitude = altitude;
        this.source = source;
    }

    public long getTimestamp() {
        return ts;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }

    public double getAltitude() {
        return altitude;
    }

    public LocationSource getSource() {
        return source;
    }

    /** A fix with a time and degrees in range, not the 0,0 of a missing one. */
    public boolean checkIntegrity() {
        return ts > 0 && !(lat == 0 && lon == 0) && lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    @Override
    public String toString() {
        return "SimpleLocation{ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", altitude=" + altitude + ", source=" + source + "}";
    }
}
