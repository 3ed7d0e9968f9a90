package com.talvario.sdk.internal.service;

import dagger.internal.Factory;

/**
 * Dagger factory for NoOpForegroundServiceLauncher.
 */
public final class NoOpForegroundServiceLauncher_Factory implements Factory<NoOpForegroundServiceLauncher> {
  private static final NoOpForegroundServiceLauncher_Factory INSTANCE = new NoOpForegroundServiceLauncher_Factory();

  public static NoOpForegroundServiceLauncher_Factory create() {
    return INSTANCE;
  }

  public static NoOpForegroundServiceLauncher newInstance() {
    return new NoOpForegroundServiceLauncher();
  }

  @Override
  public NoOpForegroundServiceLauncher get() {
    return newInstance();
  }
}
