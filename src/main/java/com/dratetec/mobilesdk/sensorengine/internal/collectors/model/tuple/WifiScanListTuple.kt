/*
 * Holds one Wi-Fi scan result, the scanned access points plus a nearby count, for Gson to
 * serialize as wifi_list and total_nearby_ap, and reports its tuple name as "wifiscan".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class WifiScanListTuple(
    totalNearbyAp: Int,
    wifiList: ArrayList<WifiScan>,
) : BaseData(), Tuple, NamedTuple {

    @SerializedName("wifi_list")
    private val wifiList: List<WifiScan> = wifiList

    /**
     * Total count of nearby AP access points/networks
     */
    @SerializedName("total_nearby_ap")
    private val totalNearbyAp: Int = totalNearbyAp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanListTuple) return false
        // The list is compared with List equality, so the same scans in a different order make two
        // tuples unequal.
        if (wifiList != other.wifiList) return false
        return totalNearbyAp == other.totalNearbyAp
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal tuples get equal hash codes.
        return wifiList.hashCode() * 31 + totalNearbyAp.hashCode()
    }

    override fun name(): String = "wifiscan"

    override fun toString(): String {
        return "WifiScanListTuple(wifiList=$wifiList, totalNearbyAp=$totalNearbyAp)"
    }
}
