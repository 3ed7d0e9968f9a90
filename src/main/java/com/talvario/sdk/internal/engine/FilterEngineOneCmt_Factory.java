package com.talvario.sdk.internal.engine;

import com.talvario.sdk.FeConfigFactory;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import dagger.internal.Factory;
import javax.inject.Provider;
import sensorengine.FilterEngineManager;
import sensorengine.ManualStateManager;

/**
 * Dagger factory for FilterEngineOneCmt.
 */
public final class FilterEngineOneCmt_Factory implements Factory<FilterEngineOneCmt> {
  private final Provider<FilterEngineManager> sensorEngineFilterEngineManagerProvider;

  private final Provider<FeConfigFactory> feConfigFactoryProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ManualStateManager> manualStateManagerProvider;

  public FilterEngineOneCmt_Factory(Provider<FilterEngineManager> sensorEngineFilterEngineManagerProvider, Provider<FeConfigFactory> feConfigFactoryProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<ManualStateManager> manualStateManagerProvider) {
    this.sensorEngineFilterEngineManagerProvider = sensorEngineFilterEngineManagerProvider;
    this.feConfigFactoryProvider = feConfigFactoryProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.manualStateManagerProvider = manualStateManagerProvider;
  }

  public static FilterEngineOneCmt_Factory create(Provider<FilterEngineManager> sensorEngineFilterEngineManagerProvider, Provider<FeConfigFactory> feConfigFactoryProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<ManualStateManager> manualStateManagerProvider) {
    return new FilterEngineOneCmt_Factory(sensorEngineFilterEngineManagerProvider, feConfigFactoryProvider, featureFlagsProvider, manualStateManagerProvider);
  }

  public static FilterEngineOneCmt newInstance(FilterEngineManager sensorEngineFilterEngineManager, FeConfigFactory feConfigFactory, FeatureFlags featureFlags, ManualStateManager manualStateManager) {
    return new FilterEngineOneCmt(sensorEngineFilterEngineManager, feConfigFactory, featureFlags, manualStateManager);
  }

  @Override
  public FilterEngineOneCmt get() {
    return newInstance(sensorEngineFilterEngineManagerProvider.get(), feConfigFactoryProvider.get(), featureFlagsProvider.get(), manualStateManagerProvider.get());
  }
}
