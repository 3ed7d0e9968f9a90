/*
 * Dagger factory that builds a new HeartbeatCoordinatorImpl from nine providers on every get call.
 * The constructor takes its providers in a different order from the field declarations, so the
 * wiring must follow the parameter list. Field names do not match what they supply:
 * databaseProvider yields a DispatcherProvider2 and dispatcherProvider yields a SensorSession.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatCoordinatorImpl;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

public final class SensorEngineProvider5 implements dagger.internal.Factory {
    public final javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.HeartbeatSource> collectorProvider;
    public final javax.inject.Provider<Flushable> clockProvider;
    public final javax.inject.Provider<CurrentConfigProvider> timeConverterProvider;
    public final javax.inject.Provider<HeartbeatSource> eventProvider;
    public final javax.inject.Provider<DeviceContextReader> uploaderProvider;
    public final javax.inject.Provider<SensorEngineDatabase> collectionProvider;
    public final javax.inject.Provider<RateScaler> converterProvider;
    public final javax.inject.Provider<DispatcherProvider2> databaseProvider;
    public final javax.inject.Provider<SensorSession> dispatcherProvider;

    public SensorEngineProvider5(javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.HeartbeatSource> collectorProvider, javax.inject.Provider<DispatcherProvider2> databaseProvider, javax.inject.Provider<SensorSession> dispatcherProvider, javax.inject.Provider<Flushable> clockProvider, javax.inject.Provider<CurrentConfigProvider> timeConverterProvider, javax.inject.Provider<HeartbeatSource> eventProvider, javax.inject.Provider<DeviceContextReader> uploaderProvider, javax.inject.Provider<SensorEngineDatabase> collectionProvider, javax.inject.Provider<RateScaler> converterProvider) {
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
        // The first provider's value is narrowed to HeartbeatTriggerSourceImpl and throws
        // ClassCastException for any other implementation. collectionProvider is passed as the
        // Provider itself rather than its value, so no database is obtained here; every other
        // dependency is resolved during this call.
        return new HeartbeatCoordinatorImpl((com.dratetec.mobilesdk.sensorengine.internal.HeartbeatTriggerSourceImpl) this.collectorProvider.get(), this.databaseProvider.get(), this.dispatcherProvider.get(), this.clockProvider.get(), this.timeConverterProvider.get(), this.eventProvider.get(), this.uploaderProvider.get(), this.collectionProvider, this.converterProvider.get());
    }
}
