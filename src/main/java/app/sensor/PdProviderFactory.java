/*
 * Dagger factory building a FilterEngineConfigApplierImpl on every get() from six inputs. Five
 * inputs are resolved to instances when the applier is built. The EngineConfig provider is passed
 * unresolved, so any lookup of that config happens inside the applier rather than here.
 */
package app.sensor;

import sensorengine.SdkConfiguration;
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineConfigApplierImpl;

public final class PdProviderFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<FilterEngineInterface2> sensorProvider;
  /**
   * Declared as Factory because the constructor receives an InstanceFactory, which returns the one
   * instance it wraps on each get().
   */
  public final dagger.internal.Factory sensorConfigProvider;
  public final dagger.internal.Factory sensorManagerProvider;
  public final javax.inject.Provider sensorRegistry;
  public final javax.inject.Provider<DispatcherProvider2> tripProvider;
  public final javax.inject.Provider<EngineConfig> eventProvider;

  public PdProviderFactory(
    javax.inject.Provider sensorProvider,
    dagger.internal.InstanceFactory sensorConfigProvider,
    dagger.internal.InstanceFactory sensorManagerProvider,
    javax.inject.Provider sensorRegistry,
    javax.inject.Provider tripProvider,
    javax.inject.Provider eventProvider) {
    this.sensorProvider = sensorProvider;
    this.sensorConfigProvider = sensorConfigProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorRegistry = sensorRegistry;
    this.tripProvider = tripProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public final Object get() {
    Object sensorProvider = this.sensorProvider.get();
    Object sensorConfigProvider = this.sensorConfigProvider.get();
    Object sensorManagerProvider = this.sensorManagerProvider.get();
    Object sensorRegistry = this.sensorRegistry.get();
    // The field is typed, so this argument needs no cast.
    DispatcherProvider2 tripProvider = this.tripProvider.get();
    // The event provider itself is handed over, not its current value.
    javax.inject.Provider<EngineConfig> eventProvider = this.eventProvider;

    // The sensorRegistry value is cast to SessionFactory3. The two instance factories are cast to
    // InternalEngineConfiguration and SdkConfiguration.
    return new FilterEngineConfigApplierImpl(
      (FilterEngineInterface2) sensorProvider,
      (InternalEngineConfiguration) sensorConfigProvider,
      (SdkConfiguration) sensorManagerProvider,
      (SessionFactory3) sensorRegistry,
      tripProvider,
      eventProvider);
  }
}
