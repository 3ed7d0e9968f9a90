/*
 * Resolves a SensorProvider and a TimeProvider2 on each call and combines them with a fixed mapper
 * object.
 */
package app.sensor;

/**
 * Builds a new GravityDataCollector on each get(), with the shared QuaternionMapper for each
 * collector.
 */
public final class SensorSourceFactory2 implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorProvider> sensorProviderSupplier;
  public final javax.inject.Provider<TimeProvider2> timeProviderSupplier;
  public SensorSourceFactory2(javax.inject.Provider sensorProviderSupplier, javax.inject.Provider timeProviderSupplier) {
    this.sensorProviderSupplier = sensorProviderSupplier;
    this.timeProviderSupplier = timeProviderSupplier;
  }

  @Override
  public final Object get() {
    // Resolution order is the sensor provider, then the time provider. A provider that throws
    // aborts the build before the collector is constructed.
    Object sensorProviderSupplier = this.sensorProviderSupplier.get();
    QuaternionMapper quaternionMapper = QuaternionMapper.INSTANCE;
    Object timeProviderSupplier = this.timeProviderSupplier.get();

    // Argument order matches the GravityDataCollector constructor. The casts throw
    // ClassCastException if a provider is wired wrongly.
    return new GravityDataCollector(
      (SensorProvider) sensorProviderSupplier,
      quaternionMapper,
      (TimeProvider2) timeProviderSupplier);
  }
}
