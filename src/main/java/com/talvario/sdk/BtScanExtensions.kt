package com.talvario.sdk

import java.util.UUID

/**
 * What the BT8 scans look for: the tag and SVR manufacturer data and the tag service beacon.
 */
interface BtScanExtensions {
    fun getBt5ScanUuids(callerTag: String): List<ByteArray>

    val bt5SvrScanUuids: List<ByteArray>

    val btTagServiceBeacon: UUID

    val useServiceBeacon: Boolean
}
