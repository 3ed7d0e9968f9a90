package com.talvario.sdk.internal.tuplewriter;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.onecmt.SensorEngineExt;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SwitchingTupleSink.
 */
public final class SwitchingTupleSink_Factory implements Factory<SwitchingTupleSink> {
  private final Provider<SensorEngineExt> sensorEngineExtProvider;

  private final Provider<FilterEngineInterface> filterEngineProvider;

  public SwitchingTupleSink_Factory(Provider<SensorEngineExt> sensorEngineExtProvider, Provider<FilterEngineInterface> filterEngineProvider) {
    this.sensorEngineExtProvider = sensorEngineExtProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  public static SwitchingTupleSink_Factory create(Provider<SensorEngineExt> sensorEngineExtProvider, Provider<FilterEngineInterface> filterEngineProvider) {
    return new SwitchingTupleSink_Factory(sensorEngineExtProvider, filterEngineProvider);
  }

  public static SwitchingTupleSink newInstance(SensorEngineExt sensorEngineExt, FilterEngineInterface filterEngine) {
    return new SwitchingTupleSink(sensorEngineExt, filterEngine);
  }

  @Override
  public SwitchingTupleSink get() {
    return newInstance(sensorEngineExtProvider.get(), filterEngineProvider.get());
  }
}
