package com.talvario.sdk.types;

import java.util.Date;

/**
 * One waypoint of a scored trip, with the speeds and the display code of its stretch.
 */
public class MapWaypoint {
    public float lat;
    public float lon;
    public Date ts;
    public Float avgMovingSpeedKmh;
    public Float maxSpeedKmh;
    public Float speedLimitKmh;
    public Float phoneMotion;
    public Integer displayCode;
    public Boolean prepended;

    public MapWaypoint(float lat, float lon, Date ts, Float avgMovingSpeedKmh, Float maxSpeedKmh, Float speedLimitKmh, Float phoneMotion, Integer displayCode, Boolean prepended) {
        this.lat = lat;
        this.lon = lon;
        this.ts = ts;
        this.avgMovingSpeedKmh = avgMovingSpeedKmh;
        this.maxSpeedKmh = maxSpeedKmh;
        this.speedLimitKmh = speedLimitKmh;
        this.phoneMotion = phoneMotion;
        this.displayCode = displayCode;
        this.prepended = prepended;
    }

    @Override
    public String toString() {
        return "MapWaypoint{" + "lat=" + lat + ", " + "lon=" + lon + ", " + "ts=" + ts + ", " + "avgMovingSpeedKmh=" + avgMovingSpeedKmh + ", " + "maxSpeedKmh=" + maxSpeedKmh + ", " + "speedLimitKmh=" + speedLimitKmh + ", " + "phoneMotion=" + phoneMotion + ", " + "displayCode=" + displayCode + ", " + "prepended=" + prepended + "}";
    }
}
