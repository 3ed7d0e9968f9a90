package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.BtScanType

/**
 * Starts the persistent Bluetooth scans again ("replants" them) when events that may have
 * stopped them arrive, for the scan types it listens for.
 */
interface BtReactivePlanter {
    fun startListening(btScanType: BtScanType)

    fun stopListening(btScanType: BtScanType)
}
