/*
 * Single injection method for DwFirebaseInstanceIdService, implemented by ServiceC.
 */
package com.talvario.drivewell.app;

public interface DwFirebaseInstanceIdService_GeneratedInjector {
  void injectDwFirebaseInstanceIdService(DwFirebaseInstanceIdService dwFirebaseInstanceIdService);
}
