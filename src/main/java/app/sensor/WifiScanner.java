/*
 * Gathers Wi-Fi queries: connection info, scan results, enabled and connected flags, properties by
 * key, and capability checks.
 */
package app.sensor;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface WifiScanner {
    WifiInfo getConnectionInfo();

    String getProperty(String key);

    boolean hasCapability(int type);

    boolean isWifiEnabled();

    List<ScanResult> getScanResults();

    Boolean isConnected();
}
