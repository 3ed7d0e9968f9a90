/*
 * Supplies a ModelConfiguration through the static AppModule.provideModelConfiguration, passing
 * the Application taken from its provider on each get().
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.types.ModelConfiguration;

import javax.inject.Provider;
public final class AppModule_ProvideModelConfigurationFactory implements Provider<ModelConfiguration> {
  private final Provider<Application> contextProvider;

  public AppModule_ProvideModelConfigurationFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideModelConfigurationFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_ProvideModelConfigurationFactory(contextProvider);
  }

  public static ModelConfiguration provideModelConfiguration(Application context) {
    // Called on AppModule itself, not on its Companion.
    // AppModule_Companion_ProvideModelConfigurationFactory yields the same type by calling the
    // Companion.
    ModelConfiguration configuration = AppModule.provideModelConfiguration(context);
    // Turns a null result into a NullPointerException at the point of provision.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }

  @Override
  public ModelConfiguration get() {
    return provideModelConfiguration(contextProvider.get());
  }
}
