/*
 * Wraps one private access code set by the constructor; toString prints it in quotes.
 */
package com.talvario.drivewell.api.request;

public class BarcodeRequest {

    private String accessCode;

    public BarcodeRequest(String accessCode) {
        this.accessCode = accessCode;
    }

    @Override
    public String toString() {
        return "BarcodeRequest{" +
                "accessCode='" + accessCode + '\'' +
                '}';
    }
}
