package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.SdkComponentImpl;

/**
 * Whether Bluetooth Persistent Scanning mode is on.
 */
public interface BtPersistentScanState {
    static BtPersistentScanState get() {
        return SdkComponentImpl.getInstance().getBtPersistentScanState();
    }

    boolean isBtPersistentScanEnabled();
}
