package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.talvario.sdk.internal.types.MemoryUsage;
import com.talvario.sdk.internal.types.NetworkEnvironment;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Normally reached through the static get overloads, which build one process-wide instance; the
 * constructor takes every collaborator as an argument, and the static helpers near the end read or
 * set its private state from outside.
 */
public class AnomalyChecker {
    private static final String TAG = "AnomalyChecker";

    /**
     * Set by whichever get overload runs first; later calls return it unchanged and ignore their
     * arguments.
     */
    private static AnomalyChecker instance;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final CoreEnv coreEnv;
    private final WarningNotificationManager serviceNotificationManager;
    private final PowerStateMonitor screenStateMonitor;
    private final DeviceEventsManager deviceEventsManager;
    private final WifiManager wifiManager;

    /**
     * Each last* field holds the value seen by the previous check, and null means unknown: the
     * matching check treats null as a change and records an event on its next run.
     */
    private DeviceEvent lastBluetoothEvent = null;
    private Device.LocationPermissionState lastGpsPermissionState = null;
    private Boolean lastNetLocEnabled = null;
    private Boolean lastGpsEnabled = null;
    private Boolean lastActivityRecognitionGranted = null;
    private Boolean lastBluetoothScanGranted = null;
    /**
     * Neither resetState nor the unauthorized branch of runChecks clears this, so a battery
     * optimization event is recorded again only when the value really flips.
     */
    private Boolean lastIgnoringBatteryOptimization = null;
    private BroadcastReceiver receiver;
    private final BtScanBootstrapper btScanBootstrapper;
    /**
     * Like lastIgnoringBatteryOptimization, this cache is not cleared by resetState or runChecks,
     * so a connect permission event repeats only on a real change.
     */
    private Boolean lastBluetoothConnectGranted = null;

    /**
     * Starts true so that the first missing LocationManager records LOCATION_SERVICES_MISSING
     * exactly once, and recovery records LOCATION_SERVICES_AVAILABLE once.
     */
    private boolean locationServicesAvailable = true;

