package com.talvario.sdk.btpersistentscan;

import javax.inject.Provider;

/**
 * Builds a new NoOpBtPersistentScanState on every get call.
 */
public final class NoOpBtPersistentScanState_Factory implements Provider<NoOpBtPersistentScanState> {
  private static final NoOpBtPersistentScanState_Factory INSTANCE = new NoOpBtPersistentScanState_Factory();

  public static NoOpBtPersistentScanState_Factory create() {
    return INSTANCE;
  }

  public static NoOpBtPersistentScanState newInstance() {
    return new NoOpBtPersistentScanState();
  }

  @Override
  public NoOpBtPersistentScanState get() {
    return newInstance();
  }
}
