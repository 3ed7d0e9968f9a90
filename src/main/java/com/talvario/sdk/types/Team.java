package com.talvario.sdk.types;

/**
 * The user's team and its standing.
 */
public class Team {
    public Float score;
    public UserSummary.TripMetrics tripMetrics;

    @Override
    public String toString() {
        return "Team{" + "score=" + score + ", " + "tripMetrics=" + tripMetrics + "}";
    }
}
