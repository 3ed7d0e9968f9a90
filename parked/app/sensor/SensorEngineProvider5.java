package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.CollectorManager;
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatCoordinatorImpl;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

/**
 * Builds a new HeartbeatCoordinatorImpl on every get from the injected providers.
 */
public final class SensorEngineProvider5 implements wk.c_2 {
    public final yk.a_2<CollectorManager> collectorProvider;
    public final yk.a_2<Flushable> clockProvider;
    public final yk.a_2<CurrentConfigProvider> timeConverterProvider;
    public final yk.a_2<HeartbeatSource> eventProvider;
    public final yk.a_2<DeviceContextReader> uploaderProvider;
    public final yk.a_2<SensorEngineDatabase> collectionProvider;
    public final yk.a_2<RateScaler> converterProvider;
    public final yk.a_2<DispatcherProvider2> databaseProvider;
    public final yk.a_2<RecordingManager> dispatcherProvider;

    public SensorEngineProvider5(yk.a_2<CollectorManager> collectorProvider, yk.a_2<DispatcherProvider2> databaseProvider, yk.a_2<RecordingManager> dispatcherProvider, yk.a_2<Flushable> clockProvider, yk.a_2<CurrentConfigProvider> timeConverterProvider, yk.a_2<HeartbeatSource> eventProvider, yk.a_2<DeviceContextReader> uploaderProvider, yk.a_2<SensorEngineDatabase> collectionProvider, yk.a_2<RateScaler> converterProvider) {
        this.collectorProvider = collectorProvider;
        this.databaseProvider = databaseProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.clockProvider = clockProvider;
        this.timeConverterProvider = timeConverterProvider;
        this.eventProvider = eventProvider;
        this.uploaderProvider = uploaderProvider;
        this.collectionProvider = collectionProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public final Object get() {
        // The database provider itself is passed, not its value, so the coordinator can resolve
        // the database lazily; every other dependency is resolved here. The argument order differs
        // from the field order, so keep it aligned with the constructor.
        return new HeartbeatCoordinatorImpl(this.collectorProvider.get(), this.databaseProvider.get(), this.dispatcherProvider.get(), this.clockProvider.get(), this.timeConverterProvider.get(), this.eventProvider.get(), this.uploaderProvider.get(), this.collectionProvider, this.converterProvider.get());
    }
}
