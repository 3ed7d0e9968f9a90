/*
 * Dagger factory that derives an AppInfoManager from CmtCore. get() resolves the core provider and
 * passes the core to provideAppInfoManager, which delegates to OneCmtCoreModule.Companion and
 * rejects a null result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory implements Factory<AppInfoManager> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory create(Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(coreProvider);
  }

  public static AppInfoManager provideAppInfoManager(CmtCore core) {
    AppInfoManager manager = OneCmtCoreModule.Companion.provideAppInfoManager(core);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  @Override
  public AppInfoManager get() {
    // The core is fetched from coreProvider on each call, and this factory does not cache the
    // manager.
    return provideAppInfoManager(coreProvider.get());
  }
}
