package com.talvario.sdk.types;

/**
 * A failed app server call, with the HTTP status it ended with.
 */
public class NetworkException extends Exception {
    public int httpCode;

    public NetworkException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
    }
}
