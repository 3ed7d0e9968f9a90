/*
 * Dagger factory that yields an EventSource2 by passing the CmtCore2 from its provider to
 * OneCmtCoreModule.Companion.provideAuthUserProfileManager. get() resolves the provider on each
 * call. The static methods let component code build the factory, or the value itself, without
 * going through get().
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.CmtCore2;
import com.talvario.mobilesdk.core.internal.EventSource2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory implements Factory<EventSource2> {
  private final Provider<CmtCore2> coreInternalApiProvider;

  public OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(
          Provider<CmtCore2> coreInternalApiProvider) {
    this.coreInternalApiProvider = coreInternalApiProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory create(
          Provider<CmtCore2> coreInternalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(coreInternalApiProvider);
  }

  public static EventSource2 provideAuthUserProfileManager(CmtCore2 coreInternalApi) {
    EventSource2 manager = OneCmtCoreModule.Companion.provideAuthUserProfileManager(coreInternalApi);
    // Throws if the module method returns null, so consumers never receive a null EventSource2
    // from this path.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  @Override
  public EventSource2 get() {
    return provideAuthUserProfileManager(coreInternalApiProvider.get());
  }
}
