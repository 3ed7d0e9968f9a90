/*
 * Supplies the SDK Model via the static AppModule.provideModel, fetching the Application from its
 * provider on every get() and keeping no result.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.Model;

import javax.inject.Provider;
public final class AppModule_ProvideModelFactory implements Provider<Model> {
  private final Provider<Application> contextProvider;

  public AppModule_ProvideModelFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static AppModule_ProvideModelFactory create(Provider<Application> contextProvider) {
    return new AppModule_ProvideModelFactory(contextProvider);
  }

  public static Model provideModel(Application context) {
    Model model = AppModule.provideModel(context);
    // A null Model is rejected here with NullPointerException.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }

  @Override
  public Model get() {
    return provideModel(contextProvider.get());
  }
}
