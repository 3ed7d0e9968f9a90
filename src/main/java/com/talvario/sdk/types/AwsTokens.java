package com.talvario.sdk.types;

import java.util.Date;

/**
 * Temporary AWS credentials for reading trip results; one set is kept until it expires or is invalidated.
 */
public class AwsTokens extends AppServerResponse {
    public String accessKey;
    public String secretKey;
    public String sessionToken;
    public Date expiration;

    private static AwsTokens current;

    /** The kept tokens, or null when none are kept or they have expired. */
    public static synchronized AwsTokens get() {
        if (current != null && current.expiration != null && current.expiration.getTime() <= System.currentTimeMillis()) {
            current = null;
        }
        return current;
    }

    public static synchronized void set(AwsTokens tokens) {
        current = tokens;
    }

    public static synchronized void invalidate() {
        current = null;
    }

    @Override
    public String toString() {
        return "AwsTokens{" + "accessKey=" + accessKey + ", " + "secretKey=" + secretKey + ", " + "sessionToken=" + sessionToken + ", " + "expiration=" + expiration + "}";
    }
}
