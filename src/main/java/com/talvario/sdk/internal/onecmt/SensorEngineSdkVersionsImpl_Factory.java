package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.internal.KeyValueStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SensorEngineSdkVersionsImpl.
 */
public final class SensorEngineSdkVersionsImpl_Factory implements Factory<SensorEngineSdkVersionsImpl> {
  private final Provider<KeyValueStore> coreSdkVersionsProvider;

  public SensorEngineSdkVersionsImpl_Factory(Provider<KeyValueStore> coreSdkVersionsProvider) {
    this.coreSdkVersionsProvider = coreSdkVersionsProvider;
  }

  public static SensorEngineSdkVersionsImpl_Factory create(Provider<KeyValueStore> coreSdkVersionsProvider) {
    return new SensorEngineSdkVersionsImpl_Factory(coreSdkVersionsProvider);
  }

  public static SensorEngineSdkVersionsImpl newInstance(KeyValueStore coreSdkVersions) {
    return new SensorEngineSdkVersionsImpl(coreSdkVersions);
  }

  @Override
  public SensorEngineSdkVersionsImpl get() {
    return newInstance(coreSdkVersionsProvider.get());
  }
}
