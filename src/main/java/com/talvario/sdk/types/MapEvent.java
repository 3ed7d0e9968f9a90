package com.talvario.sdk.types;

import java.util.Date;

/**
 * A driving event on a scored trip's map: where and when, its kind, its value and whether it was
 * severe.
 */
public class MapEvent {
    public float lat;
    public float lon;
    public Date ts;
    public MapEventType eventType;
    public Float value;
    public Boolean severe;

    @Override
    public String toString() {
        return "MapEvent{" + eventType + " ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", value=" + value + ", severe=" + severe + "}";
    }
}
