/*
 * Emulates a Bluetooth GATT client by exchanging JSON messages with a peer over a socket
 * connection instead of a radio. Calls such as connect, discoverServices, readCharacteristic and
 * writeCharacteristic check the connection state, build a request through BtJSONUtilKt and send
 * it. Replies arrive in GattSocketHandler, are mapped to message codes and queued to GattHandler
 * on a dedicated HandlerThread, which re-checks the state and runs the matching handler to update
 * characteristics and call the CmtBluetoothGattCallback. The state moves from DISCONNECTED to
 * CONNECTING on connect, to CONNECTED on the peer's connect-done reply, back to DISCONNECTED on
 * disconnect, and to CLOSED on close. Discovery fills the service list and a UUID-to-handle map,
 * and reads, writes and notification setup depend on that map. While connected, a keepalive
 * request goes out every five seconds, and each incoming message restarts a ten-second watchdog
 * that disconnects when it expires.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Public methods may be called from any thread, while incoming messages are handled on the
 * GattHandler thread; the three lock objects below serialize access to the state, the socket and
 * the registered handles.
 */
public class CmtBluetoothGattMock implements CmtBluetoothGatt {
    private static final String TAG = "CmtBtGattMock";

    /**
     * Period of the KEEPALIVE_SEND loop; it is half the watchdog limit, so two keepalive rounds
     * fit inside one watchdog window.
     */
    private static final int KEEPALIVE_INTERVAL_MS = 5000;
    /**
     * Silence limit: if no JSON arrives for this long, the pending KEEPALIVE_CHECK fires and
     * disconnect() is called.
     */
    private static final int KEEPALIVE_AGE_LIMIT_MS = 10000;

    /**
     * Message codes for GattHandler. KEEPALIVE_CHECK and KEEPALIVE_SEND are only posted
     * internally; the others come from toMessageCode for socket messages. CONNECT_DONE is also
     * passed as an argument to every outgoing JSON builder.
     */
    private static final int KEEPALIVE_CHECK = 1005;
    private static final int CONNECT_DONE = 1001;
    private static final int DISCOVER_DONE = 1002;
    private static final int DISCONNECT = 1003;
    private static final int KEEPALIVE = 1004;
    private static final int READ_DONE = 1006;
    private static final int WRITE_DONE = 1007;
    private static final int COMMAND_DONE = 1008;
    private static final int NOTIFY = 1009;
    private static final int INDICATE = 1010;
    private static final int KEEPALIVE_SEND = 1011;

    private final CmtBluetoothDevice device;
    private final Context context;
    private final CmtBluetoothGattCallback callback;
    private final GattHandler handler;
    private final GattSocketHandler socketHandler;

    /**
     * stateLock guards state, connectionLock guards connection and notifyLock guards
     * registeredHandles; no method here holds two of them at once.
     */
    private final Object stateLock = new Object();
    private final Object connectionLock = new Object();
    private final Object notifyLock = new Object();

    private boolean autoConnect;
    private BtShimSocketConnection connection;
    /**
     * Both are replaced on DISCOVER_DONE and cleared on disconnect. The map goes from
     * characteristic UUID string to peer handle, so characteristics that share a UUID share one
     * handle.
     */
    private List<BluetoothGattService> services;
    private Map<String, Integer> handleMap;
    /**
     * Handles enabled through setCharacteristicNotification; NOTIFY and INDICATE messages for any
     * other handle are dropped.
     */
    private final Set<Integer> registeredHandles;
    private ConnectionState state;

