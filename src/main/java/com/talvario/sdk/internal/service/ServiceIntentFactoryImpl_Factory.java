package com.talvario.sdk.internal.service;

import com.talvario.sdk.types.ServiceConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ServiceIntentFactoryImpl.
 */
public final class ServiceIntentFactoryImpl_Factory implements Factory<ServiceIntentFactoryImpl> {
  private final Provider<ServiceConfiguration> serviceConfigurationProvider;

  public ServiceIntentFactoryImpl_Factory(Provider<ServiceConfiguration> serviceConfigurationProvider) {
    this.serviceConfigurationProvider = serviceConfigurationProvider;
  }

  public static ServiceIntentFactoryImpl_Factory create(Provider<ServiceConfiguration> serviceConfigurationProvider) {
    return new ServiceIntentFactoryImpl_Factory(serviceConfigurationProvider);
  }

  public static ServiceIntentFactoryImpl newInstance(ServiceConfiguration serviceConfiguration) {
    return new ServiceIntentFactoryImpl(serviceConfiguration);
  }

  @Override
  public ServiceIntentFactoryImpl get() {
    return newInstance(serviceConfigurationProvider.get());
  }
}
