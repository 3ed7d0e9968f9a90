package com.talvario.sdk.types;

import java.util.Date;

/**
 * The map part of a trip's results file, as downloaded from S3.
 */
public class TripResultsJson {

    /** The waypoints and events of a scored trip. */
    public static class JsonMapData {
        public JsonWaypoint[] waypoints;
        public MapEvent[] events;
    }

    /** One waypoint as the results file writes it. */
    public static class JsonWaypoint {
        public float lat;
        public float lon;
        public Date ts;
        public Float avg_moving_speed_kmh;
        public Float max_speed_kmh;
        public Float speed_limit_kmh;
        public Float phone_motion;
        public Integer display_code;
        public Boolean prepended;
    }
}
