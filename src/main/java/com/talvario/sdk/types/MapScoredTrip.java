package com.talvario.sdk.types;

import java.util.List;
import java.util.Map;

/**
 * The map of a scored trip: its events, the waypoints from its results and the path through them.
 */
public class MapScoredTrip extends MapTrip {
    public MapEvent[] events;
    public List<MapWaypoint> waypoints;
    public List<LatLng> points;

    public MapScoredTrip(BoundingBox boundingBox, MapEvent[] events, List<MapWaypoint> waypoints, List<LatLng> points) {
        super(boundingBox);
        this.events = events;
        this.waypoints = waypoints;
        this.points = points;
    }
}
