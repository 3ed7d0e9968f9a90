package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's network state as the SDK asks it: whether any network or Wi-Fi is up, and the BSSID
 * of the Wi-Fi access point (the detectors compare it across trips).
 */
public class ConnectionManager {
    private static ConnectionManager instance;

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    ConnectionManager(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized ConnectionManager get(Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context.getApplicationContext());
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    private NetworkCapabilities capabilities() {
        return connectivityManager != null
                ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) : null;
    }

    public boolean isNetworkAvailable() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Any network is up, whether or not it reaches the internet. */
    public boolean isAnyNetworkAvailable() {
        return connectivityManager != null && connectivityManager.getActiveNetwork() != null;
    }

    public boolean isWiFiConnected() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The connected access point's BSSID, or null when Wi-Fi is not connected. */
    @SuppressLint("MissingPermission")
    public String getWiFiBssid() {
        if (wifiManager == null || !isWiFiConnected()) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null ? info.getBSSID() : null;
    }
}
