/*
 * Holds the application-wide Dagger component and injects DwApplication's fields in onCreate. The
 * ComponentSupplier builds DaggerDwApplication_HiltComponents_SingletonC with an
 * ApplicationContextModule wrapping this application, and ApplicationComponentManager keeps that
 * component for generatedComponent.
 */
package com.talvario.drivewell.app;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class Hilt_DwApplication extends MultiDexApplication implements GeneratedComponentManager {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerDwApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_DwApplication.this))
              .build();
        }
      });

  public Hilt_DwApplication() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public void onCreate() {
    ((DwApplication_GeneratedInjector) generatedComponent()).injectDwApplication((DwApplication) this);
    // Injection runs before super.onCreate, so fields are already set when the rest of startup
    // runs.
    super.onCreate();
  }
}
