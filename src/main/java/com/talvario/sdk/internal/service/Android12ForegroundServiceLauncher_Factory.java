package com.talvario.sdk.internal.service;

import android.content.Context;
import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.internal.util.TimeProvider;
import com.talvario.sdk.util.Dispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for Android12ForegroundServiceLauncher.
 */
public final class Android12ForegroundServiceLauncher_Factory implements Factory<Android12ForegroundServiceLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<ForegroundServiceUnblocker> foregroundServiceUnblockerProvider;

  private final Provider<ServiceStarter> serviceStarterProvider;

  private final Provider<InternalConfigExtensions> internalConfigExtensionsProvider;

  private final Provider<ServiceIntentFactory> serviceIntentFactoryProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  private final Provider<TimeProvider> timeProviderProvider;

  public Android12ForegroundServiceLauncher_Factory(Provider<Context> contextProvider, Provider<ForegroundServiceUnblocker> foregroundServiceUnblockerProvider, Provider<ServiceStarter> serviceStarterProvider, Provider<InternalConfigExtensions> internalConfigExtensionsProvider, Provider<ServiceIntentFactory> serviceIntentFactoryProvider, Provider<Dispatchers> dispatchersProvider, Provider<TimeProvider> timeProviderProvider) {
    this.contextProvider = contextProvider;
    this.foregroundServiceUnblockerProvider = foregroundServiceUnblockerProvider;
    this.serviceStarterProvider = serviceStarterProvider;
    this.internalConfigExtensionsProvider = internalConfigExtensionsProvider;
    this.serviceIntentFactoryProvider = serviceIntentFactoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  public static Android12ForegroundServiceLauncher_Factory create(Provider<Context> contextProvider, Provider<ForegroundServiceUnblocker> foregroundServiceUnblockerProvider, Provider<ServiceStarter> serviceStarterProvider, Provider<InternalConfigExtensions> internalConfigExtensionsProvider, Provider<ServiceIntentFactory> serviceIntentFactoryProvider, Provider<Dispatchers> dispatchersProvider, Provider<TimeProvider> timeProviderProvider) {
    return new Android12ForegroundServiceLauncher_Factory(contextProvider, foregroundServiceUnblockerProvider, serviceStarterProvider, internalConfigExtensionsProvider, serviceIntentFactoryProvider, dispatchersProvider, timeProviderProvider);
  }

  public static Android12ForegroundServiceLauncher newInstance(Context context, ForegroundServiceUnblocker foregroundServiceUnblocker, ServiceStarter serviceStarter, InternalConfigExtensions internalConfigExtensions, ServiceIntentFactory serviceIntentFactory, Dispatchers dispatchers, TimeProvider timeProvider) {
    return new Android12ForegroundServiceLauncher(context, foregroundServiceUnblocker, serviceStarter, internalConfigExtensions, serviceIntentFactory, dispatchers, timeProvider);
  }

  @Override
  public Android12ForegroundServiceLauncher get() {
    return newInstance(contextProvider.get(), foregroundServiceUnblockerProvider.get(), serviceStarterProvider.get(), internalConfigExtensionsProvider.get(), serviceIntentFactoryProvider.get(), dispatchersProvider.get(), timeProviderProvider.get());
  }
}
