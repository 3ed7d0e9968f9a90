package com.talvario.sdk.types;

/**
 * The user's feedback on one event of a trip's map.
 */
public class MapFeedbackRequest {
    public String driveId;
    public MapEventType eventType;
    public double eventTs;
    public boolean correct;
    public String comment;
    public MapFeedbackCamera camera;
    public MapFeedbackMarker marker;

    public MapFeedbackRequest(String driveId, MapEventType eventType, double eventTs, boolean correct, String comment, MapFeedbackCamera camera, MapFeedbackMarker marker) {
        this.driveId = driveId;
        this.eventType = eventType;
        this.eventTs = eventTs;
        this.correct = correct;
        this.comment = comment;
        this.camera = camera;
        this.marker = marker;
    }

    @Override
    public String toString() {
        return "MapFeedbackRequest{" + "driveId=" + driveId + ", " + "eventType=" + eventType + ", " + "eventTs=" + eventTs + ", " + "correct=" + correct + ", " + "comment=" + comment + ", " + "camera=" + camera + ", " + "marker=" + marker + "}";
    }
}
