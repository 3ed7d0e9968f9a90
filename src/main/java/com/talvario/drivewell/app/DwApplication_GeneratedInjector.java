package com.talvario.drivewell.app;

/**
 * Implemented by the component so DwApplication can request its own injection.
 */
public interface DwApplication_GeneratedInjector {
  void injectDwApplication(DwApplication dwApplication);
}
