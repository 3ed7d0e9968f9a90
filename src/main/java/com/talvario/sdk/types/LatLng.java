package com.talvario.sdk.types;

import java.util.Objects;

/**
 * A point on the map, in degrees.
 */
public class LatLng {
    public double lat;
    public double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LatLng that = (LatLng) o;
        return Objects.equals(lat, that.lat)
                && Objects.equals(lng, that.lng);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lng);
    }

    @Override
    public String toString() {
        return "LatLng{" + "lat=" + lat + ", " + "lng=" + lng + "}";
    }
}
