package app.sensor;

import app.sdk.SdkConfiguration;
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineConfigApplierImpl;

/**
 * Builds a new FilterEngineConfigApplierImpl on every get(); each call pulls a fresh value from
 * all five value suppliers, in field order.
 */
public final class PdProviderFactory implements wk.c_2 {
  public final yk.a_2<FilterEngineInterface2> sensorProvider;
  public final wk.c_2 sensorConfigProvider;
  public final wk.c_2 sensorManagerProvider;
  public final EngineProvider sensorRegistry;
  public final yk.a_2<DispatcherProvider2> tripProvider;
  public final yk.a_2<EngineConfig> eventProvider;

  public PdProviderFactory(
    yk.a_2 sensorProvider,
    wk.d sensorConfigProvider,
    wk.d sensorManagerProvider,
    EngineProvider sensorRegistry,
    yk.a_2 tripProvider,
    yk.a_2 eventProvider) {
    this.sensorProvider = sensorProvider;
    this.sensorConfigProvider = sensorConfigProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRegistry = sensorRegistry;
    this.tripProvider = tripProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public final Object get() {
    // The values arrive as Object and are cast at construction, so a supplier of the wrong type
    // fails with ClassCastException only when get() runs.
    Object sensorProvider = this.sensorProvider.get();
    Object sensorConfigProvider = this.sensorConfigProvider.get();
    Object sensorManagerProvider = this.sensorManagerProvider.get();
    Object sensorRegistry = this.sensorRegistry.get();
    DispatcherProvider2 tripProvider = this.tripProvider.get();
    // The event provider itself is handed over, not its current value.
    yk.a_2<EngineConfig> eventProvider = this.eventProvider;

    return new FilterEngineConfigApplierImpl(
      (FilterEngineInterface2) sensorProvider,
      (EngineConfiguration) sensorConfigProvider,
      (SdkConfiguration) sensorManagerProvider,
      (FilterConfigSource) sensorRegistry,
      tripProvider,
      eventProvider);
  }
}
