/*
 * Tracks whether WiFi and cellular data are enabled and connected, and publishes each status
 * through a BehaviorSubject that keeps the latest value. The first call to a getter or subscribe
 * method runs initialize, which computes both statuses and registers network callbacks and a
 * broadcast receiver. From then on each system notification re-reads the state through
 * updateWifiStatus or updateCellularStatus. An update emits only when the new status differs from
 * the held one, so repeated notifications without a change do not reach subscribers. The update
 * methods, getters and subscribe methods synchronize on the instance, so callback threads and
 * callers see one status at a time.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.talvario.sdk.types.CellularConnectionStatus;
import com.talvario.sdk.types.WiFiConnectionStatus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Subscribes to changes in either WiFi or Cellular connectivity status.
 * The initial state is read from the connectivity manager upon first use.
 */
@SuppressLint("StaticFieldLeak")
@Deprecated
public class NetworkConnectionStatusObserver {

    /**
     * Created by get; the constructor is public, so an instance built directly is separate from
     * this one and has its own subjects and registrations.
     */
    private static NetworkConnectionStatusObserver instance;

    private final Context context;

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /**
     * These hold the last published status, and getValue returns null until the first update has
     * run.
     */
    private final BehaviorSubject<WiFiConnectionStatus> wifiStatusSubject = BehaviorSubject.create();
    private final BehaviorSubject<CellularConnectionStatus> cellularStatusSubject = BehaviorSubject.create();
    /**
     * Set only after initialize has finished registering; ensureInitialized reads it while holding
     * the caller's lock.
     */
    private boolean initialized = false;

    public NetworkConnectionStatusObserver(Context context, WifiManager wifiManager,
            ConnectivityManager connectivityManager) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Entry points for the callbacks registered in initialize; they route into the synchronized
     * update methods.
     */
    public static void onWifiChanged(NetworkConnectionStatusObserver netObs) {
        netObs.updateWifiStatus();
    }

    public static void onCellularChanged(NetworkConnectionStatusObserver netObs) {
        netObs.updateCellularStatus();
    }

    private synchronized void updateCellularStatus() {
        boolean connected = false;
        boolean enabled = false;

        // stays disabled and disconnected if reading the state fails
        CellularConnectionStatus newStatus = new CellularConnectionStatus(false, false);

        try {
            // Cellular counts as connected when any network has cellular transport with internet
            // capability; the first match ends the loop.
            for (android.net.Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(network);
                if (netCaps != null && netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && netCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    connected = true;
                    break;
                }
            }
            // Reads the global mobile_data setting, and when the setting is absent the default 1
            // counts as enabled.
            enabled = (Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1);

            newStatus = new CellularConnectionStatus(enabled, connected);
            CLog.v("NetObs", "onNextCellular read " + newStatus);
        } catch (Exception e) {
            // On failure the pre-built (false, false) status is still compared and published if it
            // differs from the held one.
            CLog.w("NetObs", "onNextCellular " + e);
        }

        // On the first update getValue is null, and for an equals that follows its contract
        // newStatus.equals(null) is false, so the first status is published.
        CellularConnectionStatus prevStatus = cellularStatusSubject.getValue();
        if (!newStatus.equals(prevStatus)) {
            CLog.v("NetObs", "onNextCellular changed " + newStatus);
            cellularStatusSubject.onNext(newStatus);
        } else {
            CLog.v("NetObs", "onNextCellular: ignoring dup " + newStatus);
        }
    }

    private synchronized void updateWifiStatus() {
        @SuppressWarnings("deprecation")
        int state = wifiManager.getWifiState();
        // ENABLING also counts as enabled, so a radio that is turning on reports enabled before it
        // connects.
        boolean wifiEnabled = state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;

        String networkID = null;
        String accessPointID = null;
        boolean connected = false;

        // This fallback, with null SSID and BSSID and not connected, is what gets compared when
        // reading the state throws before the rebuild below.
        WiFiConnectionStatus newStatus = new WiFiConnectionStatus(wifiEnabled, networkID, accessPointID, connected);

        try {
            for (android.net.Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities netCaps;
                netCaps = connectivityManager.getNetworkCapabilities(network);
                if (netCaps != null && netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && netCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    connected = true;
                    break;
                }
            }

            // even if not connected, pass on the ssid and bssid from the
            // wifimanager
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                networkID = wifiInfo.getSSID();
                accessPointID = wifiInfo.getBSSID();
                newStatus = new WiFiConnectionStatus(wifiEnabled, networkID, accessPointID, connected);
            }
        } catch (Exception e) {
            CLog.w("NetObs", "onNextWiFi " + e);
        }


