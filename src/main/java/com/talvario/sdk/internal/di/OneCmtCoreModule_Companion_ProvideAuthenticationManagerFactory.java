/*
 * Dagger factory that obtains the AuthenticationManager from CmtCore through
 * OneCmtCoreModule.Companion. get() resolves the core and forwards it to the static
 * provideAuthenticationManager, which component code can also call directly.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(
          Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory create(
          Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(coreProvider);
  }

  public static AuthenticationManager provideAuthenticationManager(CmtCore core) {
    AuthenticationManager manager = OneCmtCoreModule.Companion.provideAuthenticationManager(core);
    // A null from the module becomes an immediate exception at injection time rather than a later
    // failure where the manager is used.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  @Override
  public AuthenticationManager get() {
    return provideAuthenticationManager(coreProvider.get());
  }
}
