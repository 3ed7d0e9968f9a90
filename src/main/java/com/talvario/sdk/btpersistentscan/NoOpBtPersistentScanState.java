package com.talvario.sdk.btpersistentscan;

/**
 * The state below API 26, where persistent scanning is not available: always off.
 */
public class NoOpBtPersistentScanState implements BtPersistentScanState {
    @Override
    public boolean isBtPersistentScanEnabled() {
        return false;
    }
}
