/*
 * Supplies a ModelConfiguration by calling provideModelConfiguration on AppModule.Companion with
 * the Application from its provider. AppModule_ProvideModelConfigurationFactory supplies the same
 * type through AppModule's static method instead.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.types.ModelConfiguration;

import javax.inject.Provider;
public final class AppModule_Companion_ProvideModelConfigurationFactory implements Provider<ModelConfiguration> {
  private final Provider<Application> contextProvider;

  public AppModule_Companion_ProvideModelConfigurationFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_Companion_ProvideModelConfigurationFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_Companion_ProvideModelConfigurationFactory(contextProvider);
  }

  public static ModelConfiguration provideModelConfiguration(Application context) {
    ModelConfiguration configuration = AppModule.Companion.provideModelConfiguration(context);
    // This is Dagger's null check for provider methods: a null configuration throws
    // NullPointerException here.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }

  @Override
  public ModelConfiguration get() {
    // The Application is fetched again on every call, since only its provider is stored.
    return provideModelConfiguration(contextProvider.get());
  }
}
