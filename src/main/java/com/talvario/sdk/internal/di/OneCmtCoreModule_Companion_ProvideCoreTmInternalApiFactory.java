/*
 * Dagger factory that maps the public CmtCore to CmtCore2 by calling
 * OneCmtCoreModule.Companion.provideCoreTmInternalApi. CmtCore2 is the input type of the
 * SDK-versions, server-sync, session-activator and auth-user-profile factories here, so this
 * factory links them to CmtCore.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.internal.CmtCore2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory implements Factory<CmtCore2> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory create(
          Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(coreProvider);
  }

  public static CmtCore2 provideCoreTmInternalApi(CmtCore core) {
    CmtCore2 internalApi = OneCmtCoreModule.Companion.provideCoreTmInternalApi(core);
    // A null result fails fast here instead of propagating.
    Preconditions.checkNotNullFromProvides(internalApi);
    return internalApi;
  }

  @Override
  public CmtCore2 get() {
    return provideCoreTmInternalApi(coreProvider.get());
  }
}
