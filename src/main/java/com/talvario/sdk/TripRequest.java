package com.talvario.sdk;

import java.util.UUID;

/**
 * A request to the trip recording service: who asked and why, under an id for the logs.
 */
public class TripRequest {
    public final String id = UUID.randomUUID().toString().substring(0, 8);
    public final String source;
    public final String trigger;

    public TripRequest(String source, String trigger) {
        this.source = source;
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", source=" + source + ", trigger=" + trigger + "}";
    }
}
