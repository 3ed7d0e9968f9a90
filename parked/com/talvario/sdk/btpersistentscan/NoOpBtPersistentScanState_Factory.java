package com.talvario.sdk.btpersistentscan;

import dagger.internal.Factory;

/**
 * Dagger factory for NoOpBtPersistentScanState.
 */
public final class NoOpBtPersistentScanState_Factory implements Factory<NoOpBtPersistentScanState> {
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
