/*
 * Dagger factory that returns a KeyValueStore, produced from CmtCore2 by
 * OneCmtCoreModule.Companion.provideSdkVersions. The static methods let component code create the
 * factory or the store directly, and get() resolves the CmtCore2 provider first.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.CmtCore2;
import com.talvario.mobilesdk.core.internal.KeyValueStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideSdkVersionsFactory implements Factory<KeyValueStore> {
  private final Provider<CmtCore2> coreInternalApiProvider;

  public OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(Provider<CmtCore2> coreInternalApiProvider) {
    this.coreInternalApiProvider = coreInternalApiProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideSdkVersionsFactory create(Provider<CmtCore2> coreInternalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(coreInternalApiProvider);
  }

  public static KeyValueStore provideSdkVersions(CmtCore2 coreInternalApi) {
    KeyValueStore sdkVersions = OneCmtCoreModule.Companion.provideSdkVersions(coreInternalApi);
    // The module method must return non-null, and a null here throws immediately.
    Preconditions.checkNotNullFromProvides(sdkVersions);
    return sdkVersions;
  }

  @Override
  public KeyValueStore get() {
    // Nothing is cached, so each call goes back through the provider and the module.
    return provideSdkVersions(coreInternalApiProvider.get());
  }
}
