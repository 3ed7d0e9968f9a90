package app.sensor;

/**
 * Builds a new SpyingSensorSource on each get() from twelve suppliers, each read once per call.
 */
public final class ComponentFactory2 implements wk.c_2 {
  public final yk.a_2<SensorDataSources> sensorDataSourcesSupplier;
  public final yk.a_2<PayloadSink> payloadSinkSupplier;
  public final yk.a_2<SessionFactory> sessionFactoryProvider;
  public final yk.a_2<TrackerFactory> trackerFactoryProvider;
  public final yk.a_2<SessionCreator> sessionCreatorProvider;
  public final yk.a_2<TriggerSensorFactory> triggerSensorFactoryProvider;
  public final yk.a_2<SensorFactory> sensorFactoryProvider;
  public final yk.a_2<EngineFactory3> engineFactory3Provider;
  public final yk.a_2<CollectorFactory> collectorFactoryProvider;
  public final yk.a_2<RecorderFactory> recorderFactoryProvider;
  public final yk.a_2<TriggerRecorder> triggerRecorderProvider;
  public final yk.a_2<WrapperFactory> wrapperFactorySupplier;

  public ComponentFactory2(
    yk.a_2 sensorDataSourcesSupplier,
    yk.a_2 payloadSinkSupplier,
    wk.c_2 sessionFactoryProvider,
    wk.c_2 trackerFactoryProvider,
    wk.c_2 sessionCreatorProvider,
    wk.c_2 triggerSensorFactoryProvider,
    wk.c_2 sensorFactoryProvider,
    wk.c_2 engineFactory3ProviderProvider,
    wk.c_2 collectorFactoryProvider,
    wk.c_2 recorderFactoryProvider,
    wk.c_2 triggerRecorderProvider,
    wk.d wrapperFactorySupplier) {
    this.sensorDataSourcesSupplier = sensorDataSourcesSupplier;
    this.payloadSinkSupplier = payloadSinkSupplier;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.trackerFactoryProvider = trackerFactoryProvider;
    this.sessionCreatorProvider = sessionCreatorProvider;
    this.triggerSensorFactoryProvider = triggerSensorFactoryProvider;
    this.sensorFactoryProvider = sensorFactoryProvider;
    this.engineFactory3Provider = engineFactory3ProviderProvider;
    this.collectorFactoryProvider = collectorFactoryProvider;
    this.recorderFactoryProvider = recorderFactoryProvider;
    this.triggerRecorderProvider = triggerRecorderProvider;
    this.wrapperFactorySupplier = wrapperFactorySupplier;
  }

  /**
   * Values are cast in the SpyingSensorSource constructor's parameter order; a supplier registered
   * in the wrong slot fails only here, at runtime, with ClassCastException. The order of the get()
   * calls is also the order in which dependencies are created.
   */
  @Override
  public final Object get() {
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
      (RecorderFactory) recorderFactory,
      (TriggerRecorder) triggerRecorder,
      (WrapperFactory) wrapperFactorySupplier);
  }
}
