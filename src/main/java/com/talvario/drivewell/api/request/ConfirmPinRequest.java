/*
 * Carries a legal reference, a device id and a PIN, all package-private and set by the
 * constructor; toString prints all three, the PIN included, in quotes.
 */
package com.talvario.drivewell.api.request;

public class ConfirmPinRequest {
    String legalRef;
    String deviceId;
    String pin;

    public ConfirmPinRequest(String legalRef, String deviceId, String pin) {
        this.legalRef = legalRef;
        this.deviceId = deviceId;
        this.pin = pin;
    }

    @Override
    public String toString() {
        return "ConfirmPinRequest{" +
                "legalRef='" + legalRef + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", pin='" + pin + '\'' +
                '}';
    }
}
