/*
 * Serves SecondaryDriverViewModel's key string as a Provider. get and the static provide both read
 * KeyModule.provide and check that the result is not null before returning it. create returns one
 * shared instance held in InstanceHolder, which is built when that nested class is first loaded.
 */
package com.talvario.drivewell.secondary_driver.ui.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SecondaryDriverViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
