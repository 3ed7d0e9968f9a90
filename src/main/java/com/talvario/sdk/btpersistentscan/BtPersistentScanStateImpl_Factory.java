package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfigExtensions;

import javax.inject.Provider;

/**
 * Builds a new BtPersistentScanStateImpl on every get call.
 */
public final class BtPersistentScanStateImpl_Factory implements Provider<BtPersistentScanStateImpl> {
  private final Provider<InternalConfigExtensions> configProvider;

  public BtPersistentScanStateImpl_Factory(Provider<InternalConfigExtensions> configProvider) {
    this.configProvider = configProvider;
  }

  public static BtPersistentScanStateImpl_Factory create(Provider<InternalConfigExtensions> configProvider) {
    return new BtPersistentScanStateImpl_Factory(configProvider);
  }

  public static BtPersistentScanStateImpl newInstance(InternalConfigExtensions config) {
    return new BtPersistentScanStateImpl(config);
  }

  @Override
  public BtPersistentScanStateImpl get() {
    return newInstance(configProvider.get());
  }
}
