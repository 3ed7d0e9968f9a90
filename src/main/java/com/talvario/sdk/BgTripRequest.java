package com.talvario.sdk;

/**
 * A trip request made in the background (a broadcast or a bootstrap), not by the user.
 */
public class BgTripRequest extends TripRequest {
    public BgTripRequest(String source, String trigger) {
        super(source, trigger);
    }
}
