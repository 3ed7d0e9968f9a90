/*
 * Gives TabActivity its activity component and field injection. The constructor registers a
 * listener that injects once the context is available, and the component manager is created on
 * first use. ViewModel creation goes through a factory that wraps the default one.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TabActivity extends AppModelActivity implements GeneratedComponentManager {
  /**
   * Created lazily with double-checked locking; volatile makes the write visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_TabActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_TabActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited default factory with DefaultViewModelFactories.getActivityFactory, so
    // ViewModels requested from this activity go through the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The injected flag prevents a second injection. Hilt_DwApp overrides inject, so for that
    // subclass the listener reaches the override instead of this body.
    if (!injected) {
      injected = true;
      ((TabActivity_GeneratedInjector) generatedComponent()).injectTabActivity((TabActivity) this);
    }
  }
}
