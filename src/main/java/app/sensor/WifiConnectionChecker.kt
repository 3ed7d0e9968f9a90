package app.sensor

import android.net.wifi.WifiManager

internal class WifiConnectionChecker(
        private val wifiManager: WifiManager
) : FilterEngineProcessor, ConnectionChecker {
  // A network id of -1 means the device is not associated with any network
  override fun isConnected(): Boolean = synchronized(this) {
    // The network id is read only while Wi-Fi is enabled, and a value of -1 counts as not
    // connected.
    wifiManager.isWifiEnabled && wifiManager.connectionInfo.networkId != -1
  }
}
