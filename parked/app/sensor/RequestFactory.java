package app.sensor;

import request.RequestParams;

/**
 * Builds a request from the given parameters.
 */
public interface RequestFactory {
    public Marker2 createRequest(RequestParams params);
}
