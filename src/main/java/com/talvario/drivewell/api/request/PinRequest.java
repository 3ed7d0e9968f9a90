/*
 * Holds a cellphone number, a PIN and a device id as public fields with no constructor, so callers
 * set them after creating the object.
 */
package com.talvario.drivewell.api.request;

public class PinRequest {

    public String cellPhoneNumber;

    public String pin;

    public String deviceId;

    @Override
    public String toString() {
        return "PinRequest{" +
                "cellPhoneNumber='" + cellPhoneNumber + '\'' +
                ", pin='" + pin + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
