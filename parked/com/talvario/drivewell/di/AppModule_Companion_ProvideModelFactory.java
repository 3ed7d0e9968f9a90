package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.Model;

import inject.Provider;

import app.common.Supplier;

/**
 * Delegates to the AppModule companion, so each get() yields whatever that companion method
 * returns for the current Application.
 */
public final class AppModule_Companion_ProvideModelFactory implements Provider<Model> {
  private final Supplier<Application> contextProvider;

  public AppModule_Companion_ProvideModelFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_Companion_ProvideModelFactory create(
      Supplier<Application> contextProvider) {
    return new AppModule_Companion_ProvideModelFactory(contextProvider);
  }

  /**
   * Static form for callers that already hold an Application.
   */
  public static Model provideModel(Application context) {
    Model model = AppModule.Companion.provideModel(context);
    n.n(model);
    return model;
  }

  @Override
  public Model get() {
    return provideModel(contextProvider.get());
  }
}
