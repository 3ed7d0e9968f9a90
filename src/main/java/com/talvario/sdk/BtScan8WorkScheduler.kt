package com.talvario.sdk

/**
 * Schedules and cancels the periodic BT8 scanner work, one per scan type.
 */
interface BtScan8WorkScheduler {
    fun scheduleScannerWork(type: BtScanType)

    fun cancelScannerWork(type: BtScanType)
}
