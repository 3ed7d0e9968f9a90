package com.talvario.sdk;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for BtScan8ConnectionUtilityImpl.
 */
public final class BtScan8ConnectionUtilityImpl_Factory implements Factory<BtScan8ConnectionUtilityImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<TagEnv> tagEnvProvider;

  private final Provider<BtScanExtensions> btScanExtensionsProvider;

  public BtScan8ConnectionUtilityImpl_Factory(Provider<Context> contextProvider, Provider<TagEnv> tagEnvProvider, Provider<BtScanExtensions> btScanExtensionsProvider) {
    this.contextProvider = contextProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.btScanExtensionsProvider = btScanExtensionsProvider;
  }

  public static BtScan8ConnectionUtilityImpl_Factory create(Provider<Context> contextProvider, Provider<TagEnv> tagEnvProvider, Provider<BtScanExtensions> btScanExtensionsProvider) {
    return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, tagEnvProvider, btScanExtensionsProvider);
  }

  public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv tagEnv, BtScanExtensions btScanExtensions) {
    return new BtScan8ConnectionUtilityImpl(context, tagEnv, btScanExtensions);
  }

  @Override
  public BtScan8ConnectionUtilityImpl get() {
    return newInstance(contextProvider.get(), tagEnvProvider.get(), btScanExtensionsProvider.get());
  }
}