    public enum ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING, CLOSED
    }

    /**
     * Opens the socket and sends a connect request at once, so the state is CONNECTING when
     * construction returns; a CONNECT_DONE from the peer completes the connection.
     */
    public CmtBluetoothGattMock(Context context, boolean autoConnect, CmtBluetoothGattCallback callback, CmtBluetoothDevice device) {
        this.context = context;
        this.autoConnect = autoConnect;
        this.callback = callback;
        this.device = device;

        services = new ArrayList<>();
        handleMap = new HashMap<>();
        registeredHandles = new HashSet<>();
        socketHandler = new GattSocketHandler();
        state = ConnectionState.DISCONNECTED;

        // The handler must exist before openConnection runs, because the socket callback in
        // GattSocketHandler posts straight to handler.
        final HandlerThread t = new HandlerThread("CmtBluetoothGattMockHandler");
        t.start();
        handler = new GattHandler(t.getLooper());

        openConnection();
        connect();
    }

    /**
     * Uses a fixed mock device and creates the socket without starting it or sending a connect
     * request, so the state stays DISCONNECTED and autoConnect keeps its default false.
     */
    public CmtBluetoothGattMock(CmtBluetoothGattCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.device = new CmtBluetoothDeviceMock("aaaa");
        socketHandler = new GattSocketHandler();

        services = new ArrayList<>();
        handleMap = new HashMap<>();
        registeredHandles = new HashSet<>();
        synchronized (connectionLock) {
            connection = new BtShimSocketConnection("10.0.2.2", CmtBluetoothProvider.getBluetoothPort(), socketHandler);
        }

        state = ConnectionState.DISCONNECTED;

        final HandlerThread t = new HandlerThread("CmtBluetoothGattMockHandler");
        t.start();
        handler = new GattHandler(t.getLooper());
    }


    /**
     * Sets the state directly, skipping the transition checks that connect, disconnect and the
     * message handlers apply.
     */
    public void setState(ConnectionState state) {
        synchronized (stateLock) {
            this.state = state;
        }
    }

    /**
     * Posted by disconnect() so the callback runs on the handler thread; it reports the same code
     * pair that resetState uses.
     */
    private void reportDisconnected() {
        callback.onConnectionStateChange(this, 0, 0);
    }

    /**
     * Runs when the peer sends DISCONNECT. It clears the discovery results and notification
     * registrations, stops both keepalive timers, then reports the disconnect. It already runs on
     * the handler thread, so it calls the callback directly.
     */
    private void resetState() {
        services.clear();
        handleMap.clear();
        synchronized (notifyLock) {
            registeredHandles.clear();
        }

        handler.removeMessages(KEEPALIVE_CHECK);
        handler.removeMessages(KEEPALIVE_SEND);

        callback.onConnectionStateChange(this, 0, 0);
    }

    /**
     * Runs every socket message and keepalive timer on one looper thread, one at a time in arrival
     * order. Each case re-checks the state under stateLock and drops a message that does not fit,
     * with a warning; that return leaves handleMessage entirely.
     */
    public class GattHandler extends Handler {
        public GattHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null for the internal KEEPALIVE_CHECK and KEEPALIVE_SEND messages, whose cases never
            // read it.
            JsonObject json = (JsonObject) msg.obj;
            switch (msg.what) {
                case KEEPALIVE_CHECK:
                    // disconnect() acts only when CONNECTED; in any other state it just cancels
                    // both timers and logs.
                    Log.w(TAG, "handleMessage: KEEPALIVE_CHECK: we haven't received message for more than 10 seconds");
                    disconnect();
                    break;

                case COMMAND_DONE:
                    Log.i(TAG, "handleMessage: received COMMAND_DONE, current state is: " + state.name()
                            + ", command response status is: " + BtJSONUtilKt.getStatusFromJson(json));
                    break;

                // Accepted only as the answer to connect(). The state changes under the lock
                // before handleConnectDone reports it, so a duplicate CONNECT_DONE finds CONNECTED
                // and is dropped.
                case CONNECT_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTING) {
                            Log.w(TAG, "handleMessage: received connect_done but not in CONNECTING state," +
                                    " current state is: " + state.name());
                            return;
                        }
                        Log.i(TAG, "handleMessage: " + state.name() + "->" + ConnectionState.CONNECTED.name());
                        state = ConnectionState.CONNECTED;
                    }
                    handleConnectDone(json);
                    break;

                case DISCOVER_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received discover_done but not in CONNECTED state," +
                                    " current state is: " + state.name());
                            return;
                        }
                    }
                    handleDiscoverDone(json);
                    break;

                // Disconnect started by the peer. The state changes first, so any read, write or
                // notify message still queued fails its CONNECTED check.
                case DISCONNECT:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received disconnect but not in CONNECTED state," +
                                    " current state is: " + state.name());
                            return;
                        }
                        Log.i(TAG, "handleMessage: " + state.name() + "->" + ConnectionState.DISCONNECTED.name());
                        state = ConnectionState.DISCONNECTED;
                    }
                    resetState();
                    break;

                case KEEPALIVE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: receive keepalive but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }

                    }
                    // Answers only a keepalive that asks for a response; the reply goes out with
                    // request false, and this handler does not answer such a keepalive in turn.
                    if(BtJSONUtilKt.getRequestResponseFromJson(json)) {
                        sendKeepAlive(false);
                    }
                    break;

                case READ_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received READ_DONE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    handleReadDone(json);
                    break;

                case WRITE_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received WRITE_DONE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    handleWriteDone(json);
                    break;

                case NOTIFY:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received NOTIFY but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    handleNotify(json);
                    break;

                case INDICATE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received INDICATE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }

                    handleIndicate(json);
                    break;

                // Loop started by handleConnectDone: sends a request and queues itself again 5000
                // ms later. It stops when a run finds the state not CONNECTED, or when
                // disconnect() or resetState() removes the pending message.
                case KEEPALIVE_SEND:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: sending keepalive but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    sendKeepAlive(true);
                    this.sendEmptyMessageDelayed(KEEPALIVE_SEND, KEEPALIVE_INTERVAL_MS);
                    break;

                default:
                    Log.w(TAG, "handleMessage: received unrecognized message type.");
            }
        }

        /**
         * request true asks the peer to answer; the peer port comes from the CONNECT_DONE reply.
         */
        private void sendKeepAlive(boolean request) {
            String keepAliveJson = BtJSONUtilKt.getKeepAliveJsonString(
                    device.getAddress(),
                    CmtBluetoothProvider.LOCAL_MAC_ADDRESS,
                    peerPort,
                    CONNECT_DONE,
                    request);

            if (connection != null) {
                connection.sendMessage(keepAliveJson);
            } else {
                Log.w(TAG, "sendKeepaliveMessage: mConnection is null");
            }
        }
    }

    /**
     * Replaces the services and the handle map with those parsed from the reply, without merging,
     * then reports discovery with status 0. Reads, writes and notification setup fail their handle
     * lookup until this has run.
     */
    private void handleDiscoverDone(JsonObject json) {
        services = BtJSONUtilKt.getServicesListFromJson(json);
        handleMap = BtJSONUtilKt.getHandleMapFromJson(json);
        callback.onServicesDiscovered(this, 0);
    }

    /**
     * Searches every characteristic of every service for one whose UUID maps to the handle,
     * returning the first match in service order, or null. Example: with handleMap {uuidA=12},
     * handle 12 returns the first characteristic with uuidA, and handle 13 returns null.
     */
    private BluetoothGattCharacteristic getCharacteristicByHandle(int handle) {
        for (BluetoothGattService s : services) {
            List<BluetoothGattCharacteristic> cs = s.getCharacteristics();
            for (BluetoothGattCharacteristic c : cs) {
                String key = c.getUuid().toString();
                // containsKey comes first because unboxing a missing entry returned by get would
                // throw NullPointerException.
                if (handleMap.containsKey(key) && handleMap.get(key) == handle) {
                    return c;
                }
            }
        }
        Log.w(TAG, "getCharacteristicByHandle: could not find characteristic with given handle");
        return null;

    }

    /**
     * Stores the returned bytes in the characteristic object before the callback, and the callback
     * reads them from there; a reply for an unknown or non-readable handle is dropped with no
     * callback.
     */
    private void handleReadDone(JsonObject json) {
        int handle = BtJSONUtilKt.getHandleFromJson(json);
        BluetoothGattCharacteristic characteristic = getCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.w(TAG, "onReadDone: cannot find characteristic by handle");
            return;
        }

        if ((characteristic.getProperties() & PROPERTY_READ) == 0) {
            Log.w(TAG, "onReadDone: characteristic " + characteristic.getUuid().toString() + " doesn't have READ property");
            return;
        }

        characteristic.setValue(BtJSONUtilKt.getDataFromJson(json));

        callback.onCharacteristicRead(this, characteristic, 0);
    }

    /**
     * Three filters in order: the handle must be registered through setCharacteristicNotification,
     * known from discovery, and carry the NOTIFY property. Only then is the value stored and
     * onCharacteristicChanged called.
     */
    private void handleNotify(JsonObject json) {
        int handle = BtJSONUtilKt.getHandleFromJson(json);
        synchronized (notifyLock) {
            if (!registeredHandles.contains(handle)) {
                Log.w(TAG, "onNotify: cannot find registered handle: " + handle);
                return;
            }
        }

        BluetoothGattCharacteristic characteristic = getCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.e(TAG, "onNotify: cannot find characteristic by given handle");
            return;
        }

        if ((characteristic.getProperties() & PROPERTY_NOTIFY) == 0) {
            Log.w(TAG, "onNotify: characteristic with handle " + handle +
                    " doesn't have property NOTIFY");
            return;
        }

        characteristic.setValue(BtJSONUtilKt.getDataFromJson(json));

        callback.onCharacteristicChanged(this, characteristic);
    }

    /**
     * Same filters as handleNotify, but the INDICATE property is required. After storing the value
     * it sends an indicate-done acknowledgement before the callback; with no connection it returns
     * and the callback is skipped.
     */
    private void handleIndicate(JsonObject json) {
        int handle = BtJSONUtilKt.getHandleFromJson(json);
        synchronized (notifyLock) {
            if (!registeredHandles.contains(handle)) {
                Log.w(TAG, "onIndicate: cannot find registered handle: " + handle);
                return;
            }
        }

        BluetoothGattCharacteristic characteristic = getCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.e(TAG, "onIndicate: cannot find characteristic by given handle");
            return;
        }

        if ((characteristic.getProperties() & PROPERTY_INDICATE) == 0) {
            Log.w(TAG, "onIndicate: characteristic with handle " + handle +
                    " doesn't have property INDICATE");
            return;
        }

        characteristic.setValue(BtJSONUtilKt.getDataFromJson(json));

        String indicate_done = BtJSONUtilKt.getIndicateDoneJsonString(
                device.getAddress(),
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,
                peerPort,
                CONNECT_DONE,
                handle
        );
        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(indicate_done);
            } else {
                Log.w(TAG, "onIndicate: mConnection is null");
                return;
            }
        }

        callback.onCharacteristicChanged(this, characteristic);
    }

    /**
     * Passes the peer's status through to onCharacteristicWrite. PROPERTY_WRITE is required, so a
     * WRITE_DONE for a characteristic that allows only writes without response is dropped;
     * writeCharacteristic completes those writes locally.
     */
    private void handleWriteDone(JsonObject json) {
        int handle = BtJSONUtilKt.getHandleFromJson(json);
        BluetoothGattCharacteristic characteristic = getCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.w(TAG, "onWriteDone: cannot find characteristic by handle");
            return;
        }

        if ((characteristic.getProperties() & PROPERTY_WRITE) == 0) {
            Log.w(TAG, "onWriteDone: characteristic " + characteristic.getUuid().toString() + " doesn't have WRITE property");
            return;
        }

        int status = BtJSONUtilKt.getStatusFromJson(json);

        callback.onCharacteristicWrite(this, characteristic, status);
    }

    /**
     * Saves the peer port that every later request carries, reports the connection and starts the
     * keepalive loop; until this runs, peerPort holds its default 0.
     */
    private void handleConnectDone(JsonObject json) {
        peerPort = BtJSONUtilKt.getPPortFromJson(json);

        callback.onConnectionStateChange(this, 0, 2);
        handler.sendEmptyMessage(KEEPALIVE_SEND);
    }

    /**
     * Moves to CLOSED from any state and shuts the socket down. connect requires DISCONNECTED, so
     * only setState can leave CLOSED. A pending KEEPALIVE_SEND then finds the state not CONNECTED
     * and stops.
     */
    @Override
    public void close() {
        synchronized (stateLock) {
            Log.i(TAG, "close: " + state.name() + "->" + ConnectionState.CLOSED.name());
            state = ConnectionState.CLOSED;
        }
        synchronized (connectionLock) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            } else {
                Log.w(TAG, "close: mConnection is null");
            }
        }
    }

    /**
     * Valid only from DISCONNECTED. The state becomes CONNECTING before the request is sent and
     * stays CONNECTING if the socket is missing and false is returned. True means only that the
     * request went out; the result arrives later as CONNECT_DONE.
     */
    @Override
    public boolean connect() {
        synchronized (stateLock) {
            if (state != ConnectionState.DISCONNECTED) {
                Log.w(TAG, "connect: not in state " + ConnectionState.DISCONNECTED.name()
                        + ", current is: " + state.name());
                return false;
            }
            Log.i(TAG, "connect: " + state.name() + "->" + ConnectionState.CONNECTING.name());
            state = ConnectionState.CONNECTING;
        }

        String json = BtJSONUtilKt.getConnectRequestJsonString(
                device.getAddress(),         // remote address
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,  // local address
                CONNECT_DONE
        );

        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(json);
            } else {
                Log.w(TAG, "connect: mConnection is null");
                return false;
            }
        }
        return true;
    }

    /**
     * The timers are removed before the state check, so even a call outside CONNECTED stops the
     * keepalives. When connected, the local state and discovery data are cleared and the report is
     * queued before the request goes out, so the caller sees the disconnect even if the peer never
     * answers.
     */
    @Override
    public void disconnect() {
        handler.removeMessages(KEEPALIVE_CHECK);
        handler.removeMessages(KEEPALIVE_SEND);
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "disconnect: not in state " + ConnectionState.CONNECTED.name()
                        + ", current is: " + state.name());
                return;
            }
            Log.i(TAG, "disconnect: " + state.name() + "->" + ConnectionState.DISCONNECTED.name());
            state = ConnectionState.DISCONNECTED;
        }
        // need to reset some state when disconnecting
        services.clear();
        handleMap.clear();
        synchronized (notifyLock) {
            registeredHandles.clear();
        }

        // Posted rather than called, so this callback runs on the handler thread like the others;
        // a posted Runnable runs instead of handleMessage.
        handler.post(() -> reportDisconnected());

        String json = BtJSONUtilKt.getDisconnectJsonString(
                device.getAddress(),
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,
                peerPort,
                CONNECT_DONE
        );

        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(json);
            } else {
                Log.w(TAG, "disconnect: mConnection is null");
                return;
            }
        }
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        return device;
    }

    /**
     * Only the state is checked here; the services arrive later through DISCOVER_DONE, and true
     * means only that the request was sent.
     */
    @Override
    public boolean discoverServices() {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "discoverServices: not in state " + ConnectionState.CONNECTED.name()
                        + ", current is: " + state.name());
                return false;
            }
        }
        String json = BtJSONUtilKt.getDiscoverServicesRequestJsonString(
                device.getAddress(),
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,
                peerPort,
                CONNECT_DONE
        );

        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(json);
            } else {
                Log.w(TAG, "discoverServices: mConnection is null");
                return false;
            }
        }
        return true;
    }

    /**
     * Local copies of the platform property bits, each tested with a bitwise AND against
     * getProperties().
     */
    private static final int PROPERTY_INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;
    private static final int PROPERTY_NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int PROPERTY_READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int PROPERTY_WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int PROPERTY_WRITE_NO_RESPONSE = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;

    /**
     * Only updates the local handle set: nothing is sent to the peer and the state is not checked.
     * The characteristic must be in the discovered handle map and support NOTIFY or INDICATE.
     * Adding or removing the same handle twice has no further effect.
     */
    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "setCharacteristicNotification: no such char in discovered services");
            return false;
        }

        if ((characteristic.getProperties() & PROPERTY_NOTIFY) == 0 && (characteristic.getProperties() & PROPERTY_INDICATE) == 0) {
            Log.w(TAG, "setCharacteristicNotification: characteristic with handle " + handleMap.get(charUuid) +
                    " doesn't have property INDICATE or NOTIFY");
            return false;
        }

        synchronized (notifyLock) {
            if (enable) {
                registeredHandles.add(handleMap.get(charUuid));
            } else {
                registeredHandles.remove(handleMap.get(charUuid));
            }
        }

        return true;
    }

    /**
     * Checks the state, then the discovery map, then the READ property; the value arrives later
     * through READ_DONE.
     */
    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "readCharacteristic: not in state " + ConnectionState.CONNECTED.name()
                        + ", current is: " + state.name());
                return false;
            }
        }

        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "readCharacteristic: no such char in discovered services");
            return false;
        }

        if ((characteristic.getProperties() & PROPERTY_READ) == 0) {
            Log.w(TAG, "readCharacteristic: characteristic " + charUuid + " doesn't have READ property");
            return false;
        }

        String json = BtJSONUtilKt.getReadRequestJson(
                device.getAddress(),         // remote address
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,  // local address
                peerPort,
                CONNECT_DONE,
                handleMap.get(charUuid)               // handle
        );

        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(json);
            } else {
                Log.w(TAG, "readCharacteristic: mConnection is null");
                return false;
            }
        }
        return true;
    }

    /**
     * Not supported; always returns false.
     */
    @Override
    public boolean requestConnectionPriority(int connectionPriority) throws Exception {
        return false;
    }

    /**
     * Sends the characteristic's current value to its handle. The property check runs before the
     * discovery check, the reverse of readCharacteristic. The flag passed to the builder is true
     * only for WRITE_TYPE_DEFAULT; for example, WRITE_TYPE_NO_RESPONSE gives false.
     */
    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "writeCharacteristic: not in state " + ConnectionState.CONNECTED.name() +
                        ", current is: " + state.name());
                return false;
            }
        }
        if ((characteristic.getProperties() & PROPERTY_WRITE) == 0 && (characteristic.getProperties() & PROPERTY_WRITE_NO_RESPONSE) == 0) {
            Log.w(TAG, "writeCharacteristic: characteristic " + characteristic.getUuid().toString() +
                    " doesn't have WRITE or WRITE_NO_RESPONSE property");
            return false;
        }
        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "writeCharacteristic: no such char in discovered services");
            return false;
        }
        int handle = handleMap.get(charUuid);
        int writeType = characteristic.getWriteType();
        // The caller must set the value on the characteristic before calling.
        byte[] data = characteristic.getValue();
        String json = BtJSONUtilKt.getWriteRequestJson(
                device.getAddress(),         // remote address
                CmtBluetoothProvider.LOCAL_MAC_ADDRESS,  // local address
                peerPort,
                CONNECT_DONE,
                handle,                               // handle
                writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                data
        );
        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(json);
            } else {
                Log.w(TAG, "writeCharacteristic: mConnection is null");
                return false;
            }
        }
        // writes without response get no WRITE_DONE, so report completion locally
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            // Runs on the handler thread and reports the write with status 0.
            handler.post(new CharacteristicWriteTask(this, 0, characteristic));
        }
        return true;
    }

    /**
     * Runnable that reports a local write completion through onCharacteristicWritten, which passes
     * status 0.
     */
    private static class CharacteristicWriteTask implements Runnable {
        private final int status;
        private final BluetoothGattCharacteristic characteristic;
        private final CmtBluetoothGattMock mock;

        CharacteristicWriteTask(CmtBluetoothGattMock mock, int status, BluetoothGattCharacteristic characteristic) {
            this.mock = mock;
            this.status = status;
            this.characteristic = characteristic;
        }

        @Override
        public void run() {
            mock.onCharacteristicWritten(characteristic);
        }
    }

    /**
     * Maps a parsed message type to its handler code, or -1 for types with no case, which
     * onJSONReceived drops. The internal keepalive codes have no type here, so they can never come
     * from the socket.
     */
    private int toMessageCode(BtMessageType type) {
        switch (type) {
            case CONNECT_DONE:
                return CONNECT_DONE;
            case DISCOVER_DONE:
                return DISCOVER_DONE;
            case DISCONNECT:
                return DISCONNECT;
            case KEEPALIVE:
                return KEEPALIVE;
            case READ_DONE:
                return READ_DONE;
            case WRITE_DONE:
                return WRITE_DONE;
            case COMMAND_DONE:
                return COMMAND_DONE;
            case NOTIFY:
                return NOTIFY;
            case INDICATE:
                return INDICATE;
            default:
                return -1;
        }
    }

    public GattSocketHandler getGattSocketHandler() {
        return socketHandler;
    }

    /**
     * Creates the socket to the port from CmtBluetoothProvider and starts it under connectionLock;
     * its callbacks go to socketHandler.
     */
    private void openConnection() {
        synchronized (connectionLock) {
            connection = new BtShimSocketConnection("10.0.2.2", CmtBluetoothProvider.getBluetoothPort(), socketHandler);
            connection.connect();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Linear search over the discovered services. Returns null before discovery, after a
     * disconnect, or when no UUID matches; if UUIDs repeat, the first one wins.
     */
    @Override
    public BluetoothGattService getService(UUID uuid) {
        for (BluetoothGattService s : services) {
            if (uuid.equals(s.getUuid())) {
                return s;
            }
        }
        return null;
    }

    /**
     * Called by CharacteristicWriteTask on the handler thread.
     */
    private void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
        callback.onCharacteristicWrite(this, characteristic, 0);
    }

    /**
     * Entry point for data from the socket. It only restarts the watchdog and passes the JSON to
     * GattHandler, so every state change happens on the handler thread.
     */
    public class GattSocketHandler implements BtShimSocketConnection.BtSocketCallback {

        @Override
        public void onJSONReceived(JsonObject json) {
            // Any message counts as a sign of life, even an unsupported one. The pending check is
            // removed and a new one is scheduled 10000 ms out, so the watchdog fires only after
            // ten seconds of silence.
            handler.removeMessages(KEEPALIVE_CHECK);
            handler.sendEmptyMessageDelayed(KEEPALIVE_CHECK, KEEPALIVE_AGE_LIMIT_MS);

            BtMessageType type = BtJSONUtilKt.getTypeFromJson(json);
            Log.i("GattSocketHandler", "receiving message from tag, type: " + type.getValue());
            int what = toMessageCode(type);
            if (what == -1) {
                Log.w("GattSocketHandler", "onJSONReceived: received unsupported message type: " + type.getValue());
                return;
            }

            // Message.obtain takes a message from the pool; the JSON travels in obj to
            // handleMessage.
            Message m = Message.obtain();
            m.what = what;
            m.obj = json;
            handler.sendMessage(m);
        }
    }

    /**
     * Peer port from the CONNECT_DONE reply, included in every request sent after connect. It is
     * written on the handler thread and is 0 until then.
     */
    private int peerPort;
}
