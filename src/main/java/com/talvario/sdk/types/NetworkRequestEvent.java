package com.talvario.sdk.types;

import okhttp3.Response;

/**
 * Posted for each reply from the app server, with the path it answered.
 */
public class NetworkRequestEvent {
    public final Response response;
    public final String path;

    public NetworkRequestEvent(Response response, String path) {
        this.response = response;
        this.path = path;
    }

    @Override
    public String toString() {
        return "NetworkRequestEvent{path=" + path + ", code=" + (response != null ? response.code() : -1) + "}";
    }
}