        WiFiConnectionStatus prevStatus = wifiStatusSubject.getValue();
        if (!newStatus.equals(prevStatus)) {
            CLog.v("NetObs", "onNextWiFi " + newStatus + " state=" + state);
            wifiStatusSubject.onNext(newStatus);
        } else {
            CLog.v("NetObs", "onNextWifi: ignoring dup " + newStatus + " state=" + state);
        }
    }

    /**
     * Builds the singleton on the first call; later calls ignore their context argument. The
     * WifiManager comes from the application context and the ConnectivityManager from the context
     * passed in.
     */
    public static synchronized NetworkConnectionStatusObserver get(Context context) {
        if (instance == null) {
            instance = new NetworkConnectionStatusObserver(
                    context.getApplicationContext(),
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        return instance;
    }

    /** Returns the current Cellular connection state */
    public synchronized CellularConnectionStatus getCellularStatus() {
        // On first use this also registers callbacks and the receiver as a side effect of
        // ensureInitialized.
        ensureInitialized();
        return cellularStatusSubject.getValue();
    }

    /** Returns the current WiFi connection state */
    public synchronized WiFiConnectionStatus getWiFiStatus() {
        ensureInitialized();
        return wifiStatusSubject.getValue();
    }

    /**
     * Does an immediate update of the cellular and wifi status.
     */
    public void refresh() {
        // Each update takes the lock separately, so another thread may run between the WiFi and
        // cellular reads.
        updateWifiStatus();
        updateCellularStatus();
    }

    /**
     * Subscribe to changes in cellular connectivity.
     */
    public synchronized void subscribeToCellularChanges(
            Observer<CellularConnectionStatus> observer) {
        ensureInitialized();
        // Observers are notified on the main thread; a new subscriber first gets the current status,
        // if one is known, then later changes.
        cellularStatusSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Subscribe to changes in WiFi connectivity.
     */
    public synchronized void subscribeToWiFiChanges(
            Observer<WiFiConnectionStatus> observer) {
        ensureInitialized();
        wifiStatusSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void ensureInitialized() {
        if (initialized)
            return;
        initialize();
    }

    /**
     * Both statuses are computed before any callback is registered, so subscribers added right
     * after initialization receive a value at once.
     */
    private void initialize() {
        updateWifiStatus();
        updateCellularStatus();

        {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

            // Fires for networks that match WiFi transport with internet capability; both
            // capability changes and losses re-read the whole WiFi status rather than using the
            // callback arguments.
            connectivityManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, android.net.NetworkCapabilities networkCapabilities) {
                    onWifiChanged(NetworkConnectionStatusObserver.this);
                }

                @Override
                public void onLost(android.net.Network network) {
                    onWifiChanged(NetworkConnectionStatusObserver.this);
                }
            });
        }

        {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            // Same pattern for cellular: the network and capabilities passed in are ignored, and
            // the state is re-read from ConnectivityManager and Settings.
            connectivityManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(android.net.Network network, android.net.NetworkCapabilities networkCapabilities) {
                    onCellularChanged(NetworkConnectionStatusObserver.this);
                }

                @Override
                public void onLost(android.net.Network network) {
                    onCellularChanged(NetworkConnectionStatusObserver.this);
                }
            });
        }

        // wifi and connectivity broadcasts refresh the wifi status
        {
            IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    CLog.v("NetObs", "Received intent " + intent.getAction());
                    // Every listed action, including the general connectivity change, updates only
                    // the WiFi status; cellular relies on the network callback above.
                    onWifiChanged(NetworkConnectionStatusObserver.this);
                }
            }, filter);
        }

        // Set last, so ensureInitialized treats the instance as initialized only once every
        // registration above has returned.
        initialized = true;
        CLog.v("NetObs", "initialize complete");
    }
}
