package com.talvario.sdk.types;

/**
 * The box a trip lies in, in degrees; built as (south, west, north, east).
 */
public class BoundingBox {
    public float minLat;
    public float minLon;
    public float maxLat;
    public float maxLon;

    public BoundingBox(float south, float west, float north, float east) {
        this.minLat = south;
        this.minLon = west;
        this.maxLat = north;
        this.maxLon = east;
    }

    @Override
    public String toString() {
        return "BoundingBox{" + "minLat=" + minLat + ", " + "minLon=" + minLon + ", " + "maxLat=" + maxLat + ", " + "maxLon=" + maxLon + "}";
    }
}
