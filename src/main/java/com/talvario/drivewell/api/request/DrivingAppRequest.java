/*
 * Carries one filterFrom string, stored as given with no parsing or check; toString prints it in
 * quotes.
 */
package com.talvario.drivewell.api.request;

public class DrivingAppRequest {

    String filterFrom;

    public DrivingAppRequest(String filterFrom) {
        this.filterFrom = filterFrom;
    }

    @Override
    public String toString() {
        return "DrivingAppRequest{" +
                "filterFrom='" + filterFrom + '\'' +
                '}';
    }
}
