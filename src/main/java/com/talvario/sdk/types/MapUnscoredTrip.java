package com.talvario.sdk.types;

import java.util.List;

/**
 * The map of a trip still waiting for results: the locations recorded on the phone and the path through them.
 */
public class MapUnscoredTrip extends MapTrip {
    public List<SimpleLocation> locations;
    public List<LatLng> points;

    public MapUnscoredTrip(BoundingBox boundingBox, List<SimpleLocation> locations, List<LatLng> points) {
        super(boundingBox);
        this.locations = locations;
        this.points = points;
    }
}