    public AnomalyChecker(CoreEnv coreEnv,
                           ConnectivityManager connectivityManager,
                           TelephonyManager telephonyManager,
                           WifiManager wifiManager,
                           PowerStateMonitor screenStateMonitor,
                           DeviceEventsManager deviceEventsManager,
                           WarningNotificationManager serviceNotificationManager,
                           BtScanBootstrapper btScanBootstrapper) {
        this.coreEnv = coreEnv;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
        this.wifiManager = wifiManager;
        this.screenStateMonitor = screenStateMonitor;
        this.deviceEventsManager = deviceEventsManager;
        this.serviceNotificationManager = serviceNotificationManager;
        this.btScanBootstrapper = btScanBootstrapper;
        // These actions arrive through the local broadcast manager, so only broadcasts sent inside
        // this process reach the receiver.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        // Every handled action leads to the same full check round; the reason passed to checkNow
        // is only written to the log.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                        checkNow("gps_permission");
                        break;
                    case "com.talvario.action.ACTION_SERVICE_RUNNING":
                        CLog.v(TAG, "Received ACTION_SERVICE_RUNNING");
                        checkNow("service_start_stop");
                        break;
                    case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        checkNow("ua_permission");
                        break;
                    case "com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
                        checkNow("post_notifications_permission");
                        break;
                    case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                        checkNow("ble_permission");
                        break;
                    case "com.talvario.action.CONFIGURATION_CHANGED":
                        CLog.v(TAG, "Received ACTION_CONFIGURATION_CHANGED");
                        checkNow("config_change");
                        break;
                    default:
                        CLog.e(TAG, "Unhandled action: " + intent.getAction());
                }
            }
        };

        // Registration happens in the constructor, so the receiver is live as soon as the instance
        // exists, even before the handler thread has been created.
        coreEnv.getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    // triggers a full round of checks on the handler thread
    public void checkNow(String reason) {
        // Pings are not merged: several triggers in quick succession queue several full rounds.
        // The first call also creates the handler thread through getHandler.
        CLog.d(TAG, "checkNow " + reason);
        getHandler().sendEmptyMessage(CheckHandler.MSG_PING);
    }

    // trigger for network logging (in response to network changed events)
    public void checkNetworkEnvironmentNow(boolean immediate) {
        CLog.d(TAG, "Checking network now");
        Handler h = getHandler();
        // The immediate path posts MSG_LOG_NETWORK_ENV, which records a snapshot even when nothing
        // changed; the other path records only a change. Removing pending messages first leaves at
        // most one of each kind queued.
        if (immediate) {
            h.removeMessages(CheckHandler.MSG_LOG_NETWORK_ENV);
            h.sendEmptyMessage(CheckHandler.MSG_LOG_NETWORK_ENV);
        } else {
            h.removeMessages(CheckHandler.MSG_LOG_CHANGED_NETWORK_ENV);
            h.sendEmptyMessage(CheckHandler.MSG_LOG_CHANGED_NETWORK_ENV);
        }
    }

    /**
     * Runs on the handler thread as part of runChecks; a null LocationManager skips all three
     * location checks for this round.
     */
    private void checkLocation() {
        CLog.v(TAG, "checking location");
        final LocationManager lm = getLocationManager();
        if (lm == null) {
            // The flag makes the missing and recovered events edge-triggered: with a null manager
            // on three rounds in a row, only the first round records an event.
            if (locationServicesAvailable) {
                // this only triggers the first time
                CLog.e(TAG, "Cannot access LocationManager");
                locationServicesAvailable = false;
                deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_MISSING);
            }
            return;
        } else if (!locationServicesAvailable) {
            // recovered from no LM
            locationServicesAvailable = true;
            deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_AVAILABLE);
        }

        // Screen and power-save state are read once and passed to both the network location and
        // the GPS check, so both decide on the same snapshot.
        final boolean screenOn = screenStateMonitor.isScreenOn();
        final boolean powerSave = isInPowerSave();

        updateNetLocState(lm, screenOn, powerSave);
        updateGpsPermissionState();
        updateGpsEnabledState(lm, screenOn, powerSave);
    }

    /**
     * Unlike most checks here, the warning is shown or cancelled on every round, not only when the
     * state changes; only the device event is gated by lastBluetoothEvent.
     */
    private void updateBluetoothState() {
        Configuration configuration = coreEnv.getConfiguration();
        // Returns early unless the active detector is TAG or EXTERNAL_WITH_TAG or svr is enabled;
        // in that case no event is recorded and lastBluetoothEvent keeps its value.
        if (configuration.getActiveDriveDetector() != DriveDetectorType.TAG && configuration.getActiveDriveDetector() != DriveDetectorType.EXTERNAL_WITH_TAG &&
                !configuration.isSvrEnabled()) {
            // these checks are only interesting if tag has a role
            return;
        }
        CLog.v(TAG, "checking bt");
        final boolean isON = TagUtils.isBtEnabled(coreEnv.getContext());
        if (isON) {
            serviceNotificationManager.cancel(ServiceNotificationType.BTLE_DISABLED);
        } else {
            serviceNotificationManager.show(ServiceNotificationType.BTLE_DISABLED, -1);
            // While Bluetooth stays off, every round shows the warning again and pings the
            // bootstrapper again.
            btScanBootstrapper.ping();
        }

        DeviceEvent btEvent = (isON ? DeviceEvent.BLUETOOTH_ON : DeviceEvent.BLUETOOTH_OFF);
        // Identity comparison is enough because both values are enum constants; after resetState
        // the cache is null, so the next round records the current state again.
        if (btEvent != lastBluetoothEvent) {
            lastBluetoothEvent = btEvent;
            deviceEventsManager.record(btEvent);
        }
    }


    /**
     * Unlike the in-memory caches, the last value is kept in SharedPreferences, so a change that
     * happens while the process is not running is still recorded on the next round.
     */
    private void checkNotificationPermission() {
        final SharedPreferences sp = coreEnv.getSp();
        boolean enabled = hasNotificationPermission();
        // The default is the opposite of the current value, so a missing key always counts as a
        // change. Example: permission granted and no stored key, the default is false and differs
        // from true, so PUSH_NOTIFICATION_ON is recorded and true is stored.
        if (sp.getBoolean("NOTIFICATION_PERMISSION", !enabled) != enabled) {
            CLog.v(TAG, "notificationPermission changed to " + enabled);
            deviceEventsManager.record(enabled ? DeviceEvent.PUSH_NOTIFICATION_ON : DeviceEvent.PUSH_NOTIFICATION_OFF);
            sp.edit().putBoolean("NOTIFICATION_PERMISSION", enabled).apply();
        }
    }

    /**
     * A null result means the state could not be read; the round then does nothing and the cache
     * stays as it was.
     */
    private void updateBatteryOptimizationState() {
        final Boolean isIgnoring = isIgnoringBatteryOptimizations();
        if (isIgnoring != null && !isIgnoring.equals(lastIgnoringBatteryOptimization)) {
            deviceEventsManager.record(isIgnoring ? DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_ON : DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_OFF);

            // Listeners get the new value as a boolean extra on the broadcast; it is sent only
            // together with the event, so once per real change.
            Intent intent = new Intent("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");
            intent.putExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", isIgnoring);
            coreEnv.getLocalBroadcastManager().sendBroadcast(intent);
            lastIgnoringBatteryOptimization = isIgnoring;
        }
    }

    /**
     * An inner class, so it reads and writes the outer checker's fields (active,
     * networkEnvironment, the last* caches) directly. Those fields are changed from messages on
     * this one thread, which keeps the check rounds in order.
     */
    public class CheckHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * Message codes handled by handleMessage; MSG_LOG_MEMORY_USAGE_DELAYED reposts itself to
         * form a repeating cycle.
         */
        static final int MSG_PING = 1000;
        static final int MSG_TRIP_START = 1001;
        static final int MSG_TRIP_STOP = 1002;
        static final int MSG_LOG_NETWORK_ENV = 1003;
        static final int MSG_ON_AUTH = 1004;
        static final int MSG_ON_NO_AUTH = 1005;
        static final int MSG_LOG_CHANGED_NETWORK_ENV = 1006;
        static final int MSG_LOG_MEMORY_USAGE_DELAYED = 1007;
        /**
         * Maps each network seen by the callback to its latest capabilities, and holds only
         * networks that report the internet capability; NetworkEnvironment snapshots are built
         * from it.
         */
        private final Map<Network, NetworkCapabilities> networkCapabilitiesMap= new HashMap<>();
        private ConnectivityManager.NetworkCallback networkCallback;
        /**
         * The message type of the last completed registration update. logNetworkEnv uses it to
         * keep the callback only while the last update came from MSG_TRIP_START.
         */
        private int lastMessageType = 0;
        private boolean registeredForNetworkEnv = false;
        /**
         * Stays null until the first user-manager update arrives; until then pings do nothing and
         * network registration is skipped.
         */
        private Boolean authorized = null;

        public CheckHandler(Looper looper) {
            super("CmtAnomalyChecker", looper);
        }

        /**
         * Registers or unregisters the network callback so that registeredForNetworkEnv matches
         * the desired state for this message; it does nothing when inactive or when authorization
         * is still unknown.
         */
        public void updateNetworkRegistration(int messageType) {
            if (!active) {
                return;
            }

            if (authorized == null) {
                CLog.w(TAG, "User in unknown authorization state");
                return;
            }

            // Example: logging enabled and authorized with MSG_TRIP_START gives true and
            // registers; the same state with MSG_TRIP_STOP gives false and unregisters; with
            // MSG_ON_NO_AUTH it is false because authorized is false.
            boolean shouldAllowNetworkCallback = coreEnv.getInternalConfiguration().isNetworkEnvLoggingEnabled() && authorized && messageType != MSG_TRIP_STOP;
            // Acts only on a change, so repeated messages with the same outcome neither register
            // twice nor unregister something that is not registered.
            if (registeredForNetworkEnv != shouldAllowNetworkCallback) {
                if (shouldAllowNetworkCallback) {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    CLog.v(TAG, "registerForNetworkEnv: register");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On this branch a SecurityException turns the whole checker inactive,
                        // which also stops later registration attempts and network environment
                        // logging; registeredForNetworkEnv keeps its old value.
                        try {
                            // Passing this handler delivers the callback methods on the checker
                            // thread, the same thread that reads the capabilities map.
                            connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback(), this);
                        } catch (SecurityException ex) {
                            CLog.e(TAG, "registerNetworkCallback", ex);
                            active = false;
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback(), this);
                    } else {
                        // Below Android O the handler overload does not exist, so callbacks are
                        // delivered on the ConnectivityManager's own thread.
                        connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback());
                    }
                } else {
                    CLog.v(TAG, "registerForNetworkEnv: unregister");
                    connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                    // Dropping the instance makes the next registration use a fresh callback
                    // object from getNetworkCallback.
                    networkCallback = null;
                }
                registeredForNetworkEnv = shouldAllowNetworkCallback;
            }
            // Updated even when registration did not change, but not when the method returned
            // early above.
            lastMessageType = messageType;
        }

        public Map<Network, NetworkCapabilities> getNetworkCapabilitiesMap() {
            return networkCapabilitiesMap;
        }

        /**
         * Logs heap figures in whole MiB, using integer division that truncates; for example,
         * 268435456 bytes becomes 256. Any exception returns false, and handleMessage then ends
         * the repeating cycle.
         */
        public boolean logMemoryUsage() {
            try {
                final Runtime rt = Runtime.getRuntime();
                long mbUsedTotal = rt.totalMemory() / 1024 / 1024;
                long mbFreeTotal = rt.freeMemory() / 1024 / 1024;
                long mbMax = rt.maxMemory() / 1024 / 1024;
                final MemoryUsage memoryUsage = new MemoryUsage(mbUsedTotal, mbFreeTotal, mbMax);
                CLog.i(TAG, "memory: " + memoryUsage);
                coreEnv.getTupleWriter().record(memoryUsage);
                return true;
            } catch (Exception e) {
                CLog.e(TAG, "logMemoryUsage", e);
                return false;
            }
        }

        /**
         * Debounce: each network change restarts a 5000 ms timer, so a burst of callbacks leads to
         * one logNetworkEnv(false) about five seconds after the last change.
         */
        public void scheduleNetworkCheck() {
            removeMessages(MSG_LOG_CHANGED_NETWORK_ENV);
            sendEmptyMessageDelayed(MSG_LOG_CHANGED_NETWORK_ENV, 5000);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TRIP_START:
                    setEvent("ON_TRIP_START");
                    // Clearing the caches at trip start makes the next round record the current
                    // location and Bluetooth state again as events for the new trip.
                    resetState();
                    // With no previous snapshot, the next logNetworkEnv counts any environment as
                    // changed and records it.
                    networkEnvironment = null;
                    updateNetworkRegistration(MSG_TRIP_START);
                    // Starts a memory logging cycle right away; each successful run reposts itself
                    // after the configured interval.
                    sendEmptyMessage(MSG_LOG_MEMORY_USAGE_DELAYED); // start the cycle
                    break;
                case MSG_LOG_MEMORY_USAGE_DELAYED:
                    long delay = coreEnv.getInternalConfiguration().getMemoryUsageLogIntervalMillis();
                    // An interval of zero or less disables memory logging, and because nothing is
                    // reposted the cycle ends here.
                    if (delay > 0) {
                        boolean success = logMemoryUsage();
                        // only reschedule after a successful log
                        if (success) {
                            sendEmptyMessageDelayed(MSG_LOG_MEMORY_USAGE_DELAYED, delay);
                        }
                    }
                    break;
                case MSG_TRIP_STOP:
                    setEvent("ON_TRIP_STOP");
                    resetState();
                    // Trip stop always leads to unregistration when registered, because
                    // MSG_TRIP_STOP makes the desired state false.
                    updateNetworkRegistration(MSG_TRIP_STOP);
                    break;
                case MSG_ON_AUTH: {
                    setEvent("ON_AUTH");
                    // Only a transition into the authorized state runs checks here, so warnings
                    // cancelled while unauthorized are shown again at once.
                    // Later repeated ON_AUTH messages skip runChecks, and checks then depend on
                    // pings.
                    boolean specialCase = authorized == null || !authorized;

                    authorized = true;
                    updateNetworkRegistration(MSG_ON_AUTH);
                    if (specialCase) {
                        runChecks(authorized);
                    }
                    break;
                }
                // Unlike ON_AUTH, every no-auth message runs checks, and with authorized false
                // runChecks force-cancels all warnings.
                case MSG_ON_NO_AUTH:
                    setEvent("ON_NO_AUTH");
                    authorized = false;
                    updateNetworkRegistration(MSG_ON_NO_AUTH);
                    runChecks(authorized);
                    break;
                case MSG_LOG_NETWORK_ENV:
                    setEvent("LOG_NETWORK_ENV");
                    // An explicit request: records the snapshot even if it equals the previous
                    // one.
                    logNetworkEnv(true);
                    break;
                case MSG_LOG_CHANGED_NETWORK_ENV:
                    setEvent("LOG_CHANGED_NETWORK_ENV");
                    // A debounced change request: records only when the snapshot differs from the
                    // previous one.
                    logNetworkEnv(false);
                    break;
                case MSG_PING:
                    setEvent("PING");
                    // Pings that arrive before the first auth update are dropped rather than
                    // queued, so no check runs until the user-manager subscription has reported.
                    if (authorized != null) {
                        runChecks(authorized);
                    }
                    break;
                default:
                    CLog.w(TAG, "Unexpected message type " + msg.what);
                    break;
            }
        }

        /**
         * Built lazily and reused until unregistration sets it to null; unregistering needs the
         * same instance that was registered.
         */
        public ConnectivityManager.NetworkCallback getNetworkCallback() {
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onCapabilitiesChanged (Network network, NetworkCapabilities ni) {
                        final Map<Network, NetworkCapabilities> map = getNetworkCapabilitiesMap();
                        final NetworkCapabilities prev = map.get(network);

                        // A network that loses the internet capability is removed, so the map only
                        // ever lists networks that had internet at their last update.
                        if (ni.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            map.put(network, ni);
                        } else {
                            map.remove(network);
                        }
                        CLog.v(TAG, "onChange " + network + " cap: "+ prev + "->" + ni);
                        scheduleNetworkCheck();
                    }

                    @Override
                    public void onLost(Network network) {
                        // Any previous entry for the lost network is removed and logged; the
                        // debounced check then records the changed environment.
                        final NetworkCapabilities prevInfo = getNetworkCapabilitiesMap().remove(network);
                        CLog.v(TAG, "onLost " + network + " " + prevInfo);
                        scheduleNetworkCheck();
                    }
                };
            }
            return networkCallback;
        }

        /**
         * Builds a fresh snapshot from telephony, Wi-Fi and the capabilities map, and records it
         * when it differs or when extraneous is true.
         */
        public void logNetworkEnv(boolean extraneous) {
            if (!active) {
                return;
            }
            NetworkEnvironment newEnv = new NetworkEnvironment(telephonyManager, wifiManager, getNetworkCapabilitiesMap());

            // A null previous snapshot, as set at trip start, counts as different, so the first
            // snapshot of a trip is always recorded.
            if (!newEnv.equals(networkEnvironment)) {
                CLog.i(TAG, "NetEnv changed " + networkEnvironment + "->" + newEnv);
                networkEnvironment = newEnv;
                coreEnv.getTupleWriter().record(networkEnvironment);
            } else {
                if (extraneous) {
                    networkEnvironment = newEnv;
                    CLog.i(TAG, "Logging unchanged NetEnv " + networkEnvironment);
                    coreEnv.getTupleWriter().record(networkEnvironment);
                } else {
                    CLog.v(TAG, "NetEnv unchanged " + newEnv);
                }
            }
            // Outside a trip the callback is one-shot. Example: after MSG_ON_AUTH registers it,
            // the first logged environment unregisters it; after MSG_TRIP_START it stays until
            // MSG_TRIP_STOP.
            if (lastMessageType != MSG_TRIP_START && registeredForNetworkEnv) {
                CLog.v(TAG, "logNetworkEnv: unregister");
                connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                networkCallback = null;
                registeredForNetworkEnv = false;
            }
        }
    }

    /**
     * The last recorded snapshot; logNetworkEnv compares against it, trip start clears it, and the
     * static accessors read or replace it.
     */
    private NetworkEnvironment networkEnvironment;
    /**
     * Created on first use by getHandler; handlerLock guards both the null check and the
     * assignment so only one thread and looper are ever started.
     */
    private CheckHandler handler;
    private final Object handlerLock = new Object();
    /**
     * Once false, network registration and network environment logging stop; check rounds and
     * memory logging continue.
     */
    private boolean active = true;

    /**
     * Checks SDK initialization only when it has to build the instance. Wi-Fi is looked up through
     * the application context, the other services through the given context.
     */
    public synchronized static AnomalyChecker get(CoreEnv coreEnv) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            final Context context = coreEnv.getContext();
            instance = new AnomalyChecker(
                    coreEnv,
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE),
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    new PowerStateMonitor(context),
                    DeviceEventsManager.getInstance(context),
                    WarningNotificationManager.getInstance(context),
                    BtScanBootstrapper.get()

            );
        }
        return instance;
    }

    /**
     * Wraps the application context of the argument in a DefaultCoreEnv, so passing an Activity
     * context does not keep that Activity in the singleton.
     */
    public synchronized static AnomalyChecker get(Context applicationContext) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CoreEnv coreEnv = new DefaultCoreEnv(applicationContext.getApplicationContext());
            instance = new AnomalyChecker(
                    coreEnv,
                    (ConnectivityManager) coreEnv.getContext().getSystemService(Context.CONNECTIVITY_SERVICE),
                    (TelephonyManager) coreEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE),
                    (WifiManager) coreEnv.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    new PowerStateMonitor(coreEnv.getContext()),
                    DeviceEventsManager.getInstance(coreEnv.getContext()),
                    WarningNotificationManager.getInstance(coreEnv.getContext()),
                    BtScanBootstrapper.get()
                    );
        }
        return instance;
    }

    public AppImportance getAppImportance() {
        return BatteryOptimizationUtils.getAppImportance();
    }

    /**
     * Acts only on a change. The warning needs location features enabled (NoLo off), GPS off, full
     * GPS permissions, and not power save with the screen off. The cache is updated even when
     * display was skipped, so a skipped warning comes back only after a state flip or a cache
     * reset.
     */
    private void updateGpsEnabledState(LocationManager lm, boolean screenOn, boolean powerSave) {
        boolean gpsEnabled = PermissionUtils.isGpsEnabled(lm);

        CLog.v(TAG, "gpsEnabled=" + gpsEnabled);

        // tell eventual listeners about setting change
        if (lastGpsEnabled == null || gpsEnabled != lastGpsEnabled) {
            // Starts as the off event; it is switched to on below only when GPS is enabled.
            DeviceEvent gpsEvent = DeviceEvent.LOCATION_SERVICES_OFF;

            if (!coreEnv.getConfiguration().isNoLoEnabled()) {
                if (!gpsEnabled && PermissionUtils.hasFullGpsPermissions(coreEnv.getContext())) {
                    if (powerSave && !screenOn) {
                        // Don't show notification just because screen is turned off.
                        CLog.v(TAG, "skipping display of gps disabled because power save and screen off");
                    } else {
                        serviceNotificationManager.show(ServiceNotificationType.GPS, -1);
                    }
                }
            }

            if (gpsEnabled) {
                gpsEvent = DeviceEvent.LOCATION_SERVICES_ON;
                serviceNotificationManager.cancel(ServiceNotificationType.GPS);
            }

            deviceEventsManager.record(gpsEvent);
            lastGpsEnabled = gpsEnabled;
        }
    }

    /**
     * Same change logic as the GPS check, but the network location warning does not depend on the
     * NoLo setting and needs only minimal network location permission.
     */
    private void updateNetLocState(LocationManager lm, boolean screenOn, boolean powerSave) {
        boolean netLocEnabled = PermissionUtils.isNetLocEnabled(lm);

        CLog.v(TAG, "netlocEnabled=" + netLocEnabled);
        // tell eventual listeners about setting change
        if (lastNetLocEnabled == null || netLocEnabled != lastNetLocEnabled) {
            DeviceEvent netlocEvent = DeviceEvent.NETLOC_OFF;

            if (!netLocEnabled) {
                if (PermissionUtils.hasMinimalNetLocPermission(coreEnv.getContext())) {
                    if (powerSave && !screenOn) {
                        // Don't show notification just because screen is turned off.
                        CLog.v(TAG, "skipping display of netloc disabled because power save and screen off");
                    } else {
                        serviceNotificationManager.show(ServiceNotificationType.NETLOC, -1);
                    }
                }
            } else {
                serviceNotificationManager.cancel(ServiceNotificationType.NETLOC);
                netlocEvent = DeviceEvent.NETLOC_ON;
            }
            deviceEventsManager.record(netlocEvent);
            lastNetLocEnabled = netLocEnabled;
        }
    }

    /**
     * Records the event and shows or cancels the warning only on a change; runChecks clears this
     * cache while unauthorized, so the warning returns after authorization.
     */
    private void updateBluetoothScanPermission(boolean hasBtPermission) {
        if (lastBluetoothScanGranted == null || (lastBluetoothScanGranted != hasBtPermission)) {
            CLog.v(TAG, "isBluetoothPermissionGranted=" + hasBtPermission);
            deviceEventsManager.record(hasBtPermission ? DeviceEvent.BLUETOOTH_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_PERMISSION_MISSING);
            if (!hasBtPermission) {
                serviceNotificationManager.show(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING, -1);
            } else {
                serviceNotificationManager.cancel(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
            }
            lastBluetoothScanGranted = hasBtPermission;
        }
    }

    /**
     * Only records an event; no warning is tied to the connect permission.
     */
    private void updateBluetoothConnectPermission(boolean hasBtPermission) {
        if (lastBluetoothConnectGranted == null || (lastBluetoothConnectGranted != hasBtPermission)) {
            CLog.v(TAG, "isBluetoothConnectPermissionGranted=" + hasBtPermission);
            deviceEventsManager.record(hasBtPermission ? DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_MISSING);
            lastBluetoothConnectGranted = hasBtPermission;
        }
    }

    /**
     * Compares enum identity with the previous state, which is null at first, so the first round
     * after a reset always records an event and pings the Bluetooth scan bootstrapper.
     */
    private void updateGpsPermissionState() {
        Device.LocationPermissionState locationPermissionState = PermissionUtils.getGpsPermissionState(coreEnv.getContext());
        CLog.v(TAG, "locationPermissionState= " + locationPermissionState);
        if (lastGpsPermissionState != locationPermissionState) {
            DeviceEvent gpsEvent;
            switch(locationPermissionState) {
                case ALWAYS:
                    serviceNotificationManager.cancel(ServiceNotificationType.GPS_PERMISSION);
                    gpsEvent = DeviceEvent.GPS_PERMISSION_GRANTED;
                    break;

                // Foreground-only permission: the warning and broadcast are skipped when NoLo is
                // enabled, but the event is still recorded.
                case WHEN_IN_USE:
                    gpsEvent = DeviceEvent.GPS_BACKGROUND_PERMISSION_MISSING;

                    if (!coreEnv.getConfiguration().isNoLoEnabled()) {
                        serviceNotificationManager.show(ServiceNotificationType.GPS_PERMISSION, -1);
                        coreEnv.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING"));
                    }
                    break;

                // Every state other than ALWAYS and WHEN_IN_USE is treated as missing permission.
                default:
                    gpsEvent = DeviceEvent.GPS_PERMISSION_MISSING;

                    if (!coreEnv.getConfiguration().isNoLoEnabled()) {
                        serviceNotificationManager.show(ServiceNotificationType.GPS_PERMISSION, -1);
                        coreEnv.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING"));
                    }
                    break;
            }

            deviceEventsManager.record(gpsEvent);
            lastGpsPermissionState = locationPermissionState;
            btScanBootstrapper.ping();
        }
    }

    /**
     * The stored flag is cleared only while the app is in the foreground; otherwise it stays and
     * every round logs the failed launch again.
     */
    private void checkAppLaunchRequired() {
        AppImportance appImportance = getAppImportance();
        // Only logs; the actual clearing happens below and only if the flag is set.
        if (appImportance == AppImportance.FOREGROUND) {
            CLog.v(TAG, "cancelling APP_LAUNCH_REQUIRED");
        }
        final SharedPreferences sp = coreEnv.getSp();
        if (sp.getBoolean("APP_LAUNCH_REQUIRED_FLAG", false)) {
            if (appImportance == AppImportance.FOREGROUND) {
                // app has been opened by the user.
                CLog.i(TAG, "App launch is no longer required");
                sp.edit().remove("APP_LAUNCH_REQUIRED_FLAG").apply();
            } else {
                CLog.i(TAG, "Last attempt to launch service failed");
            }
        }
    }

    /**
     * Posted to the handler so the trip state change runs in order with pending check messages.
     */
    public void onTripState(boolean onTrip) {
        getHandler().sendEmptyMessage(onTrip ? CheckHandler.MSG_TRIP_START : CheckHandler.MSG_TRIP_STOP);
    }

    /**
     * Clears only the location and Bluetooth-state caches. Activity recognition and Bluetooth scan
     * caches are cleared by runChecks, and battery optimization and connect permission caches are
     * not cleared here.
     */
    private void resetState() {
        lastBluetoothEvent = null;
        lastGpsPermissionState = null;
        lastNetLocEnabled = null;
        lastGpsEnabled = null;
        locationServicesAvailable = true;
    }

    public boolean isInPowerSave() {
        return BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext());
    }

    /**
     * The handler is created under the lock, but subscription, the first memory log and listener
     * start-up run outside it and only in the call that created the handler, so they happen once.
     */
    public CheckHandler getHandler() {
        final CheckHandler result;
        final boolean newHandler;
        synchronized (handlerLock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler");
                // The thread must be started before getLooper can return its looper.
                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtAnomalyChecker", false);
                thread.start();
                handler = new CheckHandler(thread.getLooper());
                newHandler = true;
            } else {
                newHandler = false;
            }
            result = handler;
        }
        if (newHandler) {
            // Any later auth update becomes a message on this handler: a timestamp above zero
            // posts MSG_ON_AUTH, zero or below posts MSG_ON_NO_AUTH.
            coreEnv.getUserManager().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onNext(Long timestamp) {
                    CLog.v(TAG, "onNext auth " + (timestamp > 0));
                    result.sendEmptyMessage(timestamp > 0 ? CheckHandler.MSG_ON_AUTH : CheckHandler.MSG_ON_NO_AUTH);
                }
            });
            // Schedules the first memory log after one interval; an interval of zero or less never
            // starts the cycle.
            long memoryLogIntervalMillis = coreEnv.getInternalConfiguration().getMemoryUsageLogIntervalMillis();
            if (memoryLogIntervalMillis > 0) {
                result.sendEmptyMessageDelayed(CheckHandler.MSG_LOG_MEMORY_USAGE_DELAYED, memoryLogIntervalMillis);
            }

            // instantiate as part of booting
            AnomalyListener.get(coreEnv);
        }
        return result;
    }

    public boolean hasNotificationPermission() {
        return PermissionUtils.hasNotificationPermission(coreEnv.getContext());
    }

    /**
     * May return null when the state cannot be read; updateBatteryOptimizationState then skips the
     * round.
     */
    public Boolean isIgnoringBatteryOptimizations() {
        Boolean ignoringBatteryOptimizations = BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(coreEnv.getContext());
        return ignoringBatteryOptimizations;
    }

    /**
     * Below Android Q no event is recorded and no warning is shown for activity recognition.
     */
    private void updateActivityRecognitionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasUA = PermissionUtils.hasUserActivityPermissions(coreEnv.getContext());
            if (lastActivityRecognitionGranted == null || (lastActivityRecognitionGranted != hasUA)) {
                CLog.v(TAG, "isActivityRecognitionPermissionGranted=" + hasUA);
                deviceEventsManager.record(hasUA ? DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_GRANTED : DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                if (!hasUA) {
                    serviceNotificationManager.show(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING, -1);
                } else {
                    serviceNotificationManager.cancel(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                }
                lastActivityRecognitionGranted = hasUA;
            }
        }
    }

    public LocationManager getLocationManager() {
        return (LocationManager)coreEnv.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the value just assigned; setting false stops network registration and logging as
     * described on the active field.
     */
    public static boolean setActive(AnomalyChecker checker, boolean active) {
        return checker.active = active;
    }

    public static NetworkEnvironment setNetworkEnvironment(AnomalyChecker checker, NetworkEnvironment newEnvironment) {
        return checker.networkEnvironment = newEnvironment;
    }

    public static NetworkEnvironment getNetworkEnvironment(AnomalyChecker checker) {
        return checker.networkEnvironment;
    }

    public static CoreEnv getCoreEnv(AnomalyChecker checker) {
        return checker.coreEnv;
    }

    public static boolean isActive(AnomalyChecker checker) {
        return checker.active;
    }

    /**
     * Exposes the private cache reset; it does not clear the permission or battery optimization
     * caches.
     */
    public static void resetCheckerState(AnomalyChecker checker) {
        checker.resetState();
    }

    public static ConnectivityManager getConnectivityManager(AnomalyChecker checker) {
        return checker.connectivityManager;
    }

    public static TelephonyManager getTelephonyManager(AnomalyChecker checker) {
        return checker.telephonyManager;
    }

    public static WifiManager getWifiManager(AnomalyChecker checker) {
        return checker.wifiManager;
    }

    /**
     * Runs on the handler thread from ping, auth and no-auth messages. The checks in the active
     * branch run in sequence, so an exception from one skips the checks after it.
     */
    public void runChecks(boolean isAuthorized) {
        UserManager userManager = coreEnv.getUserManager();

        // When not authorized or detection is inactive, every warning is force-cancelled and no
        // state checks run; cached last states are cleared, so the next checks show them again.
        if (!isAuthorized || !userManager.isDriveDetectionActive()) {
            resetState();
            lastActivityRecognitionGranted = null;
            lastBluetoothScanGranted = null;

            CLog.v(TAG, "Cancel: auth=" + isAuthorized + " detectionActive=" +
                    userManager.isDriveDetectionActive());
            // The post-notifications state has no warning here, so it is not among the
            // force-cancelled warnings.
            serviceNotificationManager.forceCancel(ServiceNotificationType.BTLE_DISABLED);
            serviceNotificationManager.forceCancel(ServiceNotificationType.GOOGLE_PLAY_SERVICE);
            serviceNotificationManager.forceCancel(ServiceNotificationType.GPS);
            serviceNotificationManager.forceCancel(ServiceNotificationType.GPS_PERMISSION);
            serviceNotificationManager.forceCancel(ServiceNotificationType.NETLOC);
            serviceNotificationManager.forceCancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
            serviceNotificationManager.forceCancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
            serviceNotificationManager.forceCancel(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
            serviceNotificationManager.forceCancel(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
        } else {
            checkLocation();
            updateActivityRecognitionPermission();
            updateBluetoothPermissions();
            updateBluetoothState();
            updateBatteryOptimizationState();
            checkNotificationPermission();
            checkAppLaunchRequired();
        }
    }


    /**
     * Only on Android S and later. Tag-based detectors feed the scan cache with the scan
     * permission, PHONE_ONLY feeds it with the connect permission, and other detectors leave it
     * untouched. The connect permission is checked for every detector.
     */
    private void updateBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DriveDetectorType activeDriveDetector = coreEnv.getConfiguration().getActiveDriveDetector();
            CLog.v(TAG, "Checking Bluetooth Permission");
            if (activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) {
                boolean btPermission = PermissionUtils.hasBluetoothScanPermissions(coreEnv.getContext());
                updateBluetoothScanPermission(btPermission);
            } else if (activeDriveDetector == DriveDetectorType.PHONE_ONLY) {
                updateBluetoothScanPermission(PermissionUtils.hasBluetoothConnectPermission(coreEnv.getContext()));
            }
            updateBluetoothConnectPermission(PermissionUtils.hasBluetoothConnectPermission(coreEnv.getContext()));

        }
    }
}
