/*
 * Gathers the Bluetooth devices connected to the phone and pushes them to the filter engine as
 * JSON under the key "bt", with all work running on one background handler thread. A scan request
 * empties the device list, reads the bonded addresses, asks for asynchronous headset, A2DP and
 * health profile proxies, and adds GATT devices at once. It then schedules a record message 2
 * seconds later, so proxy callbacks can add their devices before the list is serialized. Trip
 * start begins a ping every 5 minutes, and each ping requests a scan; trip stop clears every
 * pending message. Background events scan only outside a trip and at least 3 hours after the last
 * stored scan time.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.tuple.BluetoothDeviceTuple;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A Distraction sub-component which is responsible for detecting active bluetooth connections.
 * Work is done on its own handler thread.
 */
class DistractionBtMonitor {
    /**
     * Created lazily by getInstance; the constructor is also public, so other instances can exist.
     */
    private static DistractionBtMonitor instance;
    private final CoreEnv env;
    /**
     * Guarded by this monitor's lock, because the handler thread clears and serializes it while
     * profile proxy callbacks add to it.
     */
    private final List<BluetoothDeviceTuple> connectedDevices = new ArrayList<>();
    /**
     * Null until the first onTripStart, onTripStop or onBackgroundEvent calls ensureHandler;
     * requestConnectedDevices only runs from handler messages, so it finds this set.
     */
    private DistractionHandler handler;

    /**
     * Synchronized on the class, so concurrent first calls get the same object; the env passed on
     * later calls is ignored.
     */
    public static synchronized DistractionBtMonitor getInstance(CoreEnv env) {
        if (instance == null) {
            instance = new DistractionBtMonitor(env);
        }
        return instance;
    }

    /**
     * Messages run one at a time on the background looper, so tripActive is only read and written
     * on that thread and needs no lock.
     */
    public class DistractionHandler extends ConcurrentUtils.MonitoredHandler {
        boolean tripActive = false;

        public DistractionHandler(Looper looper) {
            super("CmtDistractionBtMonitor", looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dropping every queued message also removes the delayed INTRA_TRIP_PING, so the ping
            // cycle stops while tripActive stays true; only a new ON_TRIP_START restarts it.
            if (!env.getUserManager().isAuthenticated()) {
                CLog.v("DistractionBtMonitor", "Ignoring request because not authenticated");
                removeCallbacksAndMessages(null);
                return;
            }

            // Same gate as above: the current message and all queued work are discarded while
            // device logging is off.
            if (!env.getInternalConfiguration().isBluetoothDevicesLoggingEnabled()) {
                CLog.v("DistractionBtMonitor", "Ignoring request because bluetooth device logging not enabled");
                removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case REQUEST_CONNECTED_DEVICES:
                    setEvent("REQUEST_CONNECTED_DEVICES");
                    // Removing the queued record as well means a fresh request always ends with
                    // exactly one record, scheduled 2 seconds after its own scan.
                    removeMessages(REQUEST_CONNECTED_DEVICES); // if a request was already queued
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    requestConnectedDevices();
                    break;
                case RECORD_CONNECTED_DEVICES:
                    setEvent("RECORD_CONNECTED_DEVICES");
                    // A request queued during the 2-second wait is discarded here, so the record
                    // pushes the list from the scan already in flight.
                    removeMessages(REQUEST_CONNECTED_DEVICES);
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    recordConnectedDevices();
                    break;
                case ON_TRIP_START:
                    setEvent("ON_TRIP_START");
                    tripActive = true;
                    // send an INTRA_TRIP_PING to start the recursive cycle of intra-trip pings
                    sendEmptyMessage(INTRA_TRIP_PING);
                    break;
                case ON_TRIP_STOP:
                    setEvent("ON_TRIP_STOP");
                    // This also removes a pending record message, so devices gathered by a scan
                    // still in flight are never pushed.
                    removeCallbacksAndMessages(null);
                    tripActive = false;
                    break;
                case INTRA_TRIP_PING:
                    setEvent("INTRA_TRIP_PING");
                    // Each ping schedules the next before requesting, giving scans at 0, 5, 10
                    // minutes and so on until ON_TRIP_STOP clears the queue and the flag.
                    if (tripActive) {
                        sendEmptyMessageDelayed(INTRA_TRIP_PING, tripPingIntervalMs);
                        sendEmptyMessage(REQUEST_CONNECTED_DEVICES);
                    }
                    break;
                case ON_BACKGROUND_EVENT:
                    setEvent("ON_BACKGROUND_EVENT");
                    // During a trip the 5-minute pings already cover scanning.
                    if (tripActive) {
                        CLog.v("DistractionBtMonitor", "Ignoring background event because recording");
                        return;
                    }
                    // With the last scan 2 hours ago, elapsed is 7,200,000 ms against the
                    // 10,800,000 ms limit, so the event is ignored; with no stored timestamp the
                    // default 0 makes elapsed huge and the scan runs.
                    if (timeSinceLastScan() < backgroundScanIntervalMs) {

                        CLog.v("DistractionBtMonitor", "Ignoring background event because not enough time elapsed");
                        return;
                    }
                    // Called directly, not through REQUEST_CONNECTED_DEVICES, so it does not
                    // cancel a record message that is already queued.
                    requestConnectedDevices();
                    break;
            }
        }
    }

