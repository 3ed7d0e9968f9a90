/*
 * Carries a filterFrom and a filterTo string, stored as given with no check that one comes before
 * the other; toString prints both in quotes.
 */
package com.talvario.drivewell.api.request;

public class DrivingPointsHistoryRequest {

    String filterFrom;

    String filterTo;

    public DrivingPointsHistoryRequest(String filterFrom, String filterTo) {
        this.filterFrom = filterFrom;
        this.filterTo = filterTo;
    }

    @Override
    public String toString() {
        return "DrivingPointsHistoryRequest{" +
                "filterFrom='" + filterFrom + '\'' +
                ", filterTo='" + filterTo + '\'' +
                '}';
    }
}
