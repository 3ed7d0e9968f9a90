package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SensorEngineIdProviderImpl.
 */
public final class SensorEngineIdProviderImpl_Factory implements Factory<SensorEngineIdProviderImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AppInfoManager> appInfoManagerProvider;

  public SensorEngineIdProviderImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AppInfoManager> appInfoManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
  }

  public static SensorEngineIdProviderImpl_Factory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AppInfoManager> appInfoManagerProvider) {
    return new SensorEngineIdProviderImpl_Factory(authenticationManagerProvider, appInfoManagerProvider);
  }

  public static SensorEngineIdProviderImpl newInstance(AuthenticationManager authenticationManager, AppInfoManager appInfoManager) {
    return new SensorEngineIdProviderImpl(authenticationManager, appInfoManager);
  }

  @Override
  public SensorEngineIdProviderImpl get() {
    return newInstance(authenticationManagerProvider.get(), appInfoManagerProvider.get());
  }
}
