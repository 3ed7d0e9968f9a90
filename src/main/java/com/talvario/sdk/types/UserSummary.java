package com.talvario.sdk.types;

import java.util.Objects;

/**
 * The user's standing: score, the highest score possible, whether a competition runs, and the
 * trip counts and distance the score is built from.
 */
public class UserSummary extends AppServerResponse {
    public Float score;
    public int maxScore;
    public boolean competitionMode;
    public TripMetrics tripMetrics;

    /** The trips and distance that count towards the score. */
    public static class TripMetrics {
        public int userScoreTrips;
        public float userScoreKm;
        public int totalTrips;
        public int carfreeTrips;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TripMetrics)) {
                return false;
            }
            TripMetrics that = (TripMetrics) o;
            return userScoreTrips == that.userScoreTrips && userScoreKm == that.userScoreKm
                    && totalTrips == that.totalTrips && carfreeTrips == that.carfreeTrips;
        }

        @Override
        public int hashCode() {
            return Objects.hash(userScoreTrips, userScoreKm, totalTrips, carfreeTrips);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserSummary)) {
            return false;
        }
        UserSummary that = (UserSummary) o;
        return competitionMode == that.competitionMode && Objects.equals(score, that.score)
                && maxScore == that.maxScore && Objects.equals(tripMetrics, that.tripMetrics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(score, maxScore, competitionMode, tripMetrics);
    }
}