    /**
     * Elapsed milliseconds since the timestamp stored by requestConnectedDevices, measured from 0
     * when none is stored.
     */
    public long timeSinceLastScan() {
        SharedPreferences sp = env.getSp();
        long lastScan = sp.getLong("last_distraction_bt_scan_ts", 0);
        return Clock.now() - lastScan;
    }

    /**
     * Message codes for DistractionHandler; they must stay distinct because the handler removes
     * messages by code.
     */
    private static final int REQUEST_CONNECTED_DEVICES = 1000;
    private static final int RECORD_CONNECTED_DEVICES = 1004;
    private static final int ON_TRIP_START = 1001;
    private static final int ON_TRIP_STOP = 1002;
    private static final int INTRA_TRIP_PING = 1005;
    private static final int ON_BACKGROUND_EVENT = 1003;
    /**
     * 5 minutes is 300,000 ms between intra-trip pings; 3 hours is 10,800,000 ms between
     * background scans.
     */
    final static long tripPingIntervalMs = TimeUnit.MINUTES.toMillis(5);
    final static long backgroundScanIntervalMs = TimeUnit.HOURS.toMillis(3);
    /**
     * Cached by each request so ProfileServiceListener can close the proxies it receives.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Rebuilt on every request and passed to each BluetoothDeviceTuple, presumably so it can tell
     * whether the device is bonded.
     */
    private final Set<String> bondedAddresses = new HashSet<>();

    /**
     * Records whatever is in the connected device list currently
     */
    private void recordConnectedDevices() {
        try {
            String json;
            // The list is serialized under the lock so late proxy callbacks cannot change it
            // mid-write; the push happens outside the lock.
            synchronized (this) {
                // The TypeToken captures the generic List<BluetoothDeviceTuple> type, which a
                // plain class literal would lose.
                Type listType = new TypeToken<List<BluetoothDeviceTuple>>() {
                }.getType();
                json = GsonHelper.getGson().toJson(connectedDevices, listType);
            }
            // Failures are only logged; the list stays as it is until the next request clears it.
            env.getFilterEngine().pushJSON("bt", json);
            CLog.v("DistractionBtMonitor", "record " + json);
        } catch (Exception e) {
            CLog.e("DistractionBtMonitor", "recordConnectedDevices", e);
        }
    }

