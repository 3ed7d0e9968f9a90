package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.InternalConfigExtensions

/**
 * Determines whether Bluetooth Persistent Scanning mode is enabled.
 */
internal class BtPersistentScanStateImpl(private val config: InternalConfigExtensions) : BtPersistentScanState {
    /**
     * The value is read from config on every call and never cached, so a config change is seen on
     * the next query.
     */
    override fun isBtPersistentScanEnabled(): Boolean {
        return config.isBtPersistentScanEnabled
    }
}
