/*
 * Dagger factory that supplies an AnalyticsSender from CmtCore2 through
 * OneCmtCoreModule.Companion.provideSessionActivator. Its output has the type that
 * SessionActivatorHelper_Factory consumes through its provider. get() resolves CmtCore2 before
 * each delegation.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.AnalyticsSender;
import com.talvario.mobilesdk.core.internal.CmtCore2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideSessionActivatorFactory implements Factory<AnalyticsSender> {
  private final Provider<CmtCore2> coreInternalApiProvider;

  public OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(Provider<CmtCore2> coreInternalApiProvider) {
    this.coreInternalApiProvider = coreInternalApiProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideSessionActivatorFactory create(
          Provider<CmtCore2> coreInternalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(coreInternalApiProvider);
  }

  public static AnalyticsSender provideSessionActivator(CmtCore2 coreInternalApi) {
    AnalyticsSender sessionActivator = OneCmtCoreModule.Companion.provideSessionActivator(coreInternalApi);
    // Non-null is enforced here: a null from the module throws before reaching any consumer.
    Preconditions.checkNotNullFromProvides(sessionActivator);
    return sessionActivator;
  }

  @Override
  public AnalyticsSender get() {
    return provideSessionActivator(coreInternalApiProvider.get());
  }
}
