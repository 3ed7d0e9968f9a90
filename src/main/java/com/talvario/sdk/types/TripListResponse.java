package com.talvario.sdk.types;

import java.util.List;

/**
 * Trips changed on the server after the processing sequence asked for.
 */
public class TripListResponse extends AppServerResponse {
    public List<ProcessedTripSummary> drives;
    public long processingSequence;

    @Override
    public String toString() {
        return "TripListResponse{" + "drives=" + drives + ", " + "processingSequence=" + processingSequence + "}";
    }
}
