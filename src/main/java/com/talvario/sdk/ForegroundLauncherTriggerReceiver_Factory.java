package com.talvario.sdk;

import dagger.internal.Factory;

/**
 * Dagger factory for ForegroundLauncherTriggerReceiver.
 */
public final class ForegroundLauncherTriggerReceiver_Factory implements Factory<ForegroundLauncherTriggerReceiver> {
  private static final ForegroundLauncherTriggerReceiver_Factory INSTANCE = new ForegroundLauncherTriggerReceiver_Factory();

  public static ForegroundLauncherTriggerReceiver_Factory create() {
    return INSTANCE;
  }

  public static ForegroundLauncherTriggerReceiver newInstance() {
    return new ForegroundLauncherTriggerReceiver();
  }

  @Override
  public ForegroundLauncherTriggerReceiver get() {
    return newInstance();
  }
}
