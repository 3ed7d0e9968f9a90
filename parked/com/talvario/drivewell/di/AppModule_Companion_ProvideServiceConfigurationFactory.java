package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.types.ServiceConfiguration;

import inject.Provider;

import app.common.Supplier;

/**
 * Uses the AppModule companion, so no module instance is held by this factory.
 */
public final class AppModule_Companion_ProvideServiceConfigurationFactory implements Provider<ServiceConfiguration> {
  private final Supplier<Application> contextProvider;

  public AppModule_Companion_ProvideServiceConfigurationFactory(
      Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_Companion_ProvideServiceConfigurationFactory create(
      Supplier<Application> contextProvider) {
    return new AppModule_Companion_ProvideServiceConfigurationFactory(contextProvider);
  }

  /**
   * Reads the Application once per call; the returned configuration is not cached here.
   */
  public static ServiceConfiguration provideServiceConfiguration(Application context) {
    ServiceConfiguration configuration = AppModule.Companion.provideServiceConfiguration(context);
    n.n(configuration);
    return configuration;
  }

  @Override
  public ServiceConfiguration get() {
    return provideServiceConfiguration(contextProvider.get());
  }
}
