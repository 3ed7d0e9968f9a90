/*
 * Supplies a Context by calling provideContext on a held AppModule instance, passing the
 * Application from a provider. This differs from the AppModule factories in this package that call
 * a static method.
 */
package com.talvario.drivewell.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class AppModule_ProvideContextFactory implements Provider<Context> {
  /**
   * The module object itself is kept, since provideContext is an instance method.
   */
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideContext(AppModule instance, Application application) {
    Context context = instance.provideContext(application);
    // Throws NullPointerException if the module returns a null Context.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }
}
