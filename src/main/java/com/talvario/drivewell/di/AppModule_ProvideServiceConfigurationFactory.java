/*
 * Supplies a ServiceConfiguration from the static AppModule.provideServiceConfiguration, with the
 * Application fetched from the provider on each get(). The companion-based factory in this package
 * provides the same type by another route.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;
public final class AppModule_ProvideServiceConfigurationFactory implements Provider<ServiceConfiguration> {
  private final Provider<Application> contextProvider;

  public AppModule_ProvideServiceConfigurationFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideServiceConfigurationFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_ProvideServiceConfigurationFactory(contextProvider);
  }

  public static ServiceConfiguration provideServiceConfiguration(Application context) {
    ServiceConfiguration configuration = AppModule.provideServiceConfiguration(context);
    // A null configuration throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }

  @Override
  public ServiceConfiguration get() {
    // There is no caching, so every call repeats the module call.
    return provideServiceConfiguration(contextProvider.get());
  }
}
