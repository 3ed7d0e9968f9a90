package com.talvario.sdk

import com.talvario.sdk.internal.types.BtScanRestart

/**
 * Turns the Bluetooth scans on or off for a trigger (the companion device mode).
 */
interface BtScanEnabler {
    fun enableScans(trigger: BtScanRestart)

    fun disableScans(trigger: BtScanRestart)

    companion object {
        @JvmStatic
        fun get(): BtScanEnabler = BtScanEnablerImpl(BtScanBootstrapper.get())
    }
}
