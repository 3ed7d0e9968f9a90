package com.talvario.sdk.internal.service;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AlwaysLaunchingForegroundServiceLauncher.
 */
public final class AlwaysLaunchingForegroundServiceLauncher_Factory implements Factory<AlwaysLaunchingForegroundServiceLauncher> {
  private final Provider<ServiceStarter> serviceStarterProvider;

  public AlwaysLaunchingForegroundServiceLauncher_Factory(Provider<ServiceStarter> serviceStarterProvider) {
    this.serviceStarterProvider = serviceStarterProvider;
  }

  public static AlwaysLaunchingForegroundServiceLauncher_Factory create(Provider<ServiceStarter> serviceStarterProvider) {
    return new AlwaysLaunchingForegroundServiceLauncher_Factory(serviceStarterProvider);
  }

  public static AlwaysLaunchingForegroundServiceLauncher newInstance(ServiceStarter serviceStarter) {
    return new AlwaysLaunchingForegroundServiceLauncher(serviceStarter);
  }

  @Override
  public AlwaysLaunchingForegroundServiceLauncher get() {
    return newInstance(serviceStarterProvider.get());
  }
}
