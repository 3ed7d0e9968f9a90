/*
 * Holds an HTTP status code and raw body; transient keeps both out of serialization.
 */
package com.talvario.drivewell.types.v2;

public class AppServerResponseV2 {
    public transient int httpCode = 0;
    public transient String rawBody;

    @Override
    public String toString() {
        return "AppServerResponse [httpCode=" + httpCode + ", rawBody=" + rawBody + "]";
    }
}
