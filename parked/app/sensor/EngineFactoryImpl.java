package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingGeofenceClient;

/**
 * Builds a recording geofence client, taking its mapper from the component provider.
 */
public final class EngineFactoryImpl implements SensorFactory {
    public final screenshot.ComponentProvider provider;

    public EngineFactoryImpl(screenshot.ComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    public final RecordingGeofenceClient create(GeofenceSource geofenceSource, PayloadSink dropoff) {
        // The mapper is fetched on every create call.
        RecordedEventMapper mapper = (RecordedEventMapper) ((javax.inject.Provider) provider.mapperProvider).get();
        return new RecordingGeofenceClient(geofenceSource, dropoff, mapper);
    }
}
