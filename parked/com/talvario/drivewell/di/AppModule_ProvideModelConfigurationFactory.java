package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.types.ModelConfiguration;

import inject.Provider;

import app.common.Supplier;

/**
 * Calls the static AppModule method rather than the companion; the companion-based factory for the
 * same type is a separate class.
 */
public final class AppModule_ProvideModelConfigurationFactory implements Provider<ModelConfiguration> {
  private final Supplier<Application> contextProvider;

  public AppModule_ProvideModelConfigurationFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideModelConfigurationFactory create(
      Supplier<Application> contextProvider) {
    return new AppModule_ProvideModelConfigurationFactory(contextProvider);
  }

  /**
   * Reads the Application once per call; the configuration is not cached here.
   */
  public static ModelConfiguration provideModelConfiguration(Application context) {
    ModelConfiguration configuration = AppModule.provideModelConfiguration(context);
    n.n(configuration);
    return configuration;
  }

  @Override
  public ModelConfiguration get() {
    return provideModelConfiguration(contextProvider.get());
  }
}
