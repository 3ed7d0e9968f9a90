/*
 * Classifies the current connection into an integer code. The code is 1 when there is no active
 * network or its capabilities are null, and 2 for a transport other than cellular. Cellular
 * networks get 3 to 7 according to the telephony network type, grouped by generation.
 */
package app.sensor

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS

class NetworkTypeProvider2(
    val connectivityManager: ConnectivityManager,
    val telephonyManager: TelephonyManager
) : CountProvider {
    override fun count(): Int {
        // A null at either step, active network or capabilities, falls through to the elvis
        // default of 1.
        val networkType = connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)?.let { networkCaps ->
                when {
                    // Cellular is decided by transport alone, so the generation comes from the
                    // telephony manager rather than from the capabilities object. For example,
                    // NETWORK_TYPE_HSPA gives 4, NETWORK_TYPE_NR gives 6, and any type not listed
                    // below, including unknown, gives 7.
                    networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> when (telephonyManager.networkType) {
                        NETWORK_TYPE_1xRTT, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE,
                        NETWORK_TYPE_GPRS, NETWORK_TYPE_IDEN -> 3  // 2G
                        NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_B,
                        NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPA, NETWORK_TYPE_HSPAP,
                        NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_UMTS -> 4  // 3G
                        NETWORK_TYPE_LTE -> 5  // 4G
                        NETWORK_TYPE_NR -> 6  // 5G
                        else -> 7  // Other
                    }
                    else -> 2  // Not cellular
                }
            }
        } ?: 1  // No Network

        return networkType
    }
}
