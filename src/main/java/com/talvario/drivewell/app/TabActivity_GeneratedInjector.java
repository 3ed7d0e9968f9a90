package com.talvario.drivewell.app;

/**
 * Implemented by the component so TabActivity can request its own injection.
 */
public interface TabActivity_GeneratedInjector {
  void injectTabActivity(TabActivity tabActivity);
}
