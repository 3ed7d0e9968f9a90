package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.SpyingLocationManager;

import r3.u_2;

/*
 * Creates a SpyingLocationManager for a collector and a repository,
 * using a mapper taken from the supplier held by mapperProvider.
 */
public final class ComponentFactory3 implements TrackerFactory {
    public final u_2 mapperProvider;

    public ComponentFactory3(u_2 mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final SpyingLocationManager createTracker(SensorFlowSource collector, PayloadSink repository) {
        // A new mapper is fetched from the supplier on every call, so its lifetime depends on the
        // supplier.
        Provider sup = (Provider) this.mapperProvider.supplier;
        RecordedLocationMapper mapper = (RecordedLocationMapper) sup.get();
        return new SpyingLocationManager(collector, repository, mapper);
    }
}
