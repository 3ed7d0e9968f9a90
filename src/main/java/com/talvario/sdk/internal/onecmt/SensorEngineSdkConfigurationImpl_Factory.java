package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfigExtensions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SensorEngineSdkConfigurationImpl.
 */
public final class SensorEngineSdkConfigurationImpl_Factory implements Factory<SensorEngineSdkConfigurationImpl> {
  private final Provider<InternalConfigExtensions> internalConfigExtensionsProvider;

  public SensorEngineSdkConfigurationImpl_Factory(Provider<InternalConfigExtensions> internalConfigExtensionsProvider) {
    this.internalConfigExtensionsProvider = internalConfigExtensionsProvider;
  }

  public static SensorEngineSdkConfigurationImpl_Factory create(Provider<InternalConfigExtensions> internalConfigExtensionsProvider) {
    return new SensorEngineSdkConfigurationImpl_Factory(internalConfigExtensionsProvider);
  }

  public static SensorEngineSdkConfigurationImpl newInstance(InternalConfigExtensions internalConfigExtensions) {
    return new SensorEngineSdkConfigurationImpl(internalConfigExtensions);
  }

  @Override
  public SensorEngineSdkConfigurationImpl get() {
    return newInstance(internalConfigExtensionsProvider.get());
  }
}
