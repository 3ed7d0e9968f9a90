/*
 * Builds registration data from a cellphone number, an optional first name, an end date and one
 * RentalNumber, which both constructors add to attributeList. toString shows RentalNumber entries
 * in the default Object form, since that class has no toString.
 */
package com.talvario.drivewell.api.request;

import java.util.ArrayList;
import java.util.List;

/**
 * clientConsent is always true; endDate is the one the constructor is given.
 */
public class RegisterRequest {

    String cellPhoneNumber;
    boolean clientConsent = true;
    List<RentalNumber> attributeList = new ArrayList<>();
    /**
     * Stays null when the three-argument constructor is used.
     */
    String firstName = null;
    /**
     * This default never survives construction, because both constructors overwrite endDate, even
     * with null.
     */
    String endDate = "9999-12-31 17:30";

    public RegisterRequest(String cellPhoneNumber, RentalNumber ren, String endDate) {
        this.cellPhoneNumber = cellPhoneNumber;
        this.endDate = endDate;
        // The list starts empty, so it holds exactly one entry, which is null if ren is null.
        this.attributeList.add(ren);
    }

    public RegisterRequest(String firstName, String cellPhoneNumber, RentalNumber ren, String endDate) {
        this.cellPhoneNumber = cellPhoneNumber;
        this.firstName = firstName;
        this.endDate = endDate;
        this.attributeList.add(ren);
    }

    @Override
    public String toString() {
        return "RegisterRequest{" +
                "cellPhoneNumber='" + cellPhoneNumber + '\'' +
                ", clientConsent=" + clientConsent +
                ", firstName='" + firstName + '\'' +
                ", endDate='" + endDate + '\'' +
                ", attributeList=" + attributeList +
                '}';
    }

    public static class RentalNumber {

        public RentalNumber(String value) {
            this.value = value;
        }

        /**
         * Every entry has this same fixed key; only value changes from one entry to the next.
         */
        String key = "RENTAL_AGR_NO";
        String value;
    }
}
