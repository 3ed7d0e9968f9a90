package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;
import javax.inject.Provider;
import sensorengine.SensorEngine;

/**
 * Dagger factory for SensorEngineExtImpl.
 */
public final class SensorEngineExtImpl_Factory implements Factory<SensorEngineExtImpl> {
  private final Provider<SensorEngine> sensorEngineProvider;

  public SensorEngineExtImpl_Factory(Provider<SensorEngine> sensorEngineProvider) {
    this.sensorEngineProvider = sensorEngineProvider;
  }

  public static SensorEngineExtImpl_Factory create(Provider<SensorEngine> sensorEngineProvider) {
    return new SensorEngineExtImpl_Factory(sensorEngineProvider);
  }

  public static SensorEngineExtImpl newInstance(SensorEngine sensorEngine) {
    return new SensorEngineExtImpl(sensorEngine);
  }

  @Override
  public SensorEngineExtImpl get() {
    return newInstance(sensorEngineProvider.get());
  }
}
