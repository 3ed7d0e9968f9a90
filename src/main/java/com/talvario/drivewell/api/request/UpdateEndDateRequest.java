/*
 * Wraps one private end-date string, stored by the constructor without parsing; toString prints it
 * in quotes.
 */
package com.talvario.drivewell.api.request;

public class UpdateEndDateRequest {

    private String endDate;

    public UpdateEndDateRequest(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "UpdateEndDateRequest{" +
                "endDate='" + endDate + '\'' +
                '}';
    }
}
