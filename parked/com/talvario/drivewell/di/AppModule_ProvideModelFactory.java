package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.Model;

import inject.Provider;

import app.common.Supplier;

/**
 * Calls the static AppModule method; each get() reads the Application supplier again.
 */
public final class AppModule_ProvideModelFactory implements Provider<Model> {
  private final Supplier<Application> contextProvider;

  public AppModule_ProvideModelFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideModelFactory create(Supplier<Application> contextProvider) {
    return new AppModule_ProvideModelFactory(contextProvider);
  }

  /**
   * Static form for callers that already hold an Application.
   */
  public static Model provideModel(Application context) {
    Model model = AppModule.provideModel(context);
    n.n(model);
    return model;
  }

  @Override
  public Model get() {
    return provideModel(contextProvider.get());
  }
}