    /**
     * Request that bluetooth registers ServiceProfile listeners and also get connected devices
     */
    @SuppressLint("MissingPermission")
    private void requestConnectedDevices() {
        // The timestamp is written before the permission and adapter checks, so a scan that bails
        // out still resets the 3-hour background throttle.
        env.getSp().edit().putLong("last_distraction_bt_scan_ts", Clock.now()).apply();
        if (!CmtBluetoothProvider.hasBluetoothConnectPermission(env.getContext())) {
            CLog.v("DistractionBtMonitor", "No permission");
            return;
        }
        CLog.d("DistractionBtMonitor", "requestConnectedDevices");

        try {
            // Clear previous list
            synchronized (this) {
                // Clearing happens before any early return below, so when Bluetooth is off the
                // list stays empty and no record is scheduled.
                connectedDevices.clear();
            }
            BluetoothManager btbtManager = (BluetoothManager) env.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = btbtManager.getAdapter();
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                CLog.d("DistractionBtMonitor", "Bt disabled");
                return;
            }

            // Bonded addresses are lowercased with Locale.US, so the set does not depend on the
            // device locale.
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            bondedAddresses.clear();
            if (!bondedDevices.isEmpty()) {
                for (BluetoothDevice bt : bondedDevices) {
                    bondedAddresses.add(bt.getAddress().toLowerCase(Locale.US));
                }
            }

            // getProfileProxy returns at once; the listener adds each proxy's devices later in
            // onServiceConnected, which is why recording is delayed.
            ProfileServiceListener profileServiceListener = new ProfileServiceListener();
            final int[] profileServicesIE = new int[]{BluetoothProfile.HEADSET, BluetoothProfile.A2DP, BluetoothProfile.HEALTH};
            for (int profile : profileServicesIE) {
                bluetoothAdapter.getProfileProxy(env.getContext(), profileServiceListener, profile);
                // onServiceConnected adds to connected devices list
            }

            // GATT and GATT server devices are read synchronously from BluetoothManager instead of
            // through a proxy.
            final int[] profileServicesViaBluetoothManager = new int[]{BluetoothProfile.GATT_SERVER, BluetoothProfile.GATT};
            for (int profile : profileServicesViaBluetoothManager) {
                List<BluetoothDevice> slist = btbtManager.getConnectedDevices(profile);
                for (BluetoothDevice device : slist) {
                    addDevice(device, profile);
                }
            }

            // record the collected devices after a delay, once the profile proxies had time to report
            handler.sendEmptyMessageDelayed(RECORD_CONNECTED_DEVICES, 2000);
        } catch (Exception e) {
            CLog.e("DistractionBtMonitor", "requestConnectedDevices", e);
        }
    }

    /**
     * Only stores env; the handler thread is not started until a trip or background event arrives.
     */
    public DistractionBtMonitor(CoreEnv env) {
        this.env = env;
    }

    /** Registers that the trip has ended */
    public synchronized void onTripStop() {
        // Synchronized with onTripStart and onBackgroundEvent, so ensureHandler never creates two
        // handler threads.
        ensureHandler();
        handler.sendEmptyMessage(ON_TRIP_STOP);
    }

    /**
     * Callers must hold this object's lock; all three public entry points are synchronized.
     */
    private void ensureHandler() {
        if (handler == null) {
            CLog.v("DistractionBtMonitor", "creating handler");
            final ConcurrentUtils.MonitoredHandlerThread bgThread =
                    new ConcurrentUtils.MonitoredHandlerThread("CmtDistractionBtMonitor", false);
            bgThread.start();

            // The handler is bound to the new thread's looper, so every message runs on that
            // background thread.
            handler = new DistractionHandler(bgThread.getLooper());
        }
    }

    /** Registers that the trip has started */
    public synchronized void onTripStart() {
        ensureHandler();
        handler.sendEmptyMessage(ON_TRIP_START);
    }

    public synchronized void onBackgroundEvent() {
        ensureHandler();
        handler.sendEmptyMessage(ON_BACKGROUND_EVENT);
    }

    /**
     * One listener is shared by all three profile requests; the profile argument tells the
     * callbacks apart.
     */
    public class ProfileServiceListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            try {
                List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
                CLog.v("DistractionBtMonitor", "onServiceConnected profile=" + profile +
                        " devices=" + (connectedDevices != null ? connectedDevices.size() : "null") );
                if (connectedDevices != null) {
                    for (BluetoothDevice device : connectedDevices) {
                        CLog.v("DistractionBtMonitor", "device " + device);
                        addDevice(device, profile);
                    }
                }
                // The proxy is closed right after reading, so each request takes a single snapshot
                // per profile.
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.closeProfileProxy(profile, proxy);
                } else {
                    CLog.e("DistractionBtMonitor", "Cannot access BluetoothAdapter");
                }
            } catch (Exception e) {
                CLog.e("DistractionBtMonitor", "onServiceConnected profile=" + profile, e);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            CLog.v("DistractionBtMonitor", "onServiceDisconnected profile=" + profile);
        }
    }

    /**
     * When the tuple constructor throws, btd stays null and is still added, so the recorded JSON
     * can contain null entries.
     */
    private void addDevice(BluetoothDevice device, int profile) {
        BluetoothDeviceTuple btd = null;
        try {
           btd = new BluetoothDeviceTuple(device, profile, bondedAddresses);
        } catch (Exception e) {
            // on failure a null entry is recorded
            CLog.w("DistractionBtMonitor", "Exception thrown is " + e);
        }
        CLog.v("DistractionBtMonitor", "found " + btd);
        synchronized (this) {
            connectedDevices.add(btd);
        }
    }
}
