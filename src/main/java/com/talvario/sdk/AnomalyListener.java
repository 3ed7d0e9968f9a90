/*
 * Turns Android system broadcasts and the SDK's own permission broadcasts into device-state
 * values. Each value is held in an RxJava BehaviorSubject that the getters read and that
 * subscribers observe on the main thread. A subscription to the user manager drives the lifecycle:
 * a positive value registers both receivers, and anything else unregisters them. The system
 * receiver sends each action to a handler that may publish to a subject, record a device event,
 * mark the device as not still, restart or ping the Bluetooth scan bootstrapper, run an anomaly
 * check and send a local listener notification. Permission broadcasts go to a second, local
 * receiver that only updates the permission subjects.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.appcompat.widget.m_2;

import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class AnomalyListener {
    /**
     * The shared instance. Whichever get overload runs first builds it, and later calls return it
     * unchanged, ignoring the context or env they pass.
     */
    private static AnomalyListener instance;

    private final CoreEnv env;
    private final StillnessDetector stillnessDetector;
    private final AirplaneModeChecker airplaneModeChecker;
    private final LocationManager locationManager;

    /**
     * True while both receivers are registered. register and unregister check it under the
     * instance lock, so neither receiver is registered twice or unregistered when absent;
     * unregisterReceiver throws for a receiver it does not know.
     */
    private boolean registered = false;
    /**
     * BSSID seen on the last connectivity broadcast. A change from a non-null value to null is
     * treated as a Wi-Fi loss.
     */
    private String wifiBssid = null;
    /**
     * Elapsed-realtime millis of the last Wi-Fi loss that was acted on, used for the two-minute
     * debounce. Because it starts at zero, the first loss counts once the device has been up for
     * more than two minutes.
     */
    private long lastWifiLossMillis = 0L;
    /**
     * Each subject keeps only the latest state. getValue returns null until the first onNext, and
     * a new subscriber first gets the current value, if there is one, then every later value.
     */
    private final io.reactivex.subjects.BehaviorSubject<Device.NetworkState> networkStateSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.GPSProviderChange> gpsProviderSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.NetlocProviderChange> netlocProviderSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.WiFiState> wifiStateSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.BluetoothState> bluetoothStateSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.LocationPermissionState> locationPermissionSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.ActivityRecognitionPermissionState> activityRecognitionPermissionSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.BluetoothPermissionState> bluetoothPermissionSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Device.IgnoreBatteryOptimizationState> ignoreBatteryOptimizationSubject = io.reactivex.subjects.BehaviorSubject.create();

    public AnomalyListener(CoreEnv env) {
        this.env = env;

        airplaneModeChecker = new AirplaneModeChecker(env.getContext());
        locationManager = (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);

        // Repeated values are harmless here because register and unregister both check the
        // registered flag first; zero or a negative value unregisters.
        env.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long value) {
                CLog.v("AnomalyListener", "onNext auth " + (value > 0));
                if (value > 0L) {
                    register();
                } else {
                    unregister();
                }
            }
        });

        stillnessDetector = StillnessDetector.get(env.getContext());
    }

    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        // Last seen provider states, used only on the pre-Android 10 path, where the whole state
        // is re-read on each broadcast. Null means not read yet.
        private Boolean lastGpsEnabled = null;
        private Boolean lastNetlocEnabled = null;

        // Runs an anomaly check and records the current battery tuple. onPowerSaveModeChanged then
        // records the mode event and shows or cancels the warning before listeners are told.
        private void handlePowerSaveModeChange(Context context) {
            AnomalyChecker.get(context).checkNow("power save mode");

            BatteryMonitor monitor = BatteryMonitor.get(context);
            BatteryTuple bts = monitor.readBatteryTuple();
            CLog.i("AnomalyListener", "Received PowerManager.ACTION_POWER_SAVE_MODE_CHANGED tuple=" + bts);
            env.getTupleWriter().record(bts);
            onPowerSaveModeChanged();
            notifyStateListeners();
        }

        private void handleConnectivityChange(Context context, Intent intent) {
            CLog.v("AnomalyListener", "CONNECTIVITY_ACTION " + StringUtils.getString(intent));

            // A loss is a change from a known BSSID to none. Every other result, including none to
            // none, just stores the current BSSID.
            String bssid = ConnectionManager.get(context).getWiFiBssid();
            if ((wifiBssid != null) && (bssid == null)) {
                wifiBssid = null;
                long nowMillis = SystemClock.elapsedRealtime();
                // Debounce example: if the last acted-on loss was at 1,000,000 ms, a loss at
                // 1,060,000 ms is 60,000 ms later, under the 120,000 ms window, so it is only
                // logged. The timestamp moves only when a loss is acted on, while wifiBssid was
                // already cleared either way.
                if (nowMillis - lastWifiLossMillis > TimeUnit.MINUTES.toMillis(2)) {
                    CLog.i("AnomalyListener", "CONNECTIVITY_ACTION: lost WiFi");
                    BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.WIFI_LOST);
                    stillnessDetector.setNotStill(StillnessDetector.Trigger.NETWORK);

                    // notify of the Wi-Fi loss event
                    Intent intent2 = new Intent("com.talvario.bgtripdetector.action.ACTION_WIFI");
                    env.getLocalBroadcastManager().sendBroadcast(intent2);
                    lastWifiLossMillis = nowMillis;
                } else {
                    CLog.v("AnomalyListener", "ignoring redundant WiFi loss");
                }
            } else {
                wifiBssid = bssid;
                CLog.v("AnomalyListener", "CONNECTIVITY_ACTION: WiFi " + bssid);
            }

            // check for network connectivity
            final boolean disconnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            m_2.o("Network state change disconnected=", disconnected, "AnomalyListener");
            // The extra defaults to false, so a broadcast without it publishes CONNECTED. This
            // subject is published on every connectivity broadcast, even when the state has not
            // changed.
            networkStateSubject.onNext(disconnected ? Device.NetworkState.DISCONNECTED : Device.NetworkState.CONNECTED);
        }

        private void handleLocationProvidersChanged(Intent intent, Context context) {
            CLog.i("AnomalyListener", "Location providers changed");

            // Set only when a GPS provider state is published, so the scan restart below skips
            // changes that touch only the network provider.
            int refreshBt=0;
            // From Android 10 the broadcast names the changed provider, so only that one is read
            // and published. Any provider other than GPS is reported as the network-location
            // provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String provider = intent.getStringExtra(LocationManager.EXTRA_PROVIDER_NAME);
                boolean isEnable = locationManager.isProviderEnabled(provider);
                if (isEnable) {
                    if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        gpsProviderSubject.onNext(Device.GPSProviderChange.ENABLED);
                        refreshBt = 1;
                    } else {
                        netlocProviderSubject.onNext(Device.NetlocProviderChange.ENABLED);
                    }
                } else {
                    if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        gpsProviderSubject.onNext(Device.GPSProviderChange.DISABLED);
                        refreshBt = 1;
                    } else {
                        netlocProviderSubject.onNext(Device.NetlocProviderChange.DISABLED);
                    }
                }
            } else {
                // Before Android 10, both providers are read on every broadcast and compared with
                // the last seen values.
                boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetlocEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // On the first broadcast the current value is stored and published. The change
                // checks below then compare equal values and publish nothing, so each state goes
                // out once. Because refreshBt is set here, this first broadcast also restarts the
                // scan.
                if (lastGpsEnabled == null) {
                    lastGpsEnabled = isGpsEnabled;
                    refreshBt = 1;
                    CLog.d("AnomalyListener", "Checking GPS location provider for the first time. GPS enabled=" + lastGpsEnabled);
                    gpsProviderSubject.onNext(lastGpsEnabled ? Device.GPSProviderChange.ENABLED : Device.GPSProviderChange.DISABLED);
                }

                if (lastNetlocEnabled == null) {
                    lastNetlocEnabled = isNetlocEnabled;
                    CLog.d("AnomalyListener", "Checking Netloc provider for the first time. Netloc enabled=" + lastNetlocEnabled);
                    netlocProviderSubject.onNext(lastNetlocEnabled ? Device.NetlocProviderChange.ENABLED : Device.NetlocProviderChange.DISABLED);
                }

                // The Boolean is unboxed, so the comparison is by value. Example: a last value of
                // true and a current value of false publishes DISABLED and sets refreshBt.
                if (lastGpsEnabled != isGpsEnabled) {
                    lastGpsEnabled = isGpsEnabled;
                    refreshBt = 1;
                    CLog.d("AnomalyListener", "GPS location provider status change. GPS Enabled=" + lastGpsEnabled);
                    gpsProviderSubject.onNext(lastGpsEnabled ? Device.GPSProviderChange.ENABLED : Device.GPSProviderChange.DISABLED);
                }

                if (lastNetlocEnabled != isNetlocEnabled) {
                    lastNetlocEnabled = isNetlocEnabled;
                    CLog.d("AnomalyListener", "Netloc provider status change. Netloc Enabled=" + lastNetlocEnabled);
                    netlocProviderSubject.onNext(lastNetlocEnabled ? Device.NetlocProviderChange.ENABLED : Device.NetlocProviderChange.DISABLED);
                }
            }
            if (refreshBt!=0) { // avoid triggering this when only Netloc changes
                BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
            }

            // Whatever changed, an anomaly check runs, the device is marked not still and the trip
            // receiver is bootstrapped, all before listeners are told.
            AnomalyChecker.get(context).checkNow("location");
            stillnessDetector.setNotStill(StillnessDetector.Trigger.LOCATION_PROVIDER);
            BgTripReceiver.bootstrap("AnomalyListener", context);

            notifyStateListeners();
        }

        // Plugging in and unplugging take the same steps; the connected flag is only logged. The
        // battery re-check runs before listeners are told.
        private void handlePowerConnectionChange(Context context, boolean connected) {
            CLog.i("AnomalyListener", "Power connection change: " + (connected ? "connected" : "disconnected"));
            stillnessDetector.setNotStill(StillnessDetector.Trigger.POWER);
            BgTripReceiver.poke("AnomalyListener", context);

            // check battery level
            BatteryMonitor batteryMonitor = BatteryMonitor.get(context);
            batteryMonitor.evaluateBatteryOk(true);

            notifyStateListeners();
        }

        private void handleAirplaneModeChange(Context context) {
            final boolean airplaneModeOn = airplaneModeChecker.isAirplaneModeOn();
            CLog.i("AnomalyListener", "AirplaneMode is " + (airplaneModeOn ? "on" : "off"));
            env.getEventsManager().record(airplaneModeOn ? DeviceEvent.AIRPLANE_MODE_ON : DeviceEvent.AIRPLANE_MODE_OFF);
            // Only turning airplane mode on pings the scan bootstrapper. Both directions record an
            // event, notify listeners and then run an anomaly check.
            if (airplaneModeOn) {
                BtScanBootstrapper.get().ping();
            }

            notifyStateListeners();
            AnomalyChecker.get(context).checkNow("ACTION_AIRPLANE_MODE_CHANGED");
        }

        // Records the doze state read after the broadcast. Only leaving doze restarts the
        // Bluetooth scan, and neither direction sends a listener notification.
        private void handleDozeModeChange() {
            final boolean dozeModeOn = BatteryOptimizationUtils.isInDozeMode(env.getContext());
            m_2.o("Doze mode changed. New mode ", dozeModeOn, "AnomalyListener");
            if (dozeModeOn) {
                CLog.i("AnomalyListener", "DozeMode is on");
                env.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
            } else {
                CLog.i("AnomalyListener", "DozeMode is off");
                env.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
                BtScanBootstrapper.get().restart(BtScanRestart.DOZE_MODE_OFF);
            }
        }

        private void handleWifiStateChange(Intent intent) {
            // Maps the extra to the SDK state. ENABLED gives ON and UNKNOWN gives UNKNOWN;
            // ENABLING, DISABLING, DISABLED and a missing extra (the -1 default) all give OFF.
            final int wifiCurrentState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            Device.WiFiState sdkWifiState = Device.WiFiState.OFF;
            if (wifiCurrentState >= 0) {
                if (wifiCurrentState==WifiManager.WIFI_STATE_ENABLED)
                    sdkWifiState = Device.WiFiState.ON;
                else if (wifiCurrentState==WifiManager.WIFI_STATE_UNKNOWN)
                    sdkWifiState = Device.WiFiState.UNKNOWN;
            }
            // Publishes only on a change from the subject's current value. The first broadcast
            // always publishes, because the subject starts empty and getWiFiState returns null.
            if (getWiFiState()!=sdkWifiState) {
                wifiStateSubject.onNext(sdkWifiState);
            }
        }

        private void handleBluetoothStateChange(Intent intent, final Context context) {
            CLog.d("AnomalyListener", "received BT state change");
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            Device.BluetoothState sdkBtState = Device.BluetoothState.OFF;
            // Transitional and connection states return early, without publishing or notifying.
            // Only STATE_ON and STATE_OFF go on, so turning Bluetooth from off to on acts once, on
            // STATE_ON.
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    CLog.v("AnomalyListener", "Bluetooth state " + (state == BluetoothAdapter.STATE_TURNING_ON ? "turning on" : "turning off"));
                    return;
                case BluetoothAdapter.STATE_DISCONNECTING:
                case BluetoothAdapter.STATE_CONNECTING:
                    CLog.v("AnomalyListener", "Bluetooth state " + (state == BluetoothAdapter.STATE_CONNECTING ? "connecting" : "disconnecting"));
                    return;
                case BluetoothAdapter.STATE_CONNECTED:
                case BluetoothAdapter.STATE_DISCONNECTED:
                    CLog.d("AnomalyListener", "Bluetooth state " + (state == BluetoothAdapter.STATE_CONNECTED ? "connected" : "disconnected"));
                    return;
                case BluetoothAdapter.STATE_ON:
                case BluetoothAdapter.STATE_OFF:
                    sdkBtState = state==BluetoothAdapter.STATE_ON ? Device.BluetoothState.ON : Device.BluetoothState.OFF;

                    CLog.i("AnomalyListener",  "BTLE switched " + (state==BluetoothAdapter.STATE_ON ? "on" : "off"));
                    // A finished toggle runs an anomaly check, marks the device as not still,
                    // restarts the scan and tells the tag controller whether Bluetooth is now on.
                    // All of this happens before the subject is updated.
                    AnomalyChecker.get(context).checkNow("bt");
                    stillnessDetector.setNotStill(StillnessDetector.Trigger.BLUETOOTH);
                    BtScanBootstrapper.get().restart(BtScanRestart.BLUETOOTH_TOGGLE);

                    TagController.get(context).onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    notifyStateListeners();
                    // Published only when the state differs from the stored one, which is null
                    // until the first finished toggle.
                    if (sdkBtState != getBluetoothState())
                        bluetoothStateSubject.onNext(sdkBtState);
                    return;
                default:
                    CLog.i("AnomalyListener", "Unknown Bluetooth state: " + state);
                    return;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    handleConnectivityChange(context, intent);
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    handleLocationProvidersChanged(intent, context);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_POWER_DISCONNECTED:
                    handlePowerConnectionChange(context, Intent.ACTION_POWER_CONNECTED.equals(action));
                    break;
                case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                    handleAirplaneModeChange(context);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    handleBluetoothStateChange(intent, context);
                    break;
                // Screen on is the only screen event that restarts the Bluetooth scan. Screen off
                // and user present only mark the device as not still, and user present also
                // records an event.
                case Intent.ACTION_SCREEN_ON:
                    stillnessDetector.setNotStill(StillnessDetector.Trigger.SCREEN_ON);
                    BtScanBootstrapper.get().restart(BtScanRestart.SCREEN_ON);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    stillnessDetector.setNotStill(StillnessDetector.Trigger.SCREEN_OFF);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    stillnessDetector.setNotStill(StillnessDetector.Trigger.USER_PRESENT);
                    env.getEventsManager().record(new DeviceEventTuple(DeviceEvent.USER_PRESENT));
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChange(intent);
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    handlePowerSaveModeChange(context);
                    break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    handleDozeModeChange();
                    break;
                default:
                    CLog.w("AnomalyListener", "Unknown intent received in AnomalyListener: " + intent.getAction());
                    break;
            }
        }
    };

    /**
     * Handles the SDK's permission and battery-optimization actions and updates only the matching
     * subject. Unlike the system receiver, it runs no checks and sends no listener notification.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A location permission change re-reads the full state. The two missing-permission
                // actions publish a fixed state without reading anything.
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                    locationPermissionSubject.onNext(PermissionUtils.getGpsPermissionState(context));
                    break;
                case "com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING":
                    locationPermissionSubject.onNext(Device.LocationPermissionState.WHEN_IN_USE);
                    break;
                case "com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING":
                    locationPermissionSubject.onNext(Device.LocationPermissionState.PERMISSION_DENIED);
                    break;
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                    refreshActivityRecognitionPermission();
                    break;
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                    // Bluetooth scan permission is tracked only from Android 12. Older versions
                    // ignore this action, so the subject stays empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        refreshBluetoothPermission();
                    break;
                case "com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED":
                    // A broadcast without the value extra is dropped rather than read as false.
                    if (!intent.hasExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE")) {
                        break;
                    }
                    boolean ignoreBatteryOptimizationState = intent.getBooleanExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", false);
                    ignoreBatteryOptimizationSubject.onNext(ignoreBatteryOptimizationState ? Device.IgnoreBatteryOptimizationState.ON : Device.IgnoreBatteryOptimizationState.OFF);
                    break;
                default:
                    CLog.w("AnomalyListener", "Local broadcast receiver received unexpected intent: " + intent.getAction());
                    locationPermissionSubject.onNext(Device.LocationPermissionState.SYSTEM_DISABLED);
                    break;
            }
        }
    };

    /**
     * Records the power-save mode, shows or cancels the suspended-service warning, then notifies
     * listeners and rebroadcasts the battery status. It runs on each power-save broadcast and once
     * at each registration.
     */
    private void onPowerSaveModeChanged() {
        final boolean powerSaveModeOn = BatteryOptimizationUtils.isInPowerSave(env.getContext());
        final BatteryMonitor batteryMonitor = BatteryMonitor.get(env.getContext());
        env.getEventsManager().record(powerSaveModeOn ? DeviceEvent.POWER_SAVE_MODE_ON : DeviceEvent.POWER_SAVE_MODE_OFF);

        if (powerSaveModeOn) {
            CLog.i("AnomalyListener", "Power Save Mode Activated");
            BatteryTuple tuple = batteryMonitor.readBatteryTuple();
            // The warning needs a readable tuple, a level of at least 50 and a battery not
            // reported low. A level of 72 shows it, while a level of 40 or a null tuple skips it;
            // the null check comes first, so getLevel is never called on null.
            if ((tuple != null) && (tuple.getLevel() >= 50) && !batteryMonitor.isPhoneBatteryLow()) {
                WarningNotificationManager notificationManager = WarningNotificationManager.getInstance(env.getContext());
                notificationManager.show(ServiceNotificationType.SUSPENDED_POWER_SAVE, -1);
            } else {
                CLog.d("AnomalyListener", "Skipping power save warning");
            }
        } else {
            WarningNotificationManager notificationManager = WarningNotificationManager.getInstance(env.getContext());
            notificationManager.cancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
        }
        notifyStateListeners();
        batteryMonitor.broadcastBatteryStatus();
    }

    /**
     * The intent carries no extras, so listeners learn only that some state changed and must read
     * the state they need themselves.
     */
    private void notifyStateListeners() {
        Intent notifyListeners = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        env.getLocalBroadcastManager().sendBroadcast(notifyListeners);
    }

    /**
     * Records a baseline power-save, doze and airplane state before registering, so the events log
     * starts from the current state even if no broadcast arrives for a while.
     */
    private void registerSystemReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        CLog.d("AnomalyListener", "Registered PowerManager.ACTION_POWER_SAVE_MODE_CHANGED");
        // Runs the power-save handling once now, which also shows or cancels the warning for the
        // current mode.
        onPowerSaveModeChanged();

        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        if (BatteryOptimizationUtils.isInDozeMode(env.getContext())) {
            CLog.i("AnomalyListener", "DozeMode is on");
            env.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
        } else {
            env.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
        }

        if (airplaneModeChecker.isAirplaneModeOn()) {
            CLog.i("AnomalyListener", "AirplaneMode is on");
            env.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_ON);
        } else {
            env.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_OFF);
        }

        // Registered only after the baseline events are recorded, so any event from the receiver
        // is logged after them.
        env.getContext().registerReceiver(systemReceiver, filter);
        CLog.d("AnomalyListener", "Registered anomaly listener");
    }

    private void registerPermissionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING");
        filter.addAction("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");
        // Uses the local broadcast manager, so only intents sent through it inside this app reach
        // permissionReceiver.
        env.getLocalBroadcastManager().registerReceiver(permissionReceiver, filter);
        CLog.d("AnomalyListener", "Registered LocalBroadcastReceiver");
    }

    /**
     * Publishes only when the read state differs from the stored one, so subscribers never see the
     * same state twice in a row.
     */
    private void refreshActivityRecognitionPermission() {
        Device.ActivityRecognitionPermissionState state = PermissionUtils.getActivityRecognitionPermissionState(env.getContext());
        if (state != activityRecognitionPermissionSubject.getValue())
            activityRecognitionPermissionSubject.onNext(state);
    }

    /**
     * Uses the same change-only publishing as the activity recognition refresh. Both of its
     * callers run it only from Android 12.
     */
    private void refreshBluetoothPermission() {
        Device.BluetoothPermissionState state = PermissionUtils.getBluetoothScanPermissionState(env.getContext());
        if (state != bluetoothPermissionSubject.getValue())
            bluetoothPermissionSubject.onNext(state);
    }

    /**
     * Synchronized with unregister on the instance, so a flag check and the registration it guards
     * cannot interleave with the opposite call.
     */
    private synchronized void register() {
        if (!registered) {
            registerSystemReceiver();
            registerPermissionReceiver();
            registered = true;
            CLog.i("AnomalyListener", "Registered AnomalyListener");
        }
    }

    /**
     * On first use, wraps the context in a DefaultCoreEnv; the constructor then subscribes to the
     * user manager.
     */
    public static synchronized AnomalyListener get(Context context) {
        if (instance == null) {
            instance = new AnomalyListener(new DefaultCoreEnv(context));
        }
        return instance;
    }

    public static synchronized AnomalyListener get(CoreEnv env) {
        if (instance == null) {
            instance = new AnomalyListener(env);
        }
        return instance;
    }

    /**
     * The subjects keep their last values after unregistering, so the getters still return the
     * states seen while registered.
     */
    private synchronized void unregister() {
        if (registered) {
            env.getContext().unregisterReceiver(systemReceiver);
            env.getLocalBroadcastManager().unregisterReceiver(permissionReceiver);
            registered = false;
            CLog.i("AnomalyListener", "Unregistered AnomalyListener");
        }
    }

    /**
     * Fills the subject on first use if no permission broadcast has filled it yet, so the state is
     * read now instead of waiting for a broadcast.
     */
    public Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState() {
        if (activityRecognitionPermissionSubject.getValue() == null) {
            // finally, initialize the subject value
            refreshActivityRecognitionPermission();
        }
        return activityRecognitionPermissionSubject.getValue();
    }

    /**
     * Null until a Bluetooth toggle finishes while registered. The adapter state is never read
     * directly.
     */
    public Device.BluetoothState getBluetoothState() {
        return bluetoothStateSubject.getValue();
    }

    /**
     * Null until a location permission broadcast arrives. Nothing here reads the permission
     * directly.
     */
    public Device.LocationPermissionState getGPSPermissionState() {
        return locationPermissionSubject.getValue();
    }

    /**
     * @exclude
     * Gets the current state of "Disable battery optimization" on Android phones
     * @return IgnoreBatteryOptimizationState state of "Disable battery optimization"
     */
    public Device.IgnoreBatteryOptimizationState getIgnoreBatteryOptimizationState() {
        // Null until a change broadcast that carries the value extra arrives.
        return ignoreBatteryOptimizationSubject.getValue();
    }

    /**
     * The last state published by the providers-changed handler, or null before the first such
     * broadcast.
     */
    public Device.GPSProviderChange getLastGPSProviderChange() {
        return gpsProviderSubject.getValue();
    }

    public Device.NetlocProviderChange getLastNetlocProviderChange() {
        return netlocProviderSubject.getValue();
    }

    /**
     * Null until the first connectivity broadcast. CONNECTED only means that broadcast did not
     * carry the no-connectivity flag.
     */
    public Device.NetworkState getNetworkState() {
        return networkStateSubject.getValue();
    }

    /**
     * Also used by the Wi-Fi handler to skip publishing an unchanged state.
     */
    public Device.WiFiState getWiFiState() {
        return wifiStateSubject.getValue();
    }

    public void subscribeToActivityRecognitionPermissionState(Observer<Device.ActivityRecognitionPermissionState> observer) {
        if (activityRecognitionPermissionSubject.getValue() == null) {
            // finally, initialize the subject value
            refreshActivityRecognitionPermission();
        }
        // The observer gets the current value, if there is one, then every later change. observeOn
        // delivers each of them on the main thread.
        activityRecognitionPermissionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToBluetoothPermissionState(Observer<Device.BluetoothPermissionState> observer) {
        // Below Android 12 nothing ever publishes to this subject, so the observer is subscribed
        // but never receives a value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothPermissionSubject.getValue() == null) {
            // finally, initialize the subject value
            refreshBluetoothPermission();
        }
        bluetoothPermissionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToBluetoothState(Observer<Device.BluetoothState> observer) {
        // There is no initial read, so the observer gets a value only after a Bluetooth toggle
        // finishes.
        bluetoothStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToGPSPermissionState(Observer<Device.LocationPermissionState> observer) {
        locationPermissionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToGPSProviderChanges(Observer<Device.GPSProviderChange> observer) {
        gpsProviderSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * @exclude
     * Subscribes to "Disable battery optimization" changes on Android phones
     * @param observer Observer for the state callback
     */
    public void subscribeToIgnoreBatteryOptimizationState(Observer<Device.IgnoreBatteryOptimizationState> observer) {
        ignoreBatteryOptimizationSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToNetlocProviderChanges(Observer<Device.NetlocProviderChange> observer) {
        netlocProviderSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToNetworkState(Observer<Device.NetworkState> observer) {
        // Observers get every connectivity broadcast, including repeats of the same state, because
        // this subject is not filtered for changes.
        networkStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToWiFiState(Observer<Device.WiFiState> observer) {
        wifiStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
