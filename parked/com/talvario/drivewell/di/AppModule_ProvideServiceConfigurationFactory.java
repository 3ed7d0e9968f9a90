package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.types.ServiceConfiguration;

import inject.Provider;

import app.common.Supplier;

/**
 * Calls the static AppModule method; each get() reads the Application supplier again.
 */
public final class AppModule_ProvideServiceConfigurationFactory implements Provider<ServiceConfiguration> {
  private final Supplier<Application> contextProvider;

  public AppModule_ProvideServiceConfigurationFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideServiceConfigurationFactory create(
      Supplier<Application> contextProvider) {
    return new AppModule_ProvideServiceConfigurationFactory(contextProvider);
  }

  /**
   * Static form for callers that already hold an Application; the configuration is not cached
   * here.
   */
  public static ServiceConfiguration provideServiceConfiguration(Application context) {
    ServiceConfiguration configuration = AppModule.provideServiceConfiguration(context);
    n.n(configuration);
    return configuration;
  }

  @Override
  public ServiceConfiguration get() {
    return provideServiceConfiguration(contextProvider.get());
  }
}
