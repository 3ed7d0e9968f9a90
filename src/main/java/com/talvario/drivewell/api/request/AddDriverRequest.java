/*
 * Carries a first name and a cellphone number, both private and set only by the constructor;
 * toString prints both in quotes.
 */
package com.talvario.drivewell.api.request;

public class AddDriverRequest {

    private String firstName;
    private String cellPhoneNumber;

    public AddDriverRequest(String firstName, String cellPhoneNumber) {
        this.firstName = firstName;
        this.cellPhoneNumber = cellPhoneNumber;
    }

    @Override
    public String toString() {
        return "AddDriverRequest{" +
                "firstName='" + firstName + '\'' +
                ", cellPhoneNumber='" + cellPhoneNumber + '\'' +
                '}';
    }
}
