/*
 * Extends MapTrip, built from a bounding box, with the drive's events, map waypoints and plain
 * points kept as given.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.sdk.types.BoundingBox;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.MapTrip;
import com.talvario.sdk.types.MapWaypoint;

import java.util.List;

public class FamilyScoredTrip extends MapTrip {

    public static final int PREPENDED_WAYPOINT = -1;

    public final List<Drive.Event> events;
    public final List<MapWaypoint> waypoints;
    public final List<LatLng> points;

    /**
     * The three lists are stored by reference, not copied, so later changes to them show here.
     */
    public FamilyScoredTrip(BoundingBox bb,  List<Drive.Event> events, List<MapWaypoint> waypoints, List<LatLng> points) {
        super(bb);
        this.events = events;
        this.waypoints = waypoints;
        this.points = points;
    }
}
