package com.talvario.sdk.types;

/**
 * Where the map camera was when the user sent feedback on an event.
 */
public class MapFeedbackCamera {
    public double lat;
    public double lon;
    public float zoom;

    public MapFeedbackCamera(double lat, double lon, float zoom) {
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "MapFeedbackCamera{" + "lat=" + lat + ", " + "lon=" + lon + ", " + "zoom=" + zoom + "}";
    }
}
