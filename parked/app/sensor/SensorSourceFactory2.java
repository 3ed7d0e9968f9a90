package app.sensor;

/**
 * Builds a new GravityDataCollector on each get(), with a fresh QuaternionMapper for each
 * collector.
 */
public final class SensorSourceFactory2 implements wk.c_2 {
  public final yk.a_2<SensorProvider> sensorProviderSupplier;
  public final yk.a_2<TimeProvider2> timeProviderSupplier;
  public SensorSourceFactory2(yk.a_2 sensorProviderSupplier, yk.a_2 timeProviderSupplier) {
    this.sensorProviderSupplier = sensorProviderSupplier;
    this.timeProviderSupplier = timeProviderSupplier;
  }

  @Override
  public final Object get() {
    Object sensorProviderSupplier = this.sensorProviderSupplier.get();
    QuaternionMapper quaternionMapper = new QuaternionMapper();
    Object timeProviderSupplier = this.timeProviderSupplier.get();

    return new GravityDataCollector(
      (SensorProvider) sensorProviderSupplier,
      quaternionMapper,
      (TimeProvider2) timeProviderSupplier);
  }
}
