/*
 * Detects bonded vehicle Bluetooth devices connecting and disconnecting, and turns these changes
 * into local broadcasts of BtAutoEvent. onConnectionStateChanged hashes each device address and
 * looks it up in a set of hashed bonded-vehicle addresses, which is built once on first use.
 * connectedVehicle holds the vehicle currently connected. A receiver for the active-trip ping
 * stamps that vehicle's last-seen time in shared preferences. onVehicleConnected later reads the
 * stamp to decide, in tag-based detector modes, whether a connection is broadcast at all. Methods
 * touching this state are synchronized on the manager.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.StringUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Tracks connections to bonded Bluetooth devices whose device class marks them as a vehicle
 * (car audio or hands-free) and broadcasts a {@link BtAutoEvent} when such a vehicle connects
 * or disconnects.
 *
 * While a trip is active, the time the connected vehicle was last seen is stored so that
 * connections to unknown or long unseen vehicles can be ignored in the tag based modes.
 */
class BtAutoManager {

    // 1 week age limit for a vehicle to count as known
    static final long maxVehicleAgeMillis = TimeUnit.DAYS.toMillis(7);
    
    /**
     * Created lazily by getInstance; later calls return this object and ignore their arguments.
     */
    private static BtAutoManager instance;

    private final CoreEnv coreEnv;
    private final TagEnv tagEnv;
    /**
     * Shortened hash of the vehicle currently connected, or null. It is set when a vehicle
     * connects, even if onVehicleConnected then ignores it, and cleared only when that same
     * vehicle disconnects.
     */
    private String connectedVehicle = null;
    /**
     * Null until loadBondedVehicles first runs; after that it is never reloaded, so devices bonded
     * later are not recognized as vehicles for the life of this object.
     */
    private Set<String> vehicleAddresses = null;
    // the latest broadcast event
    private BtAutoEvent lastEvent = null;

    /**
     * Prefix of the shared preference keys holding each vehicle's last-seen time in milliseconds,
     * e.g. "BtAuto_" followed by the hashed address.
     */
    private static String keyPrefix = "BtAuto_";

