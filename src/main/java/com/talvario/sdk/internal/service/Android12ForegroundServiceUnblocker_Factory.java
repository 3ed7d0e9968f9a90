package com.talvario.sdk.internal.service;

import android.content.Context;
import com.talvario.sdk.ForegroundLauncherTriggerReceiver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for Android12ForegroundServiceUnblocker.
 */
public final class Android12ForegroundServiceUnblocker_Factory implements Factory<Android12ForegroundServiceUnblocker> {
  private final Provider<Context> contextProvider;

  private final Provider<ForegroundLauncherTriggerReceiver> broadcastReceiverProvider;

  public Android12ForegroundServiceUnblocker_Factory(Provider<Context> contextProvider, Provider<ForegroundLauncherTriggerReceiver> broadcastReceiverProvider) {
    this.contextProvider = contextProvider;
    this.broadcastReceiverProvider = broadcastReceiverProvider;
  }

  public static Android12ForegroundServiceUnblocker_Factory create(Provider<Context> contextProvider, Provider<ForegroundLauncherTriggerReceiver> broadcastReceiverProvider) {
    return new Android12ForegroundServiceUnblocker_Factory(contextProvider, broadcastReceiverProvider);
  }

  public static Android12ForegroundServiceUnblocker newInstance(Context context, ForegroundLauncherTriggerReceiver broadcastReceiver) {
    return new Android12ForegroundServiceUnblocker(context, broadcastReceiver);
  }

  @Override
  public Android12ForegroundServiceUnblocker get() {
    return newInstance(contextProvider.get(), broadcastReceiverProvider.get());
  }
}
