/*
 * Injects DwFirebaseInstanceIdService once in onCreate, before super.onCreate, using the component
 * from a lazily created ServiceComponentManager.
 */
package com.talvario.drivewell.app;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DwFirebaseInstanceIdService extends FirebaseMessagingService implements GeneratedComponentManager {
  /**
   * The volatile field and the lock in componentManager give double-checked creation, so
   * concurrent callers get a single manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    // The flag makes any later inject call do nothing.
    if (!injected) {
      injected = true;
      ((DwFirebaseInstanceIdService_GeneratedInjector) generatedComponent()).injectDwFirebaseInstanceIdService((DwFirebaseInstanceIdService) this);
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
