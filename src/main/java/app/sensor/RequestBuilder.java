package app.sensor;

/**
 * Turns a configured state into a geofence configuration.
 */
public interface RequestBuilder {
    GeofenceConfiguration buildRequest(ConfiguredState configuredState);
}
