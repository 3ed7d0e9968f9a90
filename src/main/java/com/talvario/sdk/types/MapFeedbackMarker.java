package com.talvario.sdk.types;

/**
 * The marker the user sent feedback on.
 */
public class MapFeedbackMarker {
    public double lat;
    public double lon;
    public String title;
    public String snippet;

    public MapFeedbackMarker(double lat, double lon, String title, String snippet) {
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public String toString() {
        return "MapFeedbackMarker{" + "lat=" + lat + ", " + "lon=" + lon + ", " + "title=" + title + ", " + "snippet=" + snippet + "}";
    }
}
