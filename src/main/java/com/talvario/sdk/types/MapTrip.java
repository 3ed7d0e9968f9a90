package com.talvario.sdk.types;

/**
 * What a trip map shows: the box it lies in.
 */
public class MapTrip {
    public BoundingBox boundingBox;

    public MapTrip(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    @Override
    public String toString() {
        return "MapTrip{" + "boundingBox=" + boundingBox + "}";
    }
}
