/*
 * Supplies a ServiceConfiguration by reading the Application from its provider and calling
 * AppModule.Companion.provideServiceConfiguration with it. Nothing is stored besides the provider.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;
public final class AppModule_Companion_ProvideServiceConfigurationFactory implements Provider<ServiceConfiguration> {
  private final Provider<Application> contextProvider;

  public AppModule_Companion_ProvideServiceConfigurationFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Static creator equivalent to the constructor, taking the same single provider.
   */
  public static AppModule_Companion_ProvideServiceConfigurationFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_Companion_ProvideServiceConfigurationFactory(contextProvider);
  }

  public static ServiceConfiguration provideServiceConfiguration(Application context) {
    ServiceConfiguration configuration = AppModule.Companion.provideServiceConfiguration(context);
    // A null configuration stops here with NullPointerException rather than spreading to
    // consumers.
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }

  @Override
  public ServiceConfiguration get() {
    return provideServiceConfiguration(contextProvider.get());
  }
}
