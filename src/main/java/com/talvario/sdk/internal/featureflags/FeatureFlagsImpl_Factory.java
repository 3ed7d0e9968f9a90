package com.talvario.sdk.internal.featureflags;

import com.talvario.sdk.InternalConfigExtensions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for FeatureFlagsImpl.
 */
public final class FeatureFlagsImpl_Factory implements Factory<FeatureFlagsImpl> {
  private final Provider<InternalConfigExtensions> internalConfigProvider;

  public FeatureFlagsImpl_Factory(Provider<InternalConfigExtensions> internalConfigProvider) {
    this.internalConfigProvider = internalConfigProvider;
  }

  public static FeatureFlagsImpl_Factory create(Provider<InternalConfigExtensions> internalConfigProvider) {
    return new FeatureFlagsImpl_Factory(internalConfigProvider);
  }

  public static FeatureFlagsImpl newInstance(InternalConfigExtensions internalConfig) {
    return new FeatureFlagsImpl(internalConfig);
  }

  @Override
  public FeatureFlagsImpl get() {
    return newInstance(internalConfigProvider.get());
  }
}
