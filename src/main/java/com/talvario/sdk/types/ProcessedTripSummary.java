package com.talvario.sdk.types;

import java.util.TimeZone;

/**
 * A completed trip with its scores: the star ratings per category, the drive and passenger
 * scores, how it was classified and why it stopped.
 */
public class ProcessedTripSummary extends TripSummary {
    public Float starRating;
    public Float starRatingAccel;
    public Float starRatingBrake;
    public Float starRatingTurn;
    public Float starRatingSpeeding;
    public Float starRatingPhoneMotion;
    public Float starRatingNight;
    public Float starRatingSmoothness;
    public Float starRatingAwareness;
    public Float starRatingRoads;
    public boolean night;
    public boolean primaryDriver;
    public Float passengerStarRating;
    public Boolean tagOnly;
    public UserTransportationMode classificationLabel;
    public float score;
    public Float passengerScore;
    public DriveStartStopMethod stopReason;
    public transient Vehicle vehicle;

    public ProcessedTripSummary() {
    }

    public ProcessedTripSummary(String driveId, long processingSequence, Boolean hide, TimeZone tz,
                                DateTimePosition start, DateTimePosition end, Float distanceMapmatchedKm,
                                TripState tripState, Float starRating, Float starRatingAccel, Float starRatingBrake,
                                Float starRatingTurn, Float starRatingSpeeding, Float starRatingPhoneMotion,
                                Float starRatingNight, Float starRatingSmoothness, Float starRatingAwareness,
                                Float starRatingRoads, boolean night, String tagMacAddress, boolean primaryDriver,
                                Float passengerStarRating, Boolean tagOnly, UserTransportationMode classificationLabel,
                                Float score, Float passengerScore, DriveStartStopMethod stopReason, Vehicle vehicle) {
        super(driveId, processingSequence, hide, tz, start, end, distanceMapmatchedKm, tripState, tagMacAddress);
        this.starRating = starRating;
        this.starRatingAccel = starRatingAccel;
        this.starRatingBrake = starRatingBrake;
        this.starRatingTurn = starRatingTurn;
        this.starRatingSpeeding = starRatingSpeeding;
        this.starRatingPhoneMotion = starRatingPhoneMotion;
        this.starRatingNight = starRatingNight;
        this.starRatingSmoothness = starRatingSmoothness;
        this.starRatingAwareness = starRatingAwareness;
        this.starRatingRoads = starRatingRoads;
        this.night = night;
        this.primaryDriver = primaryDriver;
        this.passengerStarRating = passengerStarRating;
        this.tagOnly = tagOnly;
        this.classificationLabel = classificationLabel;
        if (score != null) this.score = score;
        this.passengerScore = passengerScore;
        this.stopReason = stopReason;
        this.vehicle = vehicle;
    }

    /** From start to end, or 0 when either time is missing. */
    public long getDurationMillis() {
        if (start == null || end == null || start.ts == null || end.ts == null) {
            return 0;
        }
        return end.ts.getTime() - start.ts.getTime();
    }
}
