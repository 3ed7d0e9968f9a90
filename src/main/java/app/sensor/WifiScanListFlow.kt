/*
 * A collector that emits Wi-Fi scan list tuples driven by the session flow. createDataFlow reduces
 * that flow to changes of the field chosen by FieldSelector and passes it through
 * InitialStateFilteredFlow. It then runs a WifiScanRepeatCollector for each value, and
 * transformLatest cancels the previous one. buildScanListTuple turns raw scan results into a tuple
 * by filtering, ranking and trimming them, then mapping their identifiers through the WifiScanner.
 */
package app.sensor

import kotlinx.coroutines.flow.transformLatest
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.FieldSelector
import com.dratetec.mobilesdk.sensorengine.internal.InitialStateFilteredFlow
import com.dratetec.mobilesdk.sensorengine.internal.WifiScanRepeatCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScan
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import java.util.Locale

class WifiScanListFlow(
    internal val wifiTupleUtil: WifiScanner,
    private val recordingManager: SensorSession
) : BaseCollector<BaseConfiguration>() {

    /**
     * The configuration must be a WifiScanListTupleConfiguration. The cast runs only when a value
     * is transformed.
     */
    override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> {
        return InitialStateFilteredFlow(
            recordingManager.flow.distinctUntilChangedBy(FieldSelector)
        ).transformLatest { WifiScanRepeatCollector(
            this@WifiScanListFlow,
            configuration as WifiScanListTupleConfiguration
        ).invoke(this, it) }
    }

    companion object {
        internal fun buildScanListTuple(
            flow: WifiScanListFlow,
            scanResults: List<ScanResult>,
            connectedWifiInfo: WifiInfo?,
            numberOfScans: Int
        ): WifiScanListTuple {
            val filteredScans = ArrayList<ScanResult>()

            for (scanResult in scanResults) {
                val SSID = scanResult.SSID
                // A result is dropped when its SSID contains _nomap or _optout in any letter case,
                // so MyNet_NoMap is excluded, and a null SSID keeps the result. Lowercasing with
                // Locale.US keeps this match independent of the device locale, for example Turkish
                // dotted i.
                val canUseScan = if (SSID != null) {
                    val lc = SSID.lowercase(Locale.US)
                    !lc.contains("_nomap") && !lc.contains("_optout")
                } else true

                if (canUseScan) {
                    filteredScans.add(scanResult)
                }
            }

            // Keeps the numberOfScans strongest results, since level is signal strength in dBm.
            // With levels -40, -55 and -70 and numberOfScans 2, the -70 result is cut. Zero gives
            // an empty list, and a negative count makes take throw.
            val scanList = filteredScans
                .sortedByDescending { it.level }
                .take(numberOfScans)
                .map { result ->
                    WifiScan(
                        flow.wifiTupleUtil.getProperty(result.BSSID),
                        flow.wifiTupleUtil.getProperty(result.SSID),
                        result.level, result.frequency,
                        if (connectedWifiInfo != null && connectedWifiInfo.bssid != null && connectedWifiInfo.bssid == result.BSSID) true else null
                    )
                }

            // The count covers all raw results before filtering and trimming, so 12 results of
            // which 3 are kept still report 12.
            return WifiScanListTuple(scanResults.size, ArrayList(scanList))
        }
    }
}
