package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.SpyingLocationManager;

/*
 * Creates a SpyingLocationManager for a collector and a repository,
 * using a mapper taken from the supplier held by mapperProvider.
 */
public final class ComponentFactory3 implements TrackerFactory {
    public final Provider mapperProvider;

    public ComponentFactory3(Provider mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final SpyingLocationManager createTracker(SensorFlowSource collector, PayloadSink repository) {
        // A new mapper is fetched from the supplier on every call, so its lifetime depends on the
        // supplier.
        Provider sup = this.mapperProvider;
        RecordedLocationMapper mapper = (RecordedLocationMapper) sup.get();
        return new SpyingLocationManager(collector, repository, mapper);
    }
}
