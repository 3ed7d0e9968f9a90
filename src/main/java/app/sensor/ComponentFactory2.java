/*
 * Dagger factory that builds a new SpyingSensorSource on every get() from twelve injected
 * providers. The constructor only stores the providers and resolves none of them. Each get()
 * resolves all twelve and passes them to the constructor in the same order. Whether the parts are
 * shared or fresh therefore depends on how each provider was bound. The casts in get() are
 * unchecked at compile time, so a wrongly bound provider fails only there, with
 * ClassCastException.
 */
package app.sensor;

public final class ComponentFactory2 implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorDataSources> sensorDataSourcesSupplier;
  public final javax.inject.Provider<PayloadSink> payloadSinkSupplier;
  public final javax.inject.Provider<SessionFactory> sessionFactoryProvider;
  public final javax.inject.Provider<TrackerFactory> trackerFactoryProvider;
  public final javax.inject.Provider<SessionCreator> sessionCreatorProvider;
  public final javax.inject.Provider<TriggerSensorFactory> triggerSensorFactoryProvider;
  public final javax.inject.Provider<SensorFactory> sensorFactoryProvider;
  public final javax.inject.Provider<EngineFactory3> engineFactory3Provider;
  public final javax.inject.Provider<CollectorFactory> collectorFactoryProvider;
  /**
   * Typed for BluetoothDeviceObserverFactory despite the recorder name, and it fills that
   * constructor slot.
   */
  public final javax.inject.Provider<BluetoothDeviceObserverFactory> recorderFactoryProvider;
  public final javax.inject.Provider<TriggerRecorder> triggerRecorderProvider;
  public final javax.inject.Provider<WrapperFactory> wrapperFactorySupplier;

  /**
   * Raw Provider and Factory parameters are stored in generically typed fields without checks. A
   * mismatch surfaces only at the casts in get().
   */
  public ComponentFactory2(
    javax.inject.Provider sensorDataSourcesSupplier,
    javax.inject.Provider payloadSinkSupplier,
    dagger.internal.Factory sessionFactoryProvider,
    dagger.internal.Factory trackerFactoryProvider,
    dagger.internal.Factory sessionCreatorProvider,
    dagger.internal.Factory triggerSensorFactoryProvider,
    dagger.internal.Factory sensorFactoryProvider,
    dagger.internal.Factory engineFactory3ProviderProvider,
    dagger.internal.Factory collectorFactoryProvider,
    dagger.internal.Factory recorderFactoryProvider,
    dagger.internal.Factory triggerRecorderProvider,
    dagger.internal.InstanceFactory wrapperFactorySupplier) {
    this.sensorDataSourcesSupplier = sensorDataSourcesSupplier;
    this.payloadSinkSupplier = payloadSinkSupplier;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.trackerFactoryProvider = trackerFactoryProvider;
    this.sessionCreatorProvider = sessionCreatorProvider;
    this.triggerSensorFactoryProvider = triggerSensorFactoryProvider;
    this.sensorFactoryProvider = sensorFactoryProvider;
    // The parameter named engineFactory3ProviderProvider fills the engineFactory3Provider field.
    this.engineFactory3Provider = engineFactory3ProviderProvider;
    this.collectorFactoryProvider = collectorFactoryProvider;
    this.recorderFactoryProvider = recorderFactoryProvider;
    this.triggerRecorderProvider = triggerRecorderProvider;
    this.wrapperFactorySupplier = wrapperFactorySupplier;
  }

  @Override
  public final Object get() {
    // Each provider is resolved once per call, in constructor order, before anything is built. A
    // provider that throws aborts the build.
    Object sensorDataSources = this.sensorDataSourcesSupplier.get();
    Object payloadSink = this.payloadSinkSupplier.get();
    Object sessionFactory = this.sessionFactoryProvider.get();
    Object trackerFactory = this.trackerFactoryProvider.get();
    Object sessionCreator = this.sessionCreatorProvider.get();
    Object triggerSensorFactory = this.triggerSensorFactoryProvider.get();
    Object sensorFactory = this.sensorFactoryProvider.get();
    Object engineFactory3Provider = this.engineFactory3Provider.get();
    Object collectorFactory = this.collectorFactoryProvider.get();
    Object recorderFactory = this.recorderFactoryProvider.get();
    Object triggerRecorder = this.triggerRecorderProvider.get();
    Object wrapperFactorySupplier = this.wrapperFactorySupplier.get();

    // Argument order must match the SpyingSensorSource constructor exactly. The casts restore
    // types that the raw Object locals have lost.
    return new SpyingSensorSource(
      (SensorDataSources) sensorDataSources,
      (PayloadSink) payloadSink,
      (SessionFactory) sessionFactory,
      (TrackerFactory) trackerFactory,
      (SessionCreator) sessionCreator,
      (TriggerSensorFactory) triggerSensorFactory,
      (SensorFactory) sensorFactory,
      (EngineFactory3) engineFactory3Provider,
      (CollectorFactory) collectorFactory,
      (BluetoothDeviceObserverFactory) recorderFactory,
      (TriggerRecorder) triggerRecorder,
      (WrapperFactory) wrapperFactorySupplier);
  }
}
