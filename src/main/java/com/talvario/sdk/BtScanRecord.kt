/*
 * Holds one advertisement seen from a tag: its address, raw scan record bytes, signal strength and
 * the source that produced it. Creating a record only logs that source; the values are not
 * checked.
 */
package com.talvario.sdk

import com.talvario.sdk.bluetooth.BtScanVersion

internal class BtScanRecord(
    val tagMacAddress: String,
    val scanRecord: ByteArray,
    val rssi: Int,
    val btScanVersion: BtScanVersion,
) {
    init {
        // Real, mock, test and companion sources all log at debug level; only a version outside
        // the listed cases logs an error.
        when (btScanVersion) {
            BtScanVersion.BT4, BtScanVersion.BT5, BtScanVersion.BT8 -> CLog.d(
                "BtScanRecord",
                "New record created from $btScanVersion" + "scan version"
            )

            BtScanVersion.MOCK, BtScanVersion.TEST -> CLog.d(
                "BtScanRecord",
                "New record created from a test source"
            )

            BtScanVersion.COMPANION_DEVICE -> CLog.d(
                "BtScanRecord",
                "New record created from a companion device appearance"
            )

            else -> CLog.e("BtScanRecord", "New record created from unknown source")
        }
    }
}
