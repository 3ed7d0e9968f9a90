/*
 * Answers Wi-Fi queries behind permission checks. Each accessor asks PermissionChecker for the
 * permissions its platform call needs and returns null or false when any are missing, without
 * touching the platform API. getProperty reduces an identifier to a short SHA-256 prefix.
 */
package app.sensor

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.dratetec.mobilesdk.sensorengine.internal.ByteHexFormatter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class WifiStateReader(private val connectivityManager: ConnectivityManager, private val permissionChecker: PermissionChecker, private val wifiManager: WifiManager) : WifiScanner {
    override fun hasCapability(capabilityName: Int): Boolean {
        // Needs both permissions and a positive capabilityName, so 0 or -1 gives false even with
        // every permission granted.
        return permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE") && permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION") && capabilityName > 0
    }

    override fun isWifiEnabled(): Boolean {
        var isEnabled = false
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Type 1 is ConnectivityManager.TYPE_WIFI, so true means the active connected network
            // is Wi-Fi, not merely that the radio is on.
            if (activeNetworkInfo?.type == 1) {
                isEnabled = true
            }
        }
        return isEnabled
    }
    @SuppressLint("MissingPermission")
    override fun getScanResults(): List<ScanResult>? {
        // Scan results need fine location, whereas hasCapability and getConnectionInfo need only
        // coarse location.
        return if (permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE") && permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            wifiManager.scanResults
        } else null
    }

    override fun isConnected(): Boolean? {
        return if (permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            wifiManager.isWifiEnabled
        } else null
    }

    override fun getConnectionInfo(): WifiInfo? {
        return if (permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE") && permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            wifiManager.connectionInfo
        } else null
    }

    override fun getProperty(propertyId: String?): String? {
        var hash: String? = null
        if (propertyId != null) {
            // A null id returns null. An empty id maps to "empty", and a missing algorithm maps to
            // "no_alg"; both are short enough to pass the 8-character cut unchanged.
            var computed = if (propertyId.isEmpty()) "empty" else {
                try {
                    val md = MessageDigest.getInstance("SHA-256")
                    // The 32-byte digest is rendered byte by byte through ByteHexFormatter and
                    // joined with no separator.
                    val computedHash = md.digest(propertyId.toByteArray()).joinToString("", transform = ByteHexFormatter)
                    computedHash
                } catch (e: NoSuchAlgorithmException) {
                    LogDispatcher.logError(WifiStateReader::class.java.simpleName, "hash error", emptyMap(), e)
                    "no_alg"
                }
            }
            // Keep only the first 8 characters of the hash
            if (computed.length > 8) computed = computed.substring(0 until 8) + "..."
            hash = computed
        }
        return hash
    }
}
