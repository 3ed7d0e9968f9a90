/*
 * Supplies the SDK Model by passing the Application from its provider to
 * AppModule.Companion.provideModel. The static AppModule.provideModel is reached through
 * AppModule_ProvideModelFactory instead.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.Model;

import javax.inject.Provider;
public final class AppModule_Companion_ProvideModelFactory implements Provider<Model> {
  private final Provider<Application> contextProvider;

  public AppModule_Companion_ProvideModelFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_Companion_ProvideModelFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_Companion_ProvideModelFactory(contextProvider);
  }

  public static Model provideModel(Application context) {
    Model model = AppModule.Companion.provideModel(context);
    // Throws NullPointerException if the companion method returns null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }

  @Override
  public Model get() {
    // No instance is kept here, so each get() calls the companion again.
    return provideModel(contextProvider.get());
  }
}
