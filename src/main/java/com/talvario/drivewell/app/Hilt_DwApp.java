/*
 * Injects DwApp once its context is available. Hilt_TabActivity's constructor registers a listener
 * that also calls inject, which dispatches to this override, so the injected flag makes the second
 * call a no-op.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_DwApp extends TabActivity {
  private boolean injected = false;

  public Hilt_DwApp() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_DwApp.this.inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((DwApp_GeneratedInjector) generatedComponent()).injectDwApp((DwApp) this);
    }
  }
}
