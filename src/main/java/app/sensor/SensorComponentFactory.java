/*
 * Builds a new GeofenceCollector on each get call from seven injected providers. They are read in
 * the order location data factory, sensor flow source, current holder, time provider, timed flag,
 * geofence source and battery info. The factory holds no other state. Some field names differ from
 * the types they carry; for example, the BatteryInfo provider is named sensorStatusProvider, so
 * match by type when rewiring.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.GeofenceCollector;

public final class SensorComponentFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<LocationDataFactory> locationDataProvider;
    public final javax.inject.Provider<SensorFlowSource> sensorFlowProvider;
    public final javax.inject.Provider<CurrentHolder> currentHolderProvider;
    public final javax.inject.Provider<TimeProvider2> timeProvider;
    public final javax.inject.Provider<TimedFlag> timedFlagProvider;
    public final javax.inject.Provider<GeofenceSource> geofenceSourceProvider;
    public final javax.inject.Provider<BatteryInfo> sensorStatusProvider;

    /**
     * Raw Provider parameters are stored into typed fields without a check. A supplier of the
     * wrong type fails only on the first get, with ClassCastException at the matching local.
     */
    public SensorComponentFactory(javax.inject.Provider locationDataSupplier, javax.inject.Provider sensorFlowSupplier, javax.inject.Provider currentHolderSupplier, javax.inject.Provider timeSupplier, javax.inject.Provider timedFlagSupplier, javax.inject.Provider geofenceSourceSupplier, javax.inject.Provider sensorStatusSupplier) {
        this.locationDataProvider = locationDataSupplier;
        this.sensorFlowProvider = sensorFlowSupplier;
        this.currentHolderProvider = currentHolderSupplier;
        this.timeProvider = timeSupplier;
        this.timedFlagProvider = timedFlagSupplier;
        this.geofenceSourceProvider = geofenceSourceSupplier;
        this.sensorStatusProvider = sensorStatusSupplier;
    }

    /**
     * Each call queries all seven providers in field order and returns a distinct collector.
     */
    @Override
    public final Object get() {
        final LocationDataFactory locationDataFactory = this.locationDataProvider.get();
        final SensorFlowSource sensorFlowSource = this.sensorFlowProvider.get();
        final CurrentHolder currentHolder = this.currentHolderProvider.get();
        final TimeProvider2 timeProvider = this.timeProvider.get();
        final TimedFlag timedFlag = this.timedFlagProvider.get();
        final GeofenceSource geofenceSource = this.geofenceSourceProvider.get();
        final BatteryInfo sensorStatus = this.sensorStatusProvider.get();
        // The argument order must follow the GeofenceCollector constructor exactly.
        final GeofenceCollector geofenceCollector = new GeofenceCollector(locationDataFactory, sensorFlowSource, currentHolder, timeProvider, timedFlag, geofenceSource, sensorStatus);
        return geofenceCollector;
    }
}
