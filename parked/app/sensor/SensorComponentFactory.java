package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.GeofenceCollector;

/**
 * Builds a new GeofenceCollector from seven suppliers on every get call.
 */
public final class SensorComponentFactory implements wk.c_2 {
    public final yk.a_2<LocationDataFactory> locationDataProvider;
    public final yk.a_2<SensorFlowSource> sensorFlowProvider;
    public final yk.a_2<CurrentHolder> currentHolderProvider;
    public final yk.a_2<TimeProvider2> timeProvider;
    public final yk.a_2<TimedFlag> timedFlagProvider;
    public final yk.a_2<GeofenceSource> geofenceSourceProvider;
    public final yk.a_2<SensorStatus> sensorStatusProvider;

    /**
     * Each supplier is kept in the slot matching its position in the GeofenceCollector
     * constructor.
     */
    public SensorComponentFactory(LocationDataSupplier locationDataSupplier, yk.a_2 sensorFlowSupplier, yk.a_2 currentHolderSupplier, yk.a_2 timeSupplier, yk.a_2 timedFlagSupplier, yk.a_2 geofenceSourceSupplier, yk.a_2 sensorStatusSupplier) {
        this.locationDataProvider = locationDataSupplier;
        this.sensorFlowProvider = sensorFlowSupplier;
        this.currentHolderProvider = currentHolderSupplier;
        this.timeProvider = timeSupplier;
        this.timedFlagProvider = timedFlagSupplier;
        this.geofenceSourceProvider = geofenceSourceSupplier;
        this.sensorStatusProvider = sensorStatusSupplier;
    }

    @Override
    public final Object get() {
        final LocationDataFactory locationDataFactory = this.locationDataProvider.get();
        final SensorFlowSource sensorFlowSource = this.sensorFlowProvider.get();
        final CurrentHolder currentHolder = this.currentHolderProvider.get();
        final TimeProvider2 timeProvider = this.timeProvider.get();
        final TimedFlag timedFlag = this.timedFlagProvider.get();
        final GeofenceSource geofenceSource = this.geofenceSourceProvider.get();
        final SensorStatus sensorStatus = this.sensorStatusProvider.get();
        // Argument order must match the GeofenceCollector constructor, since several parameters
        // are not told apart by their types alone.
        final GeofenceCollector geofenceCollector = new GeofenceCollector(locationDataFactory, sensorFlowSource, currentHolder, timeProvider, timedFlag, geofenceSource, sensorStatus);
        return geofenceCollector;
    }
}