    public BtAutoManager(CoreEnv coreEnv, TagEnv tagEnv) {
        this.coreEnv = coreEnv;
        this.tagEnv = tagEnv;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTIVE_TRIP_PING");
        // The receiver is registered at construction, so pings are handled for as long as this
        // manager exists. Each ping while a vehicle is connected refreshes its last-seen time,
        // which is what later lets onVehicleConnected treat the vehicle as known.
        coreEnv.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StartStopTuple t = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                // getConnectedVehicle loads the bonded vehicles on demand, so a ping arriving
                // before any connection event still initializes the set.
                String veh = getConnectedVehicle();
                CLog.di("BtAutoManager", "Received ACTIVE_TRIP_PING", "method=" + t.getMethod() + " vehicle=" + veh);
                if (veh != null) {
                    // apply() writes asynchronously, so the stamp may not be on disk yet when this
                    // returns.
                    coreEnv.getSp().edit().putLong(getVehicleKey(veh), Clock.now()).apply();
                }
            }
        }, filter);
    }

    /**
     * Synchronized on the class so that two concurrent first calls still create only one instance.
     */
    public static synchronized BtAutoManager getInstance(CoreEnv coreEnv, TagEnv tagEnv) {
        if (instance == null) {
            instance = new BtAutoManager(coreEnv, tagEnv);
        }
        return instance;
    }

    public synchronized String getConnectedVehicle() {
        loadBondedVehicles();
        return connectedVehicle;
    }

    /**
     * Any status other than STATE_CONNECTED or STATE_DISCONNECTED is ignored. The address is
     * lowercased before hashing so that it yields the same hash as in loadBondedVehicles. A
     * repeated connect from the current vehicle is logged and not rebroadcast. A connect from a
     * different vehicle replaces connectedVehicle without sending a disconnect event for the
     * previous one.
     */
    public synchronized void onConnectionStateChanged(int status, BluetoothDevice device) {
        loadBondedVehicles();
        String address = device.getAddress().toLowerCase(Locale.US);
        String hashed = StringUtils.getShortenedString(StringUtils.hash(address), 16);

        if (status == BluetoothGatt.STATE_CONNECTED) {
            if (vehicleAddresses.contains(hashed)) {
                if (!hashed.equals(connectedVehicle)) {
                    connectedVehicle = hashed;
                    onVehicleConnected(hashed);
                } else {
                    CLog.d("BtAutoManager", "Already connected to vehicle " + hashed);
                }
            } else {
                CLog.v("BtAutoManager", "Connected to non-vehicle " + hashed);
            }
        } else if (status == BluetoothGatt.STATE_DISCONNECTED) {
            if (vehicleAddresses.contains(hashed)) {
                // A vehicle disconnect while none is recorded is dropped silently. A disconnect
                // from some other vehicle leaves the current one in place.
                if (connectedVehicle != null) {
                    if (hashed.equals(connectedVehicle)) {
                        // The event is broadcast before the field is cleared, so the event carries
                        // the hash being disconnected.
                        notifyDisconnected(hashed);
                        connectedVehicle = null;
                    } else {
                        CLog.w("BtAutoManager", "Disconnected from unexpected vehicle " + hashed);
                    }
                }
            } else {
                CLog.v("BtAutoManager", "Disconnected from non-vehicle " + hashed);
            }
        }
    }

    /**
     * In TAG and EXTERNAL_WITH_TAG modes a connection is broadcast only if the vehicle has a
     * last-seen stamp no older than maxVehicleAgeMillis. For example, a vehicle last seen 3 days
     * ago has an age of 259,200,000 ms, below 604,800,000, so it is broadcast; at 8 days it is
     * ignored. EXTERNAL_ONLY never broadcasts, and any other detector type falls through to the
     * broadcast.
     */
    private void onVehicleConnected(String hashedVehicle) {

        DriveDetectorType activeDriveDetector = coreEnv.getConfiguration().getActiveDriveDetector();
        long vehicleAge = 0;
        switch (activeDriveDetector) {
            case TAG:
            case EXTERNAL_WITH_TAG:
                // The default -1 marks a vehicle never stamped by an active-trip ping.
                long lastSeenVehicle = coreEnv.getSp().getLong(getVehicleKey(hashedVehicle), -1);
                if (lastSeenVehicle < 0) {
                    CLog.i("BtAutoManager", "Connected to vehicle " + hashedVehicle + ", but ignoring because unknown vehicle");
                    return;
                }
                vehicleAge = Clock.now() - lastSeenVehicle;
                if (vehicleAge > maxVehicleAgeMillis) {
                    CLog.i("BtAutoManager", "Connected to vehicle " + hashedVehicle + ", but ignoring because too long since vehicle has been seen");
                    return;
                }
                break;
            case EXTERNAL_ONLY:
                CLog.i("BtAutoManager", "Connected to vehicle " + hashedVehicle + ", but ignoring because EXTERNAL_ONLY");
                return;
        }
        CLog.i("BtAutoManager", "Connected to vehicle " + hashedVehicle);
        broadcastEvent(new BtAutoEvent(true, hashedVehicle));
    }

    private void notifyDisconnected(String vehicleAddress) {
        CLog.i("BtAutoManager", "Disconnected from vehicle " + vehicleAddress);
        broadcastEvent(new BtAutoEvent(false, vehicleAddress));
    }

    // loads the vehicle Bluetooth addresses from the bonded devices
    @SuppressLint("MissingPermission")
    private void loadBondedVehicles() {
        // The set is assigned before the adapter check, so a missing adapter leaves it empty and
        // no vehicle is recognized afterwards.
        if (vehicleAddresses == null) {
            vehicleAddresses = new HashSet<>();
            BluetoothAdapter bta = tagEnv.getBluetoothAdapter();
            if (bta == null) {
                CLog.w("BtAutoManager", "Could not access BluetoothAdapter");
                return;
            }
            Set<BluetoothDevice> bondedDevices = bta.getBondedDevices();
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            if (!bondedDevices.isEmpty()) {
                for (BluetoothDevice bd : bondedDevices) {
                    String address = bd.getAddress().toLowerCase(Locale.US);
                    // This must hash exactly as onConnectionStateChanged does, or connected
                    // devices will never match the set.
                    String hashed = StringUtils.getShortenedString(StringUtils.hash(address), 16);
                    int deviceClass = bd.getBluetoothClass().getDeviceClass();
                    // Builds a log entry of the form (hash,class), with a trailing "*" for devices
                    // counted as vehicles.
                    sb.append("(").append(hashed).append(",").append(deviceClass);
                    // car audio (1056) or hands-free (1032) device classes count as vehicles
                    if (deviceClass == 1056 || deviceClass == 1032) {
                        vehicleAddresses.add(hashed);
                        sb.append("*");
                    }
                    sb.append(")");
                }
            }
            sb.append("]");
            CLog.i("BtAutoManager", "veh=" + sb.toString());
        }
    }

    /**
     * Sends the event under the ACTION_BT_AUTO action and then records it as the latest event.
     */
    private void broadcastEvent(BtAutoEvent event) {
        Intent i = event.toIntent("com.talvario.action.ACTION_BT_AUTO");
        coreEnv.getLocalBroadcastManager().sendBroadcast(i);
        lastEvent = event;
    }

    /**
     * Used both by the ping receiver to write a vehicle's last-seen time and by onVehicleConnected
     * to read it.
     */
    public String getVehicleKey(String hashedVehicle) {
        return keyPrefix + hashedVehicle;
    }

}
