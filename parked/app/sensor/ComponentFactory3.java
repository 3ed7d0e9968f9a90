package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.SpyingLocationManager;

import wiring.SupplierHolder;

/*
 * Creates a SpyingLocationManager for a collector and a repository,
 * using a mapper taken from the supplier held by mapperProvider.
 */
public final class ComponentFactory3 implements TrackerFactory {
    public final SupplierHolder mapperProvider;

    public ComponentFactory3(SupplierHolder mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final SpyingLocationManager createTracker(SensorCollector collector, PayloadSink repository) {
        // A new mapper is fetched from the supplier on every call, so its lifetime depends on the
        // supplier.
        Provider sup = (Provider) this.mapperProvider.supplier;
        RecordedLocationMapper2 mapper = (RecordedLocationMapper2) sup.get();
        return new SpyingLocationManager(collector, repository, mapper);
    }
}
