package com.talvario.sdk;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for InternalConfigExtensionsImpl.
 */
public final class InternalConfigExtensionsImpl_Factory implements Factory<InternalConfigExtensionsImpl> {
  private final Provider<Context> contextProvider;

  public InternalConfigExtensionsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static InternalConfigExtensionsImpl_Factory create(Provider<Context> contextProvider) {
    return new InternalConfigExtensionsImpl_Factory(contextProvider);
  }

  public static InternalConfigExtensionsImpl newInstance(Context context) {
    return new InternalConfigExtensionsImpl(context);
  }

  @Override
  public InternalConfigExtensionsImpl get() {
    return newInstance(contextProvider.get());
  }
}
