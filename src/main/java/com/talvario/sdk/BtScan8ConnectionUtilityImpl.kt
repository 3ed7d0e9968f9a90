/*
 * Starts and stops low-power Bluetooth LE scans whose results go to the PendingIntent from
 * getBtScanPendingIntent, built again for each start and stop. startScan and stopScan first check
 * whether an SVR scan is blocked by the service-beacon setting. If it is not, they call
 * updateScan, which checks permissions and adapter state before it uses the scanner. Filters come
 * from BtScanExtensions: a single service-UUID filter in service-beacon mode, or one
 * manufacturer-data filter per UUID otherwise.
 */
package com.talvario.sdk

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

class BtScan8ConnectionUtilityImpl(
    private val context: Context,
    private val tagEnv: TagEnv,
    private val btScanExtensions: BtScanExtensions
) : BtScan8ConnectionUtility {

    companion object {
        private const val TAG = "BtScan8ConnectionUtility"
    }

    private fun updateScan(start: Boolean, btScanType: BtScanType): Boolean {
        // Missing permissions or a disabled adapter give false, which makes BtScan8ScannerWorker
        // return retry.
        val result = if (tagEnv.hasBluetoothPermissions() && tagEnv.cmtBluetoothAdapter?.isEnabled == true) {
            try {
                // If the adapter returns no scanner, the let block is skipped and the null result
                // becomes false at the end.
                tagEnv.cmtBluetoothAdapter?.getBluetoothLeScanner()?.let { scanner ->
                    val scanResult = getBtScanPendingIntent(context, btScanType)
                    if (start) {
                        val scanSettings = ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                            .build()
                        val res = scanner.startScan(buildScanFilters(btScanType), scanSettings, scanResult)
                        // 0: started, 1: already started
                        if (res == 0 || res == 1) {
                            if(res == 0) {
                                CLog.i(TAG, "startScan OK $btScanType ${getBeaconType()}")
                            } else {
                                CLog.v(TAG, "startScan OK $btScanType ${getBeaconType()} ALREADY_STARTED")
                            }
                            true
                        } else {
                            // Any return code other than 0 or 1 counts as a failed start.
                            CLog.e(TAG, "startScan failure $btScanType ${getBeaconType()}, result code: $res")
                            false
                        }
                    } else {
                        // A stop is reported as successful once the scanner call returns without
                        // throwing.
                        scanner.stopScan(scanResult)
                        CLog.i(TAG, "stopScan OK $btScanType ${getBeaconType()}")
                        true
                    }
                }
            } catch(ex: Throwable) {
                // Any throwable from the adapter or scanner turns into false rather than reaching
                // the caller.
                CLog.e(TAG, "Error in startStop", ex)
                false
            }
        } else {
            CLog.w(TAG, "Missing permissions or Bluetooth off: will retry later")
            false
        }
        return result ?: false
    }

    private fun isSvrIncompatible(btScanType: BtScanType): Boolean {
        // In service-beacon mode SVR scans are never run; returning true makes startScan and
        // stopScan report success without calling updateScan.
        val incompatible = if (btScanExtensions.useServiceBeacon && btScanType == BtScanType.SVR) {
            CLog.di(TAG, "isServiceBeaconWithSvr", "SVR incompatible with neverForLocation flag")
            true
        } else {
            false
        }
        return incompatible
    }

    /**
     * The || short-circuits, so updateScan runs only when the scan type is compatible.
     */
    override fun startScan(btScanType: BtScanType): Boolean = isSvrIncompatible(btScanType) || updateScan(true, btScanType)
    override fun stopScan(btScanType: BtScanType): Boolean = isSvrIncompatible(btScanType) || updateScan(false, btScanType)

    private fun getBeaconType() = if (btScanExtensions.useServiceBeacon) "ServiceBeacon" else "iBeacon"

    private fun buildScanFilters(btScanType: BtScanType): List<ScanFilter> {
        val scanFilters = mutableListOf<ScanFilter>()
        if (btScanExtensions.useServiceBeacon) {
            val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(btScanExtensions.btTagServiceBeacon)).build()
            scanFilters.add(filter)
        } else {
            // TAG scans use the UUID list from getBt5ScanUuids and SVR scans use bt5SvrScanUuids.
            val uuids = when(btScanType) {
                BtScanType.TAG -> btScanExtensions.getBt5ScanUuids(TAG)
                BtScanType.SVR -> btScanExtensions.bt5SvrScanUuids
            }

            for (uuid in uuids) {
                // Each UUID value becomes its own filter on manufacturer id 0x4c, and the scanner
                // reports a result that matches any one of the filters.
                scanFilters.add(
                    ScanFilter.Builder()
                        .setManufacturerData(0x4c, uuid)
                        .build()
                )
            }
        }
        CLog.di(TAG, "getFilters", "Scanning with ${getBeaconType()}")
        return scanFilters
    }
}
