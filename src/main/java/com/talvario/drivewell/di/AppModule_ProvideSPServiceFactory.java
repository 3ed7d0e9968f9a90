/*
 * Supplies SPService by calling provideSPService on a held AppModule instance, passing the
 * Application obtained from its provider each time get() runs.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.drivewell.api.SPService;

import javax.inject.Provider;
public final class AppModule_ProvideSPServiceFactory implements Provider<SPService> {
  /**
   * The module is stored because provideSPService is an instance method of it.
   */
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideSPServiceFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideSPServiceFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvideSPServiceFactory(module, contextProvider);
  }

  public static SPService provideSPService(AppModule instance, Application application) {
    SPService service = instance.provideSPService(application);
    // Throws NullPointerException if the module returns null, so consumers never receive a null
    // service.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  @Override
  public SPService get() {
    return provideSPService(module, contextProvider.get());
  }
}
