/*
 * Captures SIM readiness, the cell data and Wi-Fi switches, and a description of each network in a
 * given Network-to-NetworkCapabilities map. The secondary constructor derives every field from
 * TelephonyManager, WifiManager and that map through private companion helpers. Values that older
 * Android versions lack, or that a permission denies, become null instead of failing. A Clock
 * timestamp is taken when the object is built.
 */
package com.talvario.sdk.internal.types

import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import com.talvario.sdk.Clock
import com.talvario.sdk.tuple.WritableTuple

internal data class NetworkEnvironment(val simPresent : Boolean, val cellDataEnabled : Boolean?,
                                      val wifiEnabled : Boolean,
                                      val networks : List<NetworkDescription>?) : WritableTuple("net_env", false, false) {
    enum class NetworkCapability {
        MMS
    }

    enum class NetworkTransport {
        CELLULAR,
        WIFI,
        OTHER
    }

    data class NetworkDescription(val capability : List<NetworkCapability>?,
                                  val transport : NetworkTransport?,
                                  val up : Int, val down : Int, val isCongested : Boolean?)

    /**
     * As a body property it is left out of equals, hashCode and toString, and copy() takes a fresh
     * reading.
     */
    val ts = Clock.now()

    companion object {
        private fun simPresent(telephonyManager: TelephonyManager) : Boolean {
            // Any SIM state other than ready, such as absent or PIN-locked, counts as not present.
            return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
        }

        private fun cellDataEnabled(telephonyManager: TelephonyManager) : Boolean? {
            // isDataEnabled exists from API 26; below that, or on a SecurityException, the value
            // is null.
            return if (Build.VERSION.SDK_INT >= 26) {
                try {
                    telephonyManager.isDataEnabled
                } catch (e: SecurityException) {
                   null
                }
            }
            else null
        }

        private fun networkDescriptions(map : Map<Network, NetworkCapabilities>?) : List<NetworkDescription>? {
            // A null map and an empty map both yield null, so an empty list never appears here.
            return if (map == null || map.isEmpty()) null else
                map.values.map { networkCapabilities ->
                    val capability = ArrayList<NetworkCapability>()
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_MMS)) {
                        capability.add(NetworkCapability.MMS)
                    }

                    // Wi-Fi is checked first, so a network with both transports is recorded as
                    // WIFI.
                    val transport = when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTransport.WIFI
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkTransport.CELLULAR
                        else -> NetworkTransport.OTHER
                    }

                    val isCongested =
                        if (Build.VERSION.SDK_INT >= 28) {
                            // Congestion is the absence of NOT_CONGESTED, read only from API 28;
                            // earlier versions give null.
                            !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED)
                        } else {
                            null
                        }

                    // Bandwidths are the link estimates in Kbps as reported by
                    // NetworkCapabilities.
                    NetworkDescription(capability, transport,
                            up = networkCapabilities.linkUpstreamBandwidthKbps,
                            down = networkCapabilities.linkDownstreamBandwidthKbps,
                            isCongested = isCongested)
                }

        }
    }

    constructor(telephonyManager: TelephonyManager,
                wifiManager: WifiManager,
                map : Map<Network, NetworkCapabilities>?): this(
            simPresent = simPresent(telephonyManager),
            cellDataEnabled = cellDataEnabled(telephonyManager),
            wifiEnabled = wifiManager.isWifiEnabled,
            networks = networkDescriptions(map)
    )
}
