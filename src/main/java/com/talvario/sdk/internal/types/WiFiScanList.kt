/*
 * Turns a raw Wi-Fi scan into a tuple. The secondary constructor passes the results through
 * buildScans, which drops opt-out SSIDs, keeps the strongest few and flags the connected access
 * point. totalNearbyAp keeps the unfiltered count.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.SystemClock

import com.talvario.sdk.CLog
import com.talvario.sdk.tuple.WritableTuple

/**
 * Packs ScanResults, keeping at most the strongest [maxSsidsToTrack] of them.
 * Also counts the total number found, but only records the strongest.
 */
internal data class WiFiScanList(val wifiList: List<WiFiScan>, val totalNearbyAp: Int) : WritableTuple("wifiscan") {

    constructor(scanResults: List<ScanResult>, info: WifiInfo?, maxSsidsToTrack: Int, isUnpermittedCaptureSession: Boolean = false) : this(

        buildScans(scanResults, info, maxSsidsToTrack, isUnpermittedCaptureSession),
        scanResults.size
    ) {
        // time since boot, logged in microseconds
        CLog.v("WiFiScanList", "microSinceBoot="+SystemClock.elapsedRealtime()*1000);
    }

    companion object {
        private fun buildScans(scanResults: List<ScanResult>, info: WifiInfo?, maxSsidsToTrack: Int, isUnpermittedCaptureSession: Boolean): List<WiFiScan> {
            // Sorting by level from high to low (-40 dBm before -70 dBm) makes take() keep the
            // strongest. With fewer results than the limit, all are kept; a limit of zero gives an
            // empty list, and a negative limit throws.
            val wifiList = scanResults
                .filter { !WiFiScan.isOptOutScan(it.SSID) }
                .sortedWith { scan1: ScanResult, scan2: ScanResult -> scan2.level - scan1.level }
                .take(maxSsidsToTrack)
                .map {
                    // A scan is marked as connected only when WifiInfo is present and its non-null
                    // BSSID equals this scan's BSSID.
                    WiFiScan(it.BSSID, it.level, it.SSID, it.frequency,
                             0, info?.bssid != null && info.bssid == it.BSSID, isUnpermittedCaptureSession)
                }
            return wifiList
        }
    }
}
