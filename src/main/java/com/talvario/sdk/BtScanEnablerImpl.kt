/*
 * Switches tag scanning on or off through the bootstrapper, acting only when the current state
 * differs from the request. Both directions call the same restart with the trigger, so the
 * bootstrapper decides what state results. A call that matches the current state is logged and
 * ignored.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.types.BtScanRestart

internal class BtScanEnablerImpl(
    private val btScanBootstrapper: BtScanBootstrapper,
) : BtScanEnabler {

    override fun enableScans(trigger: BtScanRestart) {
        val tag = "BtScanEnabler"
        if (!btScanBootstrapper.isTagScanning()) {
            CLog.i(tag, "Enable Bluetooth Scans")
            btScanBootstrapper.restart(trigger)
        } else {
            CLog.i(tag, "Ignoring enable bluetooth scan call, scans are already running")
        }
    }

    override fun disableScans(trigger: BtScanRestart) {
        val tag = "BtScanEnabler"

        if (btScanBootstrapper.isTagScanning()) {
            CLog.i(tag, "Disable Bluetooth Scans")
            btScanBootstrapper.restart(trigger)
        } else {
            CLog.i(tag, "Ignoring disable bluetooth scan call, scans are not running")
        }
    }
}
