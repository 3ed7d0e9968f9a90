/*
 * Dagger factory that supplies a TickerSource obtained from CmtCore2 through
 * OneCmtCoreModule.Companion.provideServerSync. get() resolves the CmtCore2 provider and passes
 * the result on, while create only wraps a provider without resolving it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.CmtCore2;
import com.talvario.mobilesdk.core.internal.TickerSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideServerSyncFactory implements Factory<TickerSource> {
  private final Provider<CmtCore2> coreInternalApiProvider;

  public OneCmtCoreModule_Companion_ProvideServerSyncFactory(Provider<CmtCore2> coreInternalApiProvider) {
    this.coreInternalApiProvider = coreInternalApiProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideServerSyncFactory create(Provider<CmtCore2> coreInternalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideServerSyncFactory(coreInternalApiProvider);
  }

  public static TickerSource provideServerSync(CmtCore2 coreInternalApi) {
    TickerSource serverSync = OneCmtCoreModule.Companion.provideServerSync(coreInternalApi);
    // A null TickerSource from the module throws here rather than being injected into consumers.
    Preconditions.checkNotNullFromProvides(serverSync);
    return serverSync;
  }

  @Override
  public TickerSource get() {
    return provideServerSync(coreInternalApiProvider.get());
  }
}
