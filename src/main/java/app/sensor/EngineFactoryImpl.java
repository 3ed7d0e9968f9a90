/*
 * Creates a GeofenceClientSpy from the given geofence source and payload sink, fetching the
 * RecordedEventMapper from the provider on each create call.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.GeofenceClientSpy;

public final class EngineFactoryImpl implements SensorFactory {
    public final javax.inject.Provider provider;

    public EngineFactoryImpl(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public final GeofenceClientSpy create(GeofenceSource geofenceSource, PayloadSink dropoff) {
        RecordedEventMapper mapper = (RecordedEventMapper) provider.get();
        return new GeofenceClientSpy(geofenceSource, dropoff, mapper);
    }
}
