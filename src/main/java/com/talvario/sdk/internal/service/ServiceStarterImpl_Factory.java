package com.talvario.sdk.internal.service;

import android.content.Context;
import com.talvario.sdk.types.Configuration;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ServiceStarterImpl.
 */
public final class ServiceStarterImpl_Factory implements Factory<ServiceStarterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configProvider;

  private final Provider<ServiceIntentFactory> serviceIntentFactoryProvider;

  public ServiceStarterImpl_Factory(Provider<Context> contextProvider, Provider<Configuration> configProvider, Provider<ServiceIntentFactory> serviceIntentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.serviceIntentFactoryProvider = serviceIntentFactoryProvider;
  }

  public static ServiceStarterImpl_Factory create(Provider<Context> contextProvider, Provider<Configuration> configProvider, Provider<ServiceIntentFactory> serviceIntentFactoryProvider) {
    return new ServiceStarterImpl_Factory(contextProvider, configProvider, serviceIntentFactoryProvider);
  }

  public static ServiceStarterImpl newInstance(Context context, Configuration config, ServiceIntentFactory serviceIntentFactory) {
    return new ServiceStarterImpl(context, config, serviceIntentFactory);
  }

  @Override
  public ServiceStarterImpl get() {
    return newInstance(contextProvider.get(), configProvider.get(), serviceIntentFactoryProvider.get());
  }
}
