/*
 * Dagger factory that builds the CmtCore from three inputs: the Android Context, the
 * ServiceConfiguration and a Configuration. The AppInfoManager, AuthenticationManager,
 * OkHttpClient and CmtCore2 factories in this package take CmtCore as their input, and CmtCore2 in
 * turn feeds the remaining core factories. get() resolves all three providers and hands the values
 * to OneCmtCoreModule.Companion.provideCmtCore.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideCmtCoreFactory implements Factory<CmtCore> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceConfiguration> serviceConfigurationProvider;

  private final Provider<Configuration> configurationProvider;

  public OneCmtCoreModule_Companion_ProvideCmtCoreFactory(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> serviceConfigurationProvider, Provider<Configuration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
    this.configurationProvider = configurationProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideCmtCoreFactory create(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> serviceConfigurationProvider, Provider<Configuration> configurationProvider) {
    return new OneCmtCoreModule_Companion_ProvideCmtCoreFactory(contextProvider, serviceConfigurationProvider, configurationProvider);
  }

  public static CmtCore provideCmtCore(Context context, ServiceConfiguration serviceConfiguration, Configuration configuration) {
    CmtCore core = OneCmtCoreModule.Companion.provideCmtCore(context, serviceConfiguration, configuration);
    Preconditions.checkNotNullFromProvides(core);
    return core;
  }

  @Override
  public CmtCore get() {
    // Providers are resolved left to right: context, then service configuration, then
    // configuration. Each get() requests a fresh CmtCore, so any single-instance guarantee must
    // come from scoping outside this class.
    return provideCmtCore(contextProvider.get(), serviceConfigurationProvider.get(), configurationProvider.get());
  }
}
