package com.talvario.drivewell.app;

/**
 * Implemented by the component so DwApp can request its own injection.
 */
public interface DwApp_GeneratedInjector {
  void injectDwApp(DwApp dwApp);
}
