/*
 * Carries a cellphone number, first name and last name in public fields that the constructor
 * fills. Because the fields are public, they can still be changed afterwards; toString prints all
 * three in quotes.
 */
package com.talvario.drivewell.api.request;

public class RequestPinRequest {

    public String cellPhoneNumber;
    public String firstName;
    public String lastName;

    public RequestPinRequest(String cellPhoneNumber, String firstName, String lastName) {
        this.cellPhoneNumber = cellPhoneNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        return "RequestPinRequest{" +
                "cellPhoneNumber='" + cellPhoneNumber + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }
}
