package com.talvario.sdk;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for BtScanExtensionsImpl.
 */
public final class BtScanExtensionsImpl_Factory implements Factory<BtScanExtensionsImpl> {
  private final Provider<Context> contextProvider;

  public BtScanExtensionsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BtScanExtensionsImpl_Factory create(Provider<Context> contextProvider) {
    return new BtScanExtensionsImpl_Factory(contextProvider);
  }

  public static BtScanExtensionsImpl newInstance(Context context) {
    return new BtScanExtensionsImpl(context);
  }

  @Override
  public BtScanExtensionsImpl get() {
    return newInstance(contextProvider.get());
  }
}
