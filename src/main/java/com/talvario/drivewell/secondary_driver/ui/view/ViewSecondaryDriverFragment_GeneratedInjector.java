/*
 * Hook through which the component injects the view-driver fragment's members.
 */
package com.talvario.drivewell.secondary_driver.ui.view;

public interface ViewSecondaryDriverFragment_GeneratedInjector {
  void injectViewSecondaryDriverFragment(ViewSecondaryDriverFragment fragment);
}
