package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.types.ServiceConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SensorEngineConfigFactoryImpl.
 */
public final class SensorEngineConfigFactoryImpl_Factory implements Factory<SensorEngineConfigFactoryImpl> {
  private final Provider<ServiceConfiguration> serviceConfigurationProvider;

  private final Provider<InternalConfigExtensions> internalConfigExtensionsProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public SensorEngineConfigFactoryImpl_Factory(Provider<ServiceConfiguration> serviceConfigurationProvider, Provider<InternalConfigExtensions> internalConfigExtensionsProvider, Provider<FeatureFlags> featureFlagsProvider) {
    this.serviceConfigurationProvider = serviceConfigurationProvider;
    this.internalConfigExtensionsProvider = internalConfigExtensionsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  public static SensorEngineConfigFactoryImpl_Factory create(Provider<ServiceConfiguration> serviceConfigurationProvider, Provider<InternalConfigExtensions> internalConfigExtensionsProvider, Provider<FeatureFlags> featureFlagsProvider) {
    return new SensorEngineConfigFactoryImpl_Factory(serviceConfigurationProvider, internalConfigExtensionsProvider, featureFlagsProvider);
  }

  public static SensorEngineConfigFactoryImpl newInstance(ServiceConfiguration serviceConfiguration, InternalConfigExtensions internalConfigExtensions, FeatureFlags featureFlags) {
    return new SensorEngineConfigFactoryImpl(serviceConfiguration, internalConfigExtensions, featureFlags);
  }

  @Override
  public SensorEngineConfigFactoryImpl get() {
    return newInstance(serviceConfigurationProvider.get(), internalConfigExtensionsProvider.get(), featureFlagsProvider.get());
  }
}
