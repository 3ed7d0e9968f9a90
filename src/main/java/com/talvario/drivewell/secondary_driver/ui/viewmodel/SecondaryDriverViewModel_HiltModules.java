/*
 * Pairs the two module shapes that register SecondaryDriverViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule supplies its fully qualified class name as a string key.
 */
package com.talvario.drivewell.secondary_driver.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SecondaryDriverViewModel_HiltModules {
  private SecondaryDriverViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SecondaryDriverViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel";
    }
  }
}
