/*
 * Runs one Bluetooth LE connection to a tag on a dedicated handler thread. connect2 moves the
 * state to CONNECTING and posts CONNECT. GATT callbacks post messages back to the handler, which
 * discovers services, finds the characteristics, optionally authorizes, and runs a start sequence:
 * device ID, version command, keep-alive and status pull. After that it pulls trip logs, missing
 * log chunks and impact logs into the filter engine. The handler and callbacks share the state
 * field, guarded by the manager's monitor, along with the aborting flag, the gatt and the
 * characteristics. Teardown goes through closeConnection, which enters DISCONNECTING and later
 * posts FINISH_CLOSE_CONNECTION to reach DISCONNECTED.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tag.FirmwareUpdate;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.RegisterTagConnection;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectionAttemptStats;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionStats;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.OtaResult;
import com.talvario.sdk.tuple.OtaStatus;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.ImpactUtil;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Public entry points (connect2, abort, requestDisconnect, onLocationReceived) only post messages
 * or flip flags. The GATT work itself, which blocks on synchronous reads and writes, is done by
 * ConnectionHandler on its own looper.
 */
public class TagConnectionManager {

    private final CoreEnv env;
    private final TagEnv tagEnv;
    private final TagStatusManager statusManager;
    private final TagConnectionListener listener;
    private final TagDb tagDb;
    private final TagMuleManager muleManager;
    private final GateController impactRecorder;
    private final TagActivityTracker activityTracker;
    private final TagConnectionStats connectionStats;
    private final TagSynchronousAccess syncAccess;
    private final TagLogTransfer logTransfer;
    private final TagOtaUpdater otaUpdater;
    /**
     * Used both as the name of the handler thread started in the constructor and as the name
     * passed to ConnectionHandler's super constructor.
     */
    private final static String DISCONNECT_HANDLER = "CmtTagConnectionManager";
    /**
     * Starts as a placeholder with an empty MAC, so the isEmpty checks in startServiceDiscovery,
     * handleServicesDiscovered and onImpact3 treat it as no active connection. Only connect3
     * replaces it, and only after connectGatt returns a non-null gatt.
     */
    private TagConnectData tagConnectData = new TagConnectData("",false);
    private final ConnectionHandler handler;
    /**
     * Moves DISCONNECTED -> CONNECTING (connect2) -> DISCOVERING (startServiceDiscovery) ->
     * INITIALIZING (handleServicesDiscovered) -> CONNECTED (onTagConnected3) -> DISCONNECTING
     * (closeConnection) -> DISCONNECTED (finishDisconnect). It is read and written only through
     * the synchronized getState and setState.
     */
    private TagConnectionState state = TagConnectionState.DISCONNECTED;
    // characteristics
    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * The command and accel stream characteristics are looked up in initializeTag and nulled in
     * closeConnection. onCharacteristicChanged compares the accel stream characteristic by
     * reference to pick out stream packets, so it must hold the very object returned by the
     * service.
     */
    private BluetoothGattCharacteristic accelStreamCharacteristic = null;
    /**
     * Created by connectGatt in connect3, and reused there when the same MAC is requested again
     * while it is still set. closeConnection disconnects it, closes it and sets it to null.
     */
    private CmtBluetoothGatt gatt;
    /**
     * Set by abort and cleared at the start of every CONNECT message. While it is true,
     * isAbortedOrDisconnected reports true in any state, so callbacks are dropped and checkAborted
     * throws.
     */
    private boolean aborting = false;
    /**
     * One callback instance is passed to every connectGatt call, so events from a stale gatt reach
     * the same object. The MAC comparisons in the handler filter them out.
     */
    private final ConnectionGattCallback gattCallback = new ConnectionGattCallback();

    /**
     * Incremented at the start of each connect3 and reset to 0 when the MAC differs from the
     * previous one. closeConnection also resets it when a CONNECTED session ends with successful
     * stats. It stretches the timing delays through scaleByFailures and sets the close delay in
     * closeConnection.
     */
    private int consecutiveFailures = 0;

    /**
     * Records where the next impact-log read starts for one impact id on one tag. onImpact3
     * compares impactId and tagMac to decide whether a new alert continues the current impact or
     * starts a fresh one.
     */
    public static class ImpactOffset {

        public ImpactOffset(long offset, int impactId, String tagMac) {
            this.offset = offset;
            this.impactId = impactId;
            this.tagMac = tagMac; // for debugging to see whether we are using teh right impact offset
        }

        final int impactId;
        long offset;
        final String tagMac;

        /**
         * PULL_IMPACT_LOG calls this with the byte count of each productive read, so offset always
         * points just past the last impact bytes handed to the filter engine.
         */
        public void addOffset(long value) {
            offset += value;
        }

        @Override
        public String toString() {
            return "[impactId=" + impactId + ", offset=" + offset + ", " + tagMac + "]";
        }
    }

    /**
     * Returned by pullTripLog. nextByteIndex stays 0 when chunkCount is 0, because pullTripLog
     * only sets it after a chunk arrives, so callers check hasChunks before using it.
     */
    public static class LogPullResult {

        final long nextByteIndex;
        final int chunkCount;

        public LogPullResult(long nextByteIndex, int chunkCount) {
            this.nextByteIndex = nextByteIndex;
            this.chunkCount = chunkCount;
        }

        public boolean hasChunks() {
            return chunkCount > 0;
        }

        // for logging primarily
        @Override
        public String toString() {
            return "[nextByteIndex=" + nextByteIndex + ", chunkCount=" + chunkCount + "]";
        }
    }

    /**
     * CONNECTING, DISCOVERING, INITIALIZING and CONNECTED count as live; DISCONNECTED,
     * DISCONNECTING or a pending abort count as dead. Calling getState inside this synchronized
     * method is fine because Java monitors are reentrant.
     */
    private synchronized boolean isAbortedOrDisconnected() {
        if (aborting) {
            return true;
        }
        TagConnectionState connectionState = getState();
        return (connectionState == TagConnectionState.DISCONNECTED ||
                connectionState == TagConnectionState.DISCONNECTING);
    }

    /**
     * Filter engine failures are rethrown as FilterEngineException. That type needs no throws
     * clause here, so it is unchecked, and in onAuthorizationComplete it lands in the generic
     * Exception catch, ending the start sequence.
     */
    private void flagTagSeriesBreak2() {
        try {
            env.getFilterEngine().flagTagSeriesBreak();
        } catch (Exception e) {
            CLog.e("TagConnectionManager", "exception thrown when trying to flag tag series break to filterengine: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    /**
     * Callbacks do little work themselves. They drop events once the connection is aborted or
     * closing, wake any TagSynchronousAccess waiters, and turn connect and discovery events into
     * handler messages so the setup steps run on the handler's looper.
     */
    public class ConnectionGattCallback extends CmtBluetoothGattCallback {

        /**
         * Recomputed on every STATE_CONNECTED from the boolean stored under
         * "enable_tag_telematics_logging", and forced to false for mule connections. It gates only
         * the raw packet push to the filter engine, not the impact, close or status handling.
         */
        private boolean telematicsLoggingEnabled = true;

        private ConnectionGattCallback() {
        }

        /**
         * Lower-cases with Locale.US. The handler compares this address with tagConnectData's MAC
         * using equals, so the two match only when the stored MAC is also lower case.
         */
        private String getDeviceAddress(CmtBluetoothGatt gatt) {
            if (gatt != null) {
                CmtBluetoothDevice device = gatt.getDevice();
                if (device != null) {
                    return device.getAddress().toLowerCase(Locale.US);
                }
            }
            return null;
        }

        /**
         * A connect schedules the setup step after a short delay scaled by failures: 100 ms with 0
         * failures, 200 ms with 1, and 300 ms from 2 on. Disconnects go to ON_DISCONNECTED. Other
         * profile states are only logged.
         */
        @Override
        public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
            String deviceAddr = getDeviceAddress(gatt);
            if (deviceAddr== null) {
               CLog.e("TagConnectionManager","onConnectionStateChange: null device or address");
               return;
            }

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                CLog.i("TagConnectionManager", "Connected to GATT server.");
                // Evaluated per connection, so changing the stored flag takes effect at the next
                // connect rather than in the middle of a session.
                telematicsLoggingEnabled = env.getSp().getBoolean("enable_tag_telematics_logging", AppConfiguration.PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT) && !TagConnectionManager.this.tagConnectData.isMule();
                Message msg = Message.obtain();
                msg.what = ConnectionHandler.ON_CONNECTED__START_SETUP;
                msg.obj = deviceAddr;
                handler.sendMessageDelayed(msg, scaleByFailures(100));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                CLog.v("TagConnectionManager", "onConnectionStateChange: STATE_DISCONNECTED");
                TagConnectionState currentState = getState();
                // With isIgnoringLateGattDisconnect on, a disconnect reported in any state other
                // than CONNECTED is dropped, including a disconnect during discovery or
                // initialization. With it off, every disconnect is passed on.
                if (currentState != TagConnectionState.CONNECTED &&
                        env.getInternalConfiguration().isIgnoringLateGattDisconnect()) {
                    CLog.i("TagConnectionManager", "onConnectionStateChange: ignoring disconnected because in state " + currentState);
                } else {
                    CLog.i("TagConnectionManager", "onConnectionStateChange: disconnected in state " + currentState);
                    handler.sendEmptyMessage(ConnectionHandler.ON_DISCONNECTED);
                }
            } else {
                CLog.i("TagConnectionManager", "onConnectionStateChange: ignoring profile state " + newState + " status= " + status + " currstate= " + getState());
            }
        }

        /**
         * On a non-success status nothing is posted, so the state stays DISCOVERING and
         * handleServicesDiscovered does not run for this discovery.
         */
        @Override
        public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String deviceAddr = getDeviceAddress(gatt);
                if (deviceAddr==null) {
                    CLog.e("TagConnectionManager","onServicesDiscovered: null device or address");
                    return;
                }
                Message msg = Message.obtain();
                msg.what = ConnectionHandler.ON_SERVICES_DISCOVERED;
                msg.obj = deviceAddr;
                handler.sendMessageDelayed(msg, scaleByFailures(100));
            } else {
                CLog.w("TagConnectionManager", "onServicesDiscovered received: " + status);
            }
        }

        /**
         * readNotify runs before the success check so a waiting synchronous read is released even
         * on failure. Only successful reads count as activity.
         */
        @Override
        public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            syncAccess.readNotify(characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                activityTracker.onActivity("read");
            }
        }

        /**
         * Unlike reads, writes are recorded as activity whatever the status, after the waiting
         * writer has been notified.
         */
        @Override
        public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            syncAccess.writeNotify(characteristic, status);
            activityTracker.onActivity("write");
        }

        /**
         * Activity and onDataReceived fire only once CONNECTED. The syncAccess notifications below
         * still run in earlier live states, so synchronous exchanges during authorization and the
         * status pull receive their notifications.
         */
        @Override
        public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            if (getState() == TagConnectionState.CONNECTED) {
                activityTracker.onActivity("charChanged");
                if (!tagConnectData.isMule()) {
                    listener.onDataReceived();
                }
            }
            syncAccess.changeNotify(characteristic);
            syncAccess.forwardChangeNotify(characteristic);
            if (characteristic == accelStreamCharacteristic) {
                byte[] data = characteristic.getValue();
                // The raw packet is pushed before it is parsed. If the push fails, a disconnect is
                // requested, but the packet is still classified below in this same call.
                if (telematicsLoggingEnabled) {
                    try {
                        env.getFilterEngine().pushRawTagPacket(data, tagConnectData.getMac());
                    } catch (Throwable e) {
                        CLog.e("TagConnectionManager", "error thrown when trying to push raw tag packet to filterengine: "+e.getMessage());
                        requestDisconnect();
                    }
                }
                // The first byte picks the packet kind: 2 is parsed as an impact, 5 asks for the
                // connection to be closed, and 7 is a status forwarded to the listener, for
                // non-mule connections only. Any other first byte stops after the raw push.
                int tag = data[0];
                if (tag == 2) {
                    // impact notification
                    TagImpactData impact = ImpactUtil.parseImpact(data);
                    // parseImpact returns null for data it cannot use, and such a packet is
                    // dropped without posting anything.
                    if (impact == null) {
                        // invalid data
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = ConnectionHandler.ON_TAG_NOTIFY_IMPACT;
                    msg.obj = impact;
                    // Impacts are handed to the handler, so onImpact3 runs on the handler's looper
                    // and never races the log-pull messages it preempts.
                    handler.sendMessage(msg);
                } else if (tag == 5) {
                    // Tag has requested that we close connection.
                    CLog.i("TagConnectionManager", "Tag requested we close connection now");
                    requestDisconnect();
                } else if (!tagConnectData.isMule() &&
                        data[0] == 7) {
                    CLog.i("TagConnectionManager", "Tag sent STATUS");
                    listener.onNotifyStatus(data);
                }
            }
        }

        /**
         * Diagnostic only: logs the RSSI result while the connection is live and otherwise ignores
         * it.
         */
        @Override
        public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            CLog.i("TagConnectionManager", "Got RSSI " + rssi + "," + status);
        }
    }

    /**
     * All setup steps and log pulls run here one message at a time and block on synchronous GATT
     * access. A long pull therefore delays every other queued message, including keep-alives and
     * clock retries. The fields below are per-connection state that only this handler touches,
     * except where noted.
     */
    public class ConnectionHandler extends ConcurrentUtils.MonitoredHandler {

        public static final int CONNECT = 1000;
        public static final int DISCONNECT = 1001;
        public static final int ON_DISCONNECTED = 1002;
        public static final int ON_SERVICES_DISCOVERED = 1003;
        public static final int ON_TAG_NOTIFY_IMPACT = 1004;
        public static final int KEEP_ALIVE_PERIODIC = 1006;
        public static final int FINISH_CLOSE_CONNECTION = 1007;
        public static final int ON_CONNECTED__START_SETUP = 1008;
        public static final int ON_REGISTER_TAG_CONNECTION_RESPONSE = 1009;
        public static final int ON_CONNECTED__PULL_TRIP_LOG = 1012;
        public static final int ON_CONNECTED__PULL_MISSING_LOG = 1013;
        public static final int ON_CONNECTED__SETUP_COMPLETED = 1016;
        public static final int ON_CONNECTED__PULL_TRIP_LOG_PERIODIC = 1017;
        public static final int ON_LOCATION_RECEIVED = 1018;
        public static final int UPDATE_TAG_CLOCK = 1019; // update tag clock post connection
        public static final int PULL_IMPACT_LOG = 1020;
        public static final int IMPACT_RECORDING_MONITOR = 1021;
        public static final int TAG_CONNECTION_MANAGER_CLEANUP = 1022;
        // internal constants
        private static final int LOG_PULL_SIZE = 1024 * 1024 * 1024;
        /**
         * LOG_PULL_SIZE is the requested length for trip-log pulls and is large enough that it
         * rarely reaches zero. A pull therefore ends on an empty read or after LOG_PULL_MAX
         * chunks: at most 4 reads of up to 1024 bytes, so at most 4096 bytes per message.
         */
        private static final int LOG_PULL_MAX = 4; // max chunks per pull
        /**
         * Reset to null in connect3 and created in initializeTag only when the encryption mode is
         * not NEVER and the auth characteristic exists. A null value means no challenge read and
         * no session key installation.
         */
        private TagAuthorizer authorizer = null;

        /**
         * Set by onTagConnected3 and cleared by connect3 and closeConnection. A null value is what
         * register responses, log pulls and clock updates check to skip work outside a connected
         * session.
         */
        private TagStatus status;
        /**
         * -1 means the tag has given no trip start yet. onTagConnected3 loads the real value, and
         * onImpact3 ignores impacts while it is negative.
         */
        private long startOfLastTrip = -1;
        /**
         * True when the start sequence attempted a firmware update, whatever the outcome. A later
         * register response then does not try the update again in this session.
         */
        private boolean otaPerformed = false;
        /**
         * These defaults are overwritten from internal configuration on each CONNECT. A keep-alive
         * period of 0 or less disables the periodic keep-alive chain.
         */
        private long keepAlivePeriod = 60 * 1000;
        private long maxCloseDelayMs = 10_000;
        /**
         * Uptime in milliseconds of the last location write. setTagLocation skips writes within 10
         * s of it, and CONNECT resets it to 0 so the first location of a session is written.
         */
        private long lastLocationSetTime = 0;
        /**
         * Set at the end of the start sequence from the tag status's LPWAN device type being above
         * 0. Locations received before then or for other tags are dropped.
         */
        private boolean locationReady = false;
        /**
         * okCheckCount and lastCanPullLog only throttle isOkToPullLog's logging; they never change
         * its result.
         */
        private int okCheckCount = 0;
        private boolean lastCanPullLog;

        /**
         * Not cleared by closeConnection, so a reconnect to the same tag can resume an unfinished
         * impact read at the saved offset.
         */
        private ImpactOffset impactOffset;

        /**
         * Both subscriptions are taken once by IMPACT_RECORDING_MONITOR and live across
         * connections until TAG_CONNECTION_MANAGER_CLEANUP disposes them.
         */
        private Disposable impactSubscription;
        private Disposable registerSubscription;


        public ConnectionHandler(Looper looper) {
            super(DISCONNECT_HANDLER, looper);
        }

        /**
         * The state is read once before dispatch, so every case checks against that snapshot, not
         * against changes made while the message runs.
         */
        @Override
        public void handleMessage(Message msg) {
            boolean scheduleLogPullAgain;
            TagConnectionState currentState = getState();
            switch (msg.what) {
                // Per-connection flags and configuration are reset before connect3. removeMessages
                // drops any other queued CONNECT, so rapid requests collapse into one attempt.
                case CONNECT:
                    setEvent("CONNECT");
                    aborting = false;
                    otaPerformed = false;
                    locationReady = false;
                    lastLocationSetTime = 0;
                    keepAlivePeriod = env.getInternalConfiguration().getTagKeepAlivePeriod();
                    maxCloseDelayMs = env.getInternalConfiguration().getMaxCloseDelayMs();
                    removeMessages(CONNECT);
                    // A mismatch is only logged and the connect still goes ahead.
                    if (currentState != TagConnectionState.CONNECTING) {
                        CLog.w("TagConnectionManager", "CONNECT: not expecting state " + currentState);
                    }
                    // On failure, closeConnection runs from CONNECTING, so the full teardown and
                    // the delayed FINISH_CLOSE_CONNECTION bring the state back to DISCONNECTED.
                    // That lets connect2 accept the next request.
                    if (!connect3((TagConnectData) msg.obj)) {
                        closeConnection();
                    }
                    break;
                case DISCONNECT:
                    setEvent("DISCONNECT");
                    closeConnection();
                    break;
                // Several disconnect callbacks can be queued; the duplicates are removed so
                // closeConnection runs once for this batch.
                case ON_DISCONNECTED: {
                    setEvent("ON_DISCONNECTED");
                    removeMessages(ON_DISCONNECTED);
                    handleDisconnected();
                    break;
                }
                case ON_SERVICES_DISCOVERED: {
                    setEvent("ON_SERVICES_DISCOVERED");
                    removeMessages(ON_SERVICES_DISCOVERED);
                    handleServicesDiscovered((String) msg.obj);
                    break;
                }
                case ON_CONNECTED__START_SETUP: {
                    setEvent("ON_CONNECTED__START_SETUP");
                    removeMessages(ON_CONNECTED__START_SETUP);
                    startServiceDiscovery((String) msg.obj);
                    break;
                }
                // Responses come through the statusManager subscription and may concern any tag.
                // Only a response whose MAC matches the connected tag, compared
                // case-insensitively, is applied, and only while a status and command
                // characteristic exist.
                case ON_REGISTER_TAG_CONNECTION_RESPONSE: {
                    setEvent("ON_REGISTER_TAG_CONNECTION_RESPONSE");
                    RegisterTagConnection register = (RegisterTagConnection) msg.obj;
                    if (currentState != TagConnectionState.CONNECTED ||
                            isAbortedOrDisconnected() ||
                            status == null || commandCharacteristic == null || gatt == null ||
                            !register.getRequest().getTagMacAddress().equalsIgnoreCase(getMac2())) {
                        CLog.i("TagConnectionManager", "Received register_tag_connection when not connected to " + register.getRequest().getTagMacAddress());
                        break;
                    }
                    CLog.i("TagConnectionManager", "Received register_tag_connection for connected tag " + register.getRequest().getTagMacAddress());
                    // if register tag pre-processor is active, we must update our pointer to the current tag status
                    status.setServerResponse(register.getResponse(), "remote");
                    // The server response is attached to the live status object first, so
                    // applyInstructions and applyFirmwareUpdate read its instructions and update
                    // from it. When every instruction is applied, the tag is forgotten in the
                    // status manager.
                    if (applyInstructions(status, authorizer, commandCharacteristic, gatt)) {
                        CLog.i("TagConnectionManager", "Applied tag instructions to " + status.getTagMacAddress());
                        statusManager.forgetTag(status.getTagMacAddress());
                    }
                    // OTA Update Tag FW
                    if (!otaPerformed) {
                        // Skipped when the start sequence already attempted an update, so one
                        // session runs at most one firmware update from this path.
                        activityTracker.onActivity("OTA");
                        applyFirmwareUpdate(status, gatt);
                    }
                    break;
                }
                case PULL_IMPACT_LOG: {
                    // post-impact log pull
                    final int impactId = msg.arg1;
                    // arg1 carries the impact id and arg2 a counter that rises with every
                    // reschedule. Counts 0, 10, 20 and so on log at info level, the rest at
                    // verbose.
                    final int counter = msg.arg2;
                    final String logMessage = "impactId=" + impactId + " counter=" + counter;
                    if (counter % 10 == 0) {
                        CLog.i("TagConnectionManager", "msg: PULL_IMPACT_LOG " + logMessage);
                    } else {
                        CLog.v("TagConnectionManager", "msg: PULL_IMPACT_LOG " + logMessage);
                    }
                    // Any other queued pull is removed so exactly one pull chain runs. While the
                    // chain is active a PULL_IMPACT_LOG is nearly always queued, and isOkToPullLog
                    // uses that to hold back trip-log pulls.
                    removeMessages(PULL_IMPACT_LOG);
                    if (impactOffset == null) {
                        CLog.e("TagConnectionManager", "Received PULL_IMPACT_LOG without any impact log offset " + logMessage);
                        break;
                    } else if (currentState != TagConnectionState.CONNECTED || isAbortedOrDisconnected()) {
                        CLog.i("TagConnectionManager", "PULL_IMPACT_LOG: not connected - break " + logMessage);
                        break;
                    }

                    // A productive read advances the offset and runs again at once. An empty read
                    // waits 3 s. The chain only ends on disconnect, when the recording monitor
                    // removes it, or when onImpact3 replaces it.
                    int byteCount = pullImpactLog(impactOffset);
                    Message reschedule = Message.obtain();
                    reschedule.what = PULL_IMPACT_LOG;
                    reschedule.arg1 = impactId;
                    reschedule.arg2 = counter + 1;
                    if (byteCount > 0) {
                        impactOffset.addOffset(byteCount);
                        sendMessage(reschedule);
                    } else {
                        sendMessageDelayed(reschedule, 3000L);
                    }
                    break;
                }
                case ON_TAG_NOTIFY_IMPACT: {
                    setEvent("ON_TAG_NOTIFY_IMPACT");
                    onImpact3((TagImpactData) msg.obj);
                    break;
                }
                // With msg.obj null, the next missing chunk is taken from statusManager; otherwise
                // the passed chunk is a partly read one being continued. During an impact pull the
                // same chunk is retried after 10 s.
                case ON_CONNECTED__PULL_MISSING_LOG: {
                    setEvent("ON_CONNECTED__PULL_MISSING_LOG");
                    if (currentState != TagConnectionState.CONNECTED ||
                            isAbortedOrDisconnected() || status == null) {
                        break;
                    }
                    try {
                        activityTracker.onActivity("pullMissingTripLogs");
                        LogChunkDesc chunk = (LogChunkDesc) msg.obj;
                        if (!isOkToPullLog()) {
                            CLog.i("TagConnectionManager", "pullMissingLog skipped due to on-going alert");
                            Message reschedule = Message.obtain();
                            reschedule.what = ON_CONNECTED__PULL_MISSING_LOG;
                            reschedule.obj = chunk;
                            sendMessageDelayed(reschedule, 10000L);
                            break;
                        }
                        if (chunk == null) {
                            chunk = statusManager.getNextMissingChunk(status.getTagMacAddress());
                        } else {
                            CLog.v("TagConnectionManager", "pullMissingTripLogs: continuing " + chunk);
                        }
                        if (chunk == null) {
                            CLog.i("TagConnectionManager", "pullMissingTripLogs: finished");
                            sendEmptyMessage(ON_CONNECTED__SETUP_COMPLETED);
                        } else {
                            long offset = chunk.currentOffset;
                            // The bytes still needed come from the chunk's own bounds. For
                            // example, start 1000, length 3000 and current offset 1000 request
                            // 3000 bytes. If every read returns what is asked, pullTripLog reads
                            // 1024, 1024 and 952, returns 4000, and the chunk is complete.
                            int bytesToRead = chunk.length - (int) (offset - chunk.startOffset);
                            LogPullResult result = pullTripLog(offset, bytesToRead);
                            // If nothing could be read, the missing-log pass ends here, without
                            // rescheduling and without posting ON_CONNECTED__SETUP_COMPLETED.
                            if (!result.hasChunks()) {
                                break;
                            }
                            CLog.v("TagConnectionManager", "pullMissingTripLogs: pulled " + chunk + " " + result);
                            chunk.currentOffset = result.nextByteIndex;
                            // A partly read chunk is reposted as msg.obj so the next message
                            // resumes it. A complete one is stored and the pass moves on to the
                            // next missing chunk.
                            if (chunk.currentOffset - chunk.startOffset < chunk.length) {
                                Message reschedule = Message.obtain();
                                reschedule.what = ON_CONNECTED__PULL_MISSING_LOG;
                                reschedule.obj = chunk;
                                sendMessage(reschedule);
                            } else {
                                // this chunk is complete
                                statusManager.storeLogChunk(status.tagMacAddress, chunk);
                                sendEmptyMessage(ON_CONNECTED__PULL_MISSING_LOG);
                            }
                        }
                    } catch (InterruptedException | TagConnectionAbortedException e) {
                        CLog.w("TagConnectionManager", "pullMissingTripLogs: failed " + e);
                    }
                    break;
                }
                // Both kinds pull from status.nextByteIndex and repeat at once while the index
                // advances. The initial pull then hands over to the missing-log pass; the periodic
                // pull reschedules itself every 60 s.
                case ON_CONNECTED__PULL_TRIP_LOG:
                case ON_CONNECTED__PULL_TRIP_LOG_PERIODIC:
                    setEvent(ON_CONNECTED__PULL_TRIP_LOG == msg.what ? "ON_CONNECTED__PULL_TRIP_LOG" : "ON_CONNECTED__PULL_TRIP_LOG_PERIODIC");
                    if (currentState != TagConnectionState.CONNECTED ||
                            isAbortedOrDisconnected() || status == null) {
                        break;
                    }
                    try {
                        CLog.d("TagConnectionManager", "pullTripLogs start index=" + status.nextByteIndex);
                        scheduleLogPullAgain = false;

                        // During an impact pull, the same message kind is retried after 10 s, so
                        // trip-log reads never interleave with impact reads.
                        if (!isOkToPullLog()) {
                            CLog.i("TagConnectionManager", "pullLog skipped due to on-going alert");
                            sendEmptyMessageDelayed(msg.what, 10000L);
                            break;
                        }
                        LogPullResult result = pullTripLog(status.nextByteIndex, LOG_PULL_SIZE);
                        CLog.d("TagConnectionManager", "pullTripLogs " + result);
                        if (result.hasChunks()) {
                            // A repeat is scheduled only if the index moved forward. This stops an
                            // endless loop when the tag returns chunks that do not advance the
                            // position.
                            scheduleLogPullAgain = (result.nextByteIndex > status.nextByteIndex);
                            status.nextByteIndex = result.nextByteIndex;
                            CLog.d("TagConnectionManager", "pullTripLogs start OK index=" + status.nextByteIndex);
                        } else {
                            CLog.w("TagConnectionManager", "pullTripLogs start failed index=" + status.nextByteIndex);
                        }
                        activityTracker.onActivity("pullTripLogs");
                        if (scheduleLogPullAgain) {
                            sendEmptyMessage(msg.what);
                        } else {
                            // pull missing logs next
                            CLog.v("TagConnectionManager", "ON_CONNECTED__PULL_TRIP_LOG/PERIODIC completed");
                            if (msg.what == ON_CONNECTED__PULL_TRIP_LOG) {
                                sendEmptyMessage(ON_CONNECTED__PULL_MISSING_LOG);
                            } else {
                                sendEmptyMessageDelayed(ON_CONNECTED__PULL_TRIP_LOG_PERIODIC, 60_000L);
                            }
                        }
                    } catch (InterruptedException | TagConnectionAbortedException e) {
                        CLog.w("TagConnectionManager", "pullTripLogs: failed " + e);
                    }
                    break;
                // Reached when the missing-log pass finds no chunk left. It starts the 60 s
                // periodic trip-log pulls and tells the listener that setup is done.
                case ON_CONNECTED__SETUP_COMPLETED: {
                    setEvent("ON_CONNECTED__SETUP_COMPLETED");
                    // pull future data periodically
                    handler.sendEmptyMessageDelayed(ON_CONNECTED__PULL_TRIP_LOG_PERIODIC, 60_000L);
                    activityTracker.onActivity("setup_end");
                    listener.onSetupCompleted(tagConnectData);
                    break;
                }
                case FINISH_CLOSE_CONNECTION: {
                    setEvent("FINISH_CLOSE_CONNECTION");
                    finishDisconnect();
                    break;
                }
                // Does nothing outside CONNECTED. Because closeConnection clears the queue, the
                // periodic chain also ends with the connection.
                case KEEP_ALIVE_PERIODIC: {
                    CLog.i("TagConnectionManager", "msg: KEEP_ALIVE_PERIODIC state=" + currentState);
                    setEvent("KEEP_ALIVE_PERIODIC state=" + currentState);
                    if (currentState != TagConnectionState.CONNECTED || commandCharacteristic == null) {
                        break;
                    }
                    scheduleKeepAlive(commandCharacteristic);
                    break;
                }
                // Locations arrive from any thread through onLocationReceived and are written only
                // while connected to a tag whose status allowed location.
                case ON_LOCATION_RECEIVED: {
                    setEvent("ON_LOCATION_RECEIVED state=" + currentState);
                    if (currentState != TagConnectionState.CONNECTED ||
                            isAbortedOrDisconnected() || commandCharacteristic == null) {
                        break;
                    }
                    if (locationReady) {
                        Location location = (Location) msg.obj;
                        setTagLocation(location, commandCharacteristic);
                    }
                    break;
                }
                case UPDATE_TAG_CLOCK: {
                    setEvent("UPDATE_TAG_CLOCK");
                    updateTagClock();
                    break;
                }
                // Sent once by the constructor. When recording stops, any queued impact pull is
                // removed, which ends the impact chain and lets isOkToPullLog allow trip-log pulls
                // again.
                case IMPACT_RECORDING_MONITOR: {
                    impactRecorder.subscribeToRecording(new OnNextObserver<Boolean>(){
                        @Override
                        public void onNext(Boolean isRecording) {
                            if (!isRecording && hasMessages(PULL_IMPACT_LOG)) {
                                CLog.i("TagConnectionManager", "Impact recording complete: stopping impact log read");
                                removeMessages(PULL_IMPACT_LOG);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable msg) {
                            impactSubscription = msg;
                        }
                    });

                    // Register responses are reposted to this handler, so they are applied on its
                    // looper, in order with the other connection messages.
                    statusManager.subscribeToRegisterTagConnections(new OnNextObserver<RegisterTagConnection>() {
                        @Override
                        public void onNext(RegisterTagConnection registerTagConnection) {
                            sendMessage(obtainMessage(ON_REGISTER_TAG_CONNECTION_RESPONSE, registerTagConnection));
                        }
                        @Override
                        public void onSubscribe(Disposable msg) {
                            registerSubscription = msg;
                        }
                    }, ConcurrentUtils.getScheduler());
                    break;
                }
                // Disposes the two subscriptions taken by IMPACT_RECORDING_MONITOR; later
                // emissions no longer reach this handler.
                case TAG_CONNECTION_MANAGER_CLEANUP: {
                    if (impactSubscription != null && !impactSubscription.isDisposed()) {
                        impactSubscription.dispose();
                    }
                    if (registerSubscription != null && !registerSubscription.isDisposed()) {
                        registerSubscription.dispose();
                    }
                    break;
                }
                default:
                    CLog.w("TagConnectionManager", "Received unknown message " + msg.what);
                    break;
            }
        }

        /**
         * Discovery results count only for the MAC being connected. On a match, the state moves to
         * INITIALIZING and initializeTag runs synchronously on this handler.
         */
        private void handleServicesDiscovered(String receivedMacAddress) {
            if (isAbortedOrDisconnected()) {
                return;
            }

            // get connection params
            if (tagConnectData.getMac().isEmpty()) {
                CLog.e("TagConnectionManager", "onConnected: no active connection");
                return;
            }
            if (!tagConnectData.getMac().equals(receivedMacAddress)) {
                CLog.w("TagConnectionManager", "onConnected: received SERVICES_DISCOVERED for unexpected device " + receivedMacAddress + " != " + tagConnectData);
                return;
            }
            CLog.v("TagConnectionManager", "onServicesDiscovered: starting connection");
            connectionStats.onServicesDiscovered();
            setState(TagConnectionState.INITIALIZING);
            initializeTag();
        }

        /**
         * Looks up the tag service and its command, auth and accel stream characteristics, enables
         * accel notifications, optionally writes a negotiation command, then authorizes or goes
         * straight to onAuthorizationComplete. Each early return leaves the state at INITIALIZING;
         * this method itself closes nothing.
         */
        private void initializeTag() {
            try {
                activityTracker.onActivity("setup_start");
                CLog.d("TagConnectionManager", "initialize");
                // before doing anything, check we are not shutting down gatt cxn
                if (isAbortedOrDisconnected() ||
                        getState() != TagConnectionState.INITIALIZING ||
                        gatt == null) {
                    // Guards against a disconnect or abort that arrived between discovery and this
                    // call, and against a gatt already torn down.
                    CLog.w("TagConnectionManager", "initialize: aborting " + getState());
                    return;
                }
                final String msg = "Connected to tag: " + tagConnectData;
                DebugUtils.toast(env.getContext(), "TagConnectionManager", msg, false);
                short tagCompanyId = tagDb.getTagCompanyId(tagConnectData.getMac());
                // A company ID of 0 means nothing is known yet, so connectability is asked of
                // statusManager. A positive ID is stored on the status manager. A negative ID
                // skips both the query and the store.
                if (tagCompanyId == 0) {
                    // no known connectability - ensure we can talk to this tag
                    if (!statusManager.isTagConnectable(tagConnectData.getMac())) {
                        CLog.i("TagConnectionManager", "Not connectable " + tagConnectData);
                        return;
                    }
                } else {
                    // we already know whether it's connectable
                    // only update if positive tag company ID
                    if (tagCompanyId >= 0) {
                        statusManager.setCompanyId(tagConnectData.getMac(), tagCompanyId);
                    }
                    CLog.v("TagConnectionManager", "queryIfConnectable tagCompanyId=" + tagCompanyId);
                }

                // Cleared so an impact that arrives before this connection's status is read is
                // ignored by onImpact3.
                startOfLastTrip = -1;

                BluetoothGattService tagService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
                if (tagService == null) {
                    CLog.e("TagConnectionManager", "Cannot find tag service");
                    return;
                }
                commandCharacteristic = tagService.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
                if (commandCharacteristic == null) {
                    CLog.e("TagConnectionManager", "Cannot find tag command characteristic");
                    return;
                }
                // NEVER skips the auth characteristic entirely. ALWAYS without one blacklists the
                // tag and stops. Any other mode continues without an authorizer.
                TagEncryptionMode encryptionMode = env.getConfiguration().getTagEncryptionMode();
                if (encryptionMode == TagEncryptionMode.NEVER) {
                    CLog.i("TagConnectionManager", "TagEncryptionMode NEVER - not discovering auth characteristic");
                } else {
                    BluetoothGattCharacteristic authCharacteristic = tagService.getCharacteristic(UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce"));
                    if (authCharacteristic == null) {
                        if (encryptionMode == TagEncryptionMode.ALWAYS) {
                            CLog.w("TagConnectionManager", "No authcharacteristic with TagEncryptionMode.ALWAYS - adding to blacklist and disconnecting");
                            tagDb.blacklistTag(tagConnectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                            return;
                        } else {
                            // continue connection
                            CLog.i("TagConnectionManager", "No tag authcharacteristic - must be older firmware with encyption mode " + encryptionMode);
                        }
                    } else {
                        authorizer = new TagAuthorizer(env.getContext(), tagConnectData.getMac(), authCharacteristic, syncAccess);
                        CLog.i("TagConnectionManager", "Created TagAuthorizer, encryptionMode=" + encryptionMode);
                    }
                }
                accelStreamCharacteristic = tagService.getCharacteristic(UUID.fromString("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972"));
                if (accelStreamCharacteristic == null) {
                    CLog.e("TagConnectionManager", "Cannot find accel stream characteristic");
                    return;
                }
                // Without notifications on this characteristic, onCharacteristicChanged never sees
                // stream packets, so setup stops when registration fails.
                if (!gatt.setCharacteristicNotification(accelStreamCharacteristic, true)) {
                    CLog.e("TagConnectionManager", "Cannot register for updates on accel stream characteristic");
                    return;
                }

                // send negotiation command if one is configured
                String negotationCommand = Sp.get().getString("negotiation_command", null );
                // When a string is stored under "negotiation_command", it is sent as prefix byte
                // 0x2E followed by the string's bytes. For example, "ab" becomes the three bytes
                // 0x2E, 'a', 'b'. The write uses ServerSigned mode.
                if (negotationCommand != null) {
                    int length = negotationCommand.length();
                    byte[] cmd = new byte[1+length];
                    cmd[0] = 0x2E;
                    byte[] messageData = negotationCommand.getBytes();
                    for (int i = 0; i < length; i++) {
                        cmd[1 + i] = messageData[i];
                    }
                    CLog.i("TagConnectionManager", "Writing negotiation command len=" + length);
                    syncAccess.write(commandCharacteristic, cmd, TagSynchronousAccess.WriteMode.ServerSigned);
                }


                // if ok then authorize before continuing
                if (authorizer != null) {
                    // Authorization completes asynchronously. Success continues with
                    // onAuthorizationComplete. An AuthorizeException blacklists the tag, for the
                    // server-rejection time or for the general-failure time. Any other error is
                    // only logged, and the connection is not closed here.
                    CLog.i("TagConnectionManager", "Starting to authorize...");
                    authorizer.authorize(new OnNextObserver<Void>() {
                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof TagAuthorizer.AuthorizeException) {
                                TagAuthorizer.AuthorizeException authorizeException = (TagAuthorizer.AuthorizeException) t;
                                if (authorizeException.getResult() == TagAuthorizer.AuthorizeResult.FAIL_SERVER_REJECTION) {
                                    CLog.i("TagConnectionManager", String.format(Locale.US, "Auth failed due to server rejection: Blacklisting %s for %d seconds",
                                            tagConnectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds()));
                                    tagDb.blacklistTag(tagConnectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds());
                                } else {
                                    CLog.i("TagConnectionManager", "Unable to authorize... connection unlikely to work - blacklisting");
                                    tagDb.blacklistTag(tagConnectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                                }
                            } else {
                                CLog.w("TagConnectionManager", "Unable to authorize: " + t);
                            }
                        }

                        @Override
                        public void onComplete() {
                            CLog.d("TagConnectionManager", "Authorization succeeded. Proceeding to next step");
                            onAuthorizationComplete();
                        }
                    });
                } else {
                    CLog.d("TagConnectionManager", "No authorization required. Proceeding to next step");
                    onAuthorizationComplete();
                }
            } catch (Exception e) {
                CLog.e("TagConnectionManager", "onBtConnection", e);
            }
        }

        /**
         * Tears down through closeConnection, which does nothing if teardown already began.
         */
        private void handleDisconnected() {
            CLog.i("TagConnectionManager", "onDisconnected: in state " + getState());
            closeConnection();
        }

        /**
         * Discovery starts only for the expected MAC, with a gatt present and the state still
         * CONNECTING. The activity expectation scales with failures: 6100, 12200 or 18300 ms.
         */
        private void startServiceDiscovery(String receivedMacAddress) {
            if (isAbortedOrDisconnected()) {
                return;
            }
            if (tagConnectData.getMac().isEmpty()) {
                CLog.e("TagConnectionManager", "onConnected: no active connection");
            } else if (gatt == null) {
                CLog.w("TagConnectionManager", "onConnected: Gatt is null");
            } else if (!tagConnectData.getMac().equals(receivedMacAddress)) {
                CLog.w("TagConnectionManager", "onConnected: received STATE_CONNECTED for unexpected device " + receivedMacAddress + " != " + tagConnectData.getMac());
            } else if (getState() != TagConnectionState.CONNECTING) {
                CLog.w("TagConnectionManager", "Service discovery: " + getState());
            } else {
                setState(TagConnectionState.DISCOVERING);
                CLog.i("TagConnectionManager", "Attempting to start service discovery:" + gatt.discoverServices());
                activityTracker.expectActivity(scaleByFailures(6100), "discovering");
            }
        }

        /**
         * The event is pushed to the filter engine under the tick before it is logged. A push
         * failure throws FilterEngineException and skips the log line.
         */
        private void recordEvent(String tick, String message, EventSource source) {
            pushJsonEntry(tick, source);
            CLog.i("TagConnectionManager", message, source);
        }

        /**
         * Runs the post-auth start sequence: filter-engine series break, log and OTA init, device
         * ID, version command, keep-alive, status pull, connected, clock, instructions, firmware,
         * then registration. checkAborted between steps turns an abort or disconnect into
         * TagConnectionAbortedException, which is caught below and stops the sequence.
         */
        private void onAuthorizationComplete() {
            try {
                //ensure that nothing else went wrong
                if (gatt == null || commandCharacteristic == null) {
                    CLog.e("TagConnectionManager", "onAuthorizationComplete: inconsistent setup");
                    return;
                }
                // Stops when the synchronous access layer does not report the tag as activated.
                if (!syncAccess.isTagActivated()) { // this is an error/race condition
                    CLog.e("TagConnectionManager", "Connected tag is not activated. Probably hijacked from activation thread");
                    return;
                }
                // In ALWAYS mode, a tag that does not need authorization is blacklisted, which
                // mirrors the missing-auth-characteristic case in initializeTag.
                if (!syncAccess.isTagAuthorizationRequired() && env.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.ALWAYS) {
                    CLog.i("TagConnectionManager", "Authorization not required for TagEncrytionMode.ALWAYS - blacklisting and disconnecting");
                    tagDb.blacklistTag(tagConnectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                    return;
                }
                // Marks a break in the tag data series before any log from this connection reaches
                // the filter engine.
                flagTagSeriesBreak2();
                if (!logTransfer.init(gatt)) {
                    CLog.e("TagConnectionManager", "Unable to initialise log xfer");
                    return;
                }
                if (!otaUpdater.init(gatt)) {
                    CLog.e("TagConnectionManager", "Unable to initialise OTA");
                    return;
                }
                // From here the log and OTA helpers are usable, and the stats record
                // initialization.
                connectionStats.onInitialized();
                CLog.i("TagConnectionManager", "Running tag startsequence, KEEP_ALIVE_PERIOD=" + keepAlivePeriod);
                // Failure throws a plain Exception. The generic catch logs it and ends the
                // sequence without closing the connection.
                if (!writeDeviceId(commandCharacteristic)) {
                    throw new Exception("Failed to set device ID");
                }
                checkAborted("set device");

                // A two-byte command sent with an Authenticated write; the following checkAborted
                // step labels it "note version".
                byte[] versionCommand = new byte[2];
                versionCommand[0] = 18;
                versionCommand[1] = 1;
                syncAccess.write(commandCharacteristic, versionCommand, TagSynchronousAccess.WriteMode.Authenticated);
                checkAborted("note version");

                CLog.v("TagConnectionManager", "KeepAlive: running");
                sendKeepAlive(commandCharacteristic);
                checkAborted("keepalive");
                // Any pending periodic keep-alive is dropped first, so only one keep-alive chain
                // exists per connection.
                removeMessages(KEEP_ALIVE_PERIODIC);
                if (keepAlivePeriod > 0) {
                    sendEmptyMessageDelayed(KEEP_ALIVE_PERIODIC, keepAlivePeriod);
                }
                // PULL STATUS BUFFER
                LogChunk statusBlock = pullTagStatus();
                // Unlike the other failures in this sequence, a failed status pull closes the
                // connection before throwing. The throw is then caught and logged below.
                if (statusBlock == null) {
                    closeConnection();
                    throw new Exception("Log xfer failed");
                }
                // Only non-mule connections hand the raw status to the filter engine. A nonzero
                // result is logged, and the sequence continues.
                if( !tagConnectData.isMule() ) {
                    int statusResult = env.getFilterEngine().pushRawTagStatus(statusBlock.getData());
                    if (statusResult != 0) {
                        CLog.e("TagConnectionManager", "Nonzero status pushing status block to FIL to parse!");
                    }
                }

                // The MAC for the new TagStatus is parsed from the status block itself, and the
                // stored server response for that MAC is attached. onTagConnected3 then sets
                // CONNECTED, and the clock update either writes now or retries every 10 s.
                String macAddress = TagStatus.parseMac(statusBlock.getData());
                statusBlock.mule = tagConnectData.isMule();
                TagStatus tagStatus = new TagStatus(macAddress, statusBlock, statusManager.loadServerResponse(macAddress));
                // use parsed status
                onTagConnected3(tagStatus);
                // update immediately if we know we can
                updateTagClock();
                checkAborted("pre instructions");
                // A true result means every instruction was applied, including an empty list, and
                // the tag is forgotten in the status manager.
                if (applyInstructions(tagStatus, authorizer, commandCharacteristic, gatt)) {
                    statusManager.forgetTag(tagStatus.getTagMacAddress());
                }

                checkAborted("pre fastOTA");
                // Records whether an update was attempted, not whether it succeeded, so register
                // responses do not repeat it. Registration then reads the challenge and starts the
                // trip-log pull.
                otaPerformed = applyFirmwareUpdate(tagStatus, gatt);
                // register later
                scheduleRegisterTagConnection(tagStatus);
                // Enables location writes only for tags whose status reports an LPWAN device type
                // above 0.
                locationReady = (tagStatus.getLpwanDeviceType() > 0);
                CLog.i("TagConnectionManager", "shouldPostLocationToTag=" + locationReady);
            } catch (TagConnectionAbortedException e) {
                CLog.i("TagConnectionManager", "CheckAborted post-auth: " + e.getMessage());
            } catch (InterruptedException e) {
                CLog.w("TagConnectionManager", "Interrupted during post-auth start sequence");
            } catch (Exception e) {
                CLog.e("TagConnectionManager", "onAuthorizationComplete", e);
            }
        }

        /**
         * Pulls are allowed only while no PULL_IMPACT_LOG is queued. The result is logged at info
         * on calls 0, 6, 12 and so on, or whenever it changes, and at verbose otherwise.
         */
        private boolean isOkToPullLog() {
            boolean canPull = !hasMessages(PULL_IMPACT_LOG);
            String msg = (canPull ? "Can pull tag log" : "Cannot pull tag log due to on-going impact alert");
            if (okCheckCount % 6 == 0 || lastCanPullLog != canPull) {
                CLog.i("TagConnectionManager", "isOkToPullLog: " + msg);
            } else {
                CLog.v("TagConnectionManager", "isOkToPullLog: " + msg);
            }
            ++okCheckCount;
            lastCanPullLog = canPull;
            return canPull;
        }
        /**
         * Called between blocking steps so an abort or disconnect stops the handler's current
         * sequence at the next step boundary.
         */
        private void checkAborted(String message) throws TagConnectionAbortedException {
            if (isAbortedOrDisconnected()) {
                throw new TagConnectionAbortedException("Tag Connection Thread aborting from " + message);
            }
        }

        /**
         * Runs only from a live state, so repeated calls do nothing. It clears every queued
         * message first, then sets DISCONNECTING, releases per-connection state, records stats and
         * events, closes the gatt, and posts FINISH_CLOSE_CONNECTION last so that message survives
         * the clear.
         */
        private void closeConnection() {
            TagConnectionState oldState = TagConnectionManager.this.getState();
            TagConnectionState newState = TagConnectionState.DISCONNECTING;
            if (oldState != newState && oldState != TagConnectionState.DISCONNECTED) {
                CLog.i("TagConnectionManager", "closeConnection: closing connection to tag " + tagConnectData + " was " + oldState);
                // Drops keep-alives, log pulls, the impact chain, clock retries and queued setup
                // steps; none of them may run against the closing connection.
                removeCallbacksAndMessages(null);

                // DISCONNECTING is set before the listener and the gatt close, so callbacks
                // arriving during teardown are filtered by isAbortedOrDisconnected.
                setState(newState);
                listener.onTagDisconnecting(tagConnectData);
                startOfLastTrip = -1;
                status = null;
                TagConnectionManager.this.commandCharacteristic = null;
                TagConnectionManager.this.accelStreamCharacteristic = null;
                // syncAccess is closed before the gatt so any blocked synchronous exchange is
                // released rather than waiting on a connection that is going away.
                syncAccess.close();
                activityTracker.stop();
                connectionStats.onDisconnect();
                // Mule connections report the bytes downloaded to the mule manager and copy its
                // daily totals into the stats before the stats are recorded.
                if (tagConnectData.isMule()) {
                    muleManager.onEndTagConnection(connectionStats.getTagLogBytesDownloaded());
                    connectionStats.setMuleDailyTotals(muleManager.getMuleDailyTotals());
                }
                // The failure count is reset only when a session that reached CONNECTED ends with
                // successful stats. A connection that failed earlier keeps counting up.
                if (oldState == TagConnectionState.CONNECTED && connectionStats.getSuccess()) {
                    consecutiveFailures = 0;
                }
                recordEvent("tag_connection", "Disconnected from tag, or failed to connect: consecutiveFailures=" + consecutiveFailures, connectionStats);
                // If this call fails, the exception propagates out of closeConnection, and the
                // gatt close and the FINISH_CLOSE_CONNECTION post below do not run.
                try {
                    env.getFilterEngine().tagDisconnected();
                } catch (Exception e) {
                    CLog.e("TagConnectionManager", "exception thrown when trying to inform filterengine of tag disconnection: " + e.getMessage());
                    throw new FilterEngineException(e);
                }
                Map<String, Object> tupleContent = new HashMap<String, Object>();
                tupleContent.put("tag_mac_address", tagConnectData.getMac());
                tupleContent.put("duration", connectionStats.getConnectionDurationMs());
                // The device event tuple carries the MAC and the connection duration, and is
                // marked success or failure from the connection stats.
                env.getEventsManager().record(new DeviceEventTuple((connectionStats.getSuccess() ? DeviceEvent.BTLE_CONNECT_SUCCESS : DeviceEvent.BTLE_CONNECT_FAILURE), tupleContent));

                try {
                    // Errors from disconnect or close are only logged. gatt is nulled only after
                    // both calls return, so connect3 will not reuse it.
                    if (gatt != null) {
                        CLog.d("TagConnectionManager", "Disconnecting GATT");
                        gatt.disconnect();
                        gatt.close();
                        gatt = null;
                    }
                } catch (Exception e) {
                    CLog.e("TagConnectionManager", "closeConnection", e);
                }

                // delay finishing the close by the failure count, capped at the configured maximum
                long closeDelay = consecutiveFailures * 1000L;
                // The close delay is the failure count in seconds, capped at maxCloseDelayMs. For
                // example, 3 failures give 3000 ms, and 12 failures with the 10 000 ms default
                // give 10 000 ms. Until it fires, the state stays DISCONNECTING and connect2
                // rejects new requests.
                if (closeDelay > maxCloseDelayMs) {
                    closeDelay = maxCloseDelayMs;
                }
                CLog.v("TagConnectionManager", "Delaying finish close connection by " + closeDelay);
                handler.sendEmptyMessageDelayed(FINISH_CLOSE_CONNECTION, closeDelay);
            } else {
                CLog.d("TagConnectionManager", "closeConnection: not closing connection to tag " + tagConnectData + " - already closed");
            }
        }

        /**
         * Only after this does the state return to DISCONNECTED, the connected tag get cleared,
         * and the listener hear of the disconnect.
         */
        private void finishDisconnect() {
            setState(TagConnectionState.DISCONNECTED);
            statusManager.clearConnectedTag();
            listener.onTagDisconnected(tagConnectData);
        }

        /**
         * Reads the tag's challenge when an authorizer exists and includes it unless the mode is
         * OPTIONAL and the tag needs no authorization. It then queues the register request and
         * starts the initial trip-log pull. The response arrives later through the register
         * subscription.
         */
        public void scheduleRegisterTagConnection(TagStatus tagStatus) throws TagConnectionAbortedException {
            checkAborted("scheduleRegisterTagConnection");
            byte[] serverChallenge = null;
            if (authorizer != null) {
                // read tag's one-time challenge
                activityTracker.onActivity("readTagChallenge");
                byte[] value = authorizer.readChallenge();
                if (value != null) {
                    if ((env.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.OPTIONAL && !syncAccess.isTagAuthorizationRequired())) {
                        CLog.i("TagConnectionManager", "Clearing challenge because tag is OPEN");
                    } else {
                        CLog.i("TagConnectionManager", "Including challenge because tag is SECURE");
                        serverChallenge = value;
                    }
                }
            }
            //POST TagStatus - if no failure, callback of RegisterTagConnectionResponse
            activityTracker.expectActivity(60000L, "callRegisterTagConnection");
            // The activity expectation is set for 60 s because the register round trip involves
            // the server.
            TagConnectionRequest connectionRequest = new TagConnectionRequest(tagStatus, serverChallenge);
            statusManager.scheduleRegisterTagConnection(connectionRequest);
            sendEmptyMessage(ON_CONNECTED__PULL_TRIP_LOG);
        }

        /**
         * Each tick checks the environment's non-start reasons. Any reason other than
         * BACKGROUND_RESTRICTED disconnects; otherwise it writes a keep-alive and reschedules
         * itself while the period is above 0.
         */
        public void scheduleKeepAlive(BluetoothGattCharacteristic commandCharacteristic) {
            removeMessages(KEEP_ALIVE_PERIODIC);
            List<NonStartReasons> abortReasons = env.getNonStartReasons();
            // BACKGROUND_RESTRICTED alone does not end a running connection, although it stays a
            // reason reported by the environment.
            abortReasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
            if (!abortReasons.isEmpty()) {
                CLog.i("TagConnectionManager", "Aborting connection " + StringUtils.getString(abortReasons));
                sendEmptyMessage(DISCONNECT);
            } else {
                sendKeepAlive(commandCharacteristic);
                if (keepAlivePeriod > 0) {
                    sendEmptyMessageDelayed(KEEP_ALIVE_PERIODIC, keepAlivePeriod);
                }
            }
        }

        /**
         * Reads the status buffer at offset 0 in up to two attempts. A chunk counts only with at
         * least 72 bytes and a good CRC. Between attempts the handler thread sleeps 500 to 2499
         * ms, and null is returned if both attempts fail.
         */
        private LogChunk pullTagStatus() throws InterruptedException, TagConnectionAbortedException {
            final int MAX_PROBES = 2;
            for (int i = 0; i < MAX_PROBES; i++) {
                CLog.d("TagConnectionManager", "pullTagStatus attempt=" + i);
                checkAborted("pullStatus");
                LogChunk chunk = syncAccess.readLogChunk((byte) 2, 0L, 0 /* don't care */, false);
                if (chunk != null) {
                    if (chunk.getData().length >= 72 && chunk.crcOk) {
                        return chunk;
                    }
                    CLog.w("TagConnectionManager", "pullTagStatus: short read, length=" + chunk.getData().length);
                }
                checkAborted("pullStatus");
                if (i < MAX_PROBES - 1) {
                    // nextInt(2000) returns 0 to 1999, so the pause is 500 to 2499 ms, and it is
                    // skipped after the last attempt.
                    Thread.sleep(500 + MathUtil.getRandom().nextInt(2000));
                }
            }
            return null;
        }

        /**
         * Ignores impacts before trip info is known, without a connected MAC, or with impact
         * alerts disabled. It notifies the listener, including for mule connections, then drops
         * mule impacts. Otherwise it keeps, resumes or restarts the impact pull chain.
         */
        public void onImpact3(TagImpactData impact) {
            // ignore if the tag hasn't sent any trip info at all
            if (startOfLastTrip < 0) {
                CLog.w("TagConnectionManager", "Tag sent IMPACT ALERT, but no start of last trip. impactCount=" + impact.getCount() + ". Ignoring.");
                return;
            }

            if (tagConnectData.getMac().isEmpty()) {
                CLog.e("TagConnectionManager", "Tag sent IMPACT ALERT, but no known tag mac address. Ignoring.");
                return;
            }

            if( !env.getInternalConfiguration().isImpactAlertEnabled() ) {
                CLog.di("TagConnectionManager", "start", "Received impact alert but impact alerts disabled");
                return;
            }

            listener.onImpact(new TagConnectImpactData(tagConnectData, impact));

            if( tagConnectData.isMule() ) {
                CLog.i("TagConnectionManager", "Dropping impact data because connection in mule mode" );
                return;
            }

            // Counts as the same impact only when both the impact count and the tag MAC match the
            // saved offset.
            boolean impactSameAsPrevious = (impactOffset != null) && (impactOffset.impactId == impact.getCount())
                    && (impactOffset.tagMac.equals(tagConnectData.getMac()));

            // The same impact with a chain still queued needs nothing. The same impact with no
            // chain, after a reconnect or after recording stopped, resumes at the saved offset. A
            // new impact starts at the trip start plus the impact's log offset.
            if (hasMessages(TagConnectionManager.ConnectionHandler.PULL_IMPACT_LOG) && impactSameAsPrevious) {
                CLog.i("TagConnectionManager", "Tag sent IMPACT ALERT: continuing with impactId=" + impact.getCount());
            } else {
                if (impactSameAsPrevious) {
                    CLog.i("TagConnectionManager", "Tag sent IMPACT ALERT: continuing impact after disconnect " + impactOffset);
                } else {
                    // start from the beginning -- or as near as we can go
                    CLog.i("TagConnectionManager", "Tag sent new IMPACT ALERT: starting impactId=" + impact.getCount());
                    // For example, a trip start of 50 000 and an impact log offset of 1 200 start
                    // the impact read at byte 51 200.
                    long offset = startOfLastTrip + impact.getLogOffset();
                    impactOffset = new ImpactOffset(offset, impact.getCount(), tagConnectData.getMac());
                }

                // we will pre-empt any on-going read to prioritise impact recording
                removeMessages(ConnectionHandler.PULL_IMPACT_LOG);

                // Any queued pull is removed first, then the chain restarts at once with counter 0
                // and the impact count in arg1.
                Message msg = Message.obtain();
                msg.what = ConnectionHandler.PULL_IMPACT_LOG;
                msg.arg1 = impact.getCount();
                msg.arg2 = 0;
                sendMessage(msg);
            }
        }

        /**
         * Counts the attempt, records it, and resets status, authorizer and syncAccess. For the
         * same MAC with a live gatt, it reuses that gatt, returning at once if already CONNECTED.
         * Otherwise it connects a new gatt through the adapter. Returning false makes CONNECT
         * close the attempt.
         */
        private boolean connect3(TagConnectData data) {
            consecutiveFailures++;
            String currentMac = getMac2();

            // Stats and the attempt event are recorded before any outcome is known, so failed
            // attempts are counted too.
            connectionStats.startConnection(data);
            recordEvent("tag_connection_attempt", "Attempted to connect to tag", new TagConnectionAttemptStats(connectionStats, env.getContext()));

            status = null;
            authorizer = null;
            syncAccess.reset();

            // Reuse needs both the same MAC and a gatt that closeConnection has not nulled.
            // syncAccess is re-initialized on the reused gatt before gatt.connect is called again.
            if (data.getMac().equals(currentMac) && gatt != null) {
                syncAccess.init(currentMac, gatt);
                if (getState() == TagConnectionState.CONNECTED) {
                    CLog.v("TagConnectionManager", "already connected");
                    return true;
                }

                // We already have an existing connection of gatt-data, lets try it
                CLog.i("TagConnectionManager", "Trying to use an existing Gatt for connection");
                if (!gatt.connect()) {
                    CLog.w("TagConnectionManager", "connect: could not reuse connection");
                    return false;
                }
                return true;
            }
            // A new tag starts from 0. For example, the first attempt on tag A goes from 0 to 1
            // and back to 0. A retry on A after a failed close counts to 1, so its delays double;
            // the next counts to 2 and triples them, the cap.
            if (!data.getMac().equals(currentMac)) {
                consecutiveFailures = 0; // different tag: reset the failure count
            }
            final CmtBluetoothAdapter bluetoothAdapter =  tagEnv.getCmtBluetoothAdapter();

            // The MAC is upper-cased for the device lookup, while callback addresses are
            // lower-cased. A missing adapter or device fails the attempt.
            CmtBluetoothDevice device = bluetoothAdapter == null ? null : bluetoothAdapter.getRemoteDevice(data.getMac().toUpperCase(Locale.US));
            if (device == null) {
                CLog.w("TagConnectionManager", "Device not found.  Unable to connect.");
                return false;
            }
            gatt = device.connectGatt(env.getContext(), false, gattCallback);
            CLog.v("TagConnectionManager", "connectGatt");
            if (gatt != null) {
                CLog.v("TagConnectionManager", "Gatt->connect");
                // tagConnectData changes only here, once a gatt exists. syncAccess is bound to it,
                // and the first activity expectation scales: 8000, 16000 or 24000 ms.
                tagConnectData = data;
                syncAccess.init(tagConnectData.getMac(), gatt);
                activityTracker.expectActivity(scaleByFailures(8000), "init");
                CLog.i("TagConnectionManager", "Initiate connection to " + data + " state=" + getState());
                listener.onTagConnecting(tagConnectData);
                return true;
            } else {
                CLog.w("TagConnectionManager", "Gatt was null");
                return false;
            }
        }

        /**
         * Writes only when the boolean stored under "tag_send_keepalive" is on and the state is
         * CONNECTED. Failures, including exceptions, are only logged, so a failed keep-alive never
         * ends the connection by itself.
         */
        private void sendKeepAlive(BluetoothGattCharacteristic commandCharacteristic) {
            try {
                if( !Sp.get().getBoolean("tag_send_keepalive", AppConfiguration.PREF_TAG_SEND_KEEPALIVE_DEFAULT ) ) {
                    CLog.v("TagConnectionManager", "keepalive not active");
                    return;
                }
                if (getState() != TagConnectionState.CONNECTED) {
                    return;
                }
                final byte[] command = new byte[2];
                command[0] = 16;
                command[1] = 0;
                boolean ok = syncAccess.write(commandCharacteristic, command, TagSynchronousAccess.WriteMode.Authenticated);
                CLog.i("TagConnectionManager", "sendKeepAliveInstruction success=" + ok);
            } catch (Exception e) {
                CLog.e("TagConnectionManager", "sendKeepAliveInstruction", e);
            }
        }

        /**
         * Reads trip-log chunks from startIndex, each up to min(requestedBytes, 1024) bytes with
         * up to three attempts, and pushes each chunk to the filter engine as JSON. It stops after
         * an empty read, an exhausted request or LOG_PULL_MAX chunks. A filter-engine failure
         * throws FilterEngineException.
         */
        public LogPullResult pullTripLog(long startIndex, int requestedBytes) throws InterruptedException, TagConnectionAbortedException {
            long nextIndex = 0;
            int totalChunks = 0;
            int byteCount;

            CLog.i("TagConnectionManager", "pullLog attempt offset=" + startIndex + " length=" + requestedBytes );
            do {
                LogChunk chunk = null;
                final int MAX_PROBES = 3;
                for (int i = 0; i < MAX_PROBES; i++) {
                    checkAborted("pullLog");
                    // Log type 1 is read with the last flag false, whereas pullImpactLog reads the
                    // same type with it true.
                    chunk = syncAccess.readLogChunk((byte) 1, startIndex, Math.min(requestedBytes, 1024), false);
                    if (chunk != null && chunk.crcOk) {
                        break;
                    }
                    checkAborted("pullLog");
                    if (i < MAX_PROBES - 1) {
                        Thread.sleep(500 + MathUtil.getRandom().nextInt(2000));
                    }
                }

                if (chunk != null) {
                    if (chunk.xferOffset < startIndex) {
                        CLog.w("TagConnectionManager", "Log Chunk returned offset predating request.. data from future? " + chunk.xferOffset + " < " + startIndex);
                    }
                    byteCount = chunk.getData().length;
                    CLog.d("TagConnectionManager","get log chunk: start_of_log flag = "+chunk.startOfLog +" XFerOffset = "+ chunk.xferOffset + " offset = " +startIndex +" read amount = "+ byteCount + " remain="+chunk.xferRemainTotal);
                    // A chunk flagged as start of log moves the position to the chunk's own
                    // offset. For example, a request at 5000 answered from offset 0 with 300 bytes
                    // continues at 300, not 5300.
                    if (chunk.startOfLog) {
                        CLog.i("TagConnectionManager", "pullLog: changing offset: "+startIndex + "->"+chunk.xferOffset);
                        startIndex = chunk.xferOffset;
                    }
                    startIndex += byteCount;
                    // requestedBytes can go negative when a chunk is larger than asked; the loop
                    // condition then ends the pull.
                    requestedBytes -= byteCount; //subtract from total request and check if we should continue
                    // push chunk to filterengine for processing
                    // construct a json entry to do this
                    String chunkJSONstring = GsonHelper.getGson().toJson(chunk);

                    try {
                        env.getFilterEngine().pushJSONListEntry("tag_log_chunks:2", chunkJSONstring);
                    } catch (Exception e) {
                        CLog.e("TagConnectionManager", "exception thrown when trying to push tag_log_chunks json entry to filterengine: " + e.getMessage());
                        throw new FilterEngineException(e);
                    }
                    CLog.d("TagConnectionManager", "Tag log chunk JSON: " + chunkJSONstring);
                    ++totalChunks;
                    connectionStats.onTagLogRead(byteCount, chunk.xferRemainTotal);
                    // nextIndex follows the last chunk actually received, so a failed final read
                    // does not move it.
                    nextIndex = startIndex;
                } else {
                    byteCount = 0;
                }

            } while (byteCount > 0 &&
                    requestedBytes > 0 && // complete read or unproductive chunk
                    totalChunks < LOG_PULL_MAX); // safety valve on really long read backlog

            if (totalChunks > 0) {
                CLog.i("TagConnectionManager", "pullLog success offset=" + startIndex + " length=" + requestedBytes + " chunkCount="+totalChunks);
            } else {
                CLog.e("TagConnectionManager", "Could not read any trip log at offset " + startIndex );
            }
            return new LogPullResult(nextIndex, totalChunks);
        }

        /**
         * Makes one read of up to 2048 bytes at the saved offset, with no retries and no abort
         * check. An interruption counts as 0 bytes, which makes PULL_IMPACT_LOG retry after 3 s. A
         * filter-engine failure throws FilterEngineException.
         */
        private int pullImpactLog(ImpactOffset impactOffset) {
            CLog.i("TagConnectionManager", "pullImpactLog: " + impactOffset);
            LogChunk chunk;
            try {
                chunk = syncAccess.readLogChunk((byte) 1, impactOffset.offset, 2 * 1024, true);
            } catch (InterruptedException e) {
                CLog.w("TagConnectionManager", "Interrupted during impact log read");
                chunk = null;
            }

            // Only non-empty chunks are pushed to the filter engine, under the impact list key
            // rather than the trip-log key.
            if (chunk != null && chunk.getData().length > 0) {
                String chunkJSONstring = GsonHelper.getGson().toJson(chunk);

                try {
                    env.getFilterEngine().pushJSONListEntry("impact_tag_log_chunks:1", chunkJSONstring);
                } catch (Exception e) {
                    CLog.e("TagConnectionManager", "exception thrown when trying to push impact_tag_log_chunks json entry to filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }
                CLog.d("TagConnectionManager", "Tag log chunk JSON: " + chunkJSONstring);
            }
            int byteCount = (chunk == null ? 0 : chunk.getData().length);
            CLog.i("TagConnectionManager", "pullImpactLog: impactId=" + impactOffset.impactId + " bytes read=" + byteCount);
            return byteCount;
        }

        /**
         * Stores the status before checking for abort, then moves to CONNECTED, records the trip
         * start for impacts, caches the status, tells the mule manager, and fires the connected
         * event.
         */
        public void onTagConnected3(TagStatus tagStatus) throws TagConnectionAbortedException {
            this.status = tagStatus;
            checkAborted("status read");
            activityTracker.onActivity("connected");

            connectionStats.onConnected();
            setState(TagConnectionState.CONNECTED);

            // reset start so that next dump uses following value for filepos at connect
            startOfLastTrip = tagStatus.getStartOfLastTrip();
            // From here onImpact3 accepts impacts, measured from this trip start.
            CLog.i("TagConnectionManager", "startOfLastTrip=" + startOfLastTrip + " lastAbort=" + tagStatus.getLastAbortReasonMessage());

            // cache status
            statusManager.setTagStatus(tagStatus);
            // The mule manager learns of every connection, mule or not, with the MAC and the mule
            // flag.
            muleManager.onTagConnected(tagConnectData.getMac(), tagConnectData.isMule());

            // fire connection event
            listener.onTagConnected(new TagConnectedData(tagConnectData, tagStatus));
        }

        /**
         * Needs server time to be ready and nonzero; filter-engine exceptions count as not ready
         * or 0. It writes a 9-byte little-endian command: type 2, the status connection nonce,
         * then whole server seconds. Returns the write result, or false on any failure.
         */
        public boolean setTagClock(TagStatus status, BluetoothGattCharacteristic commandCharacteristic, FilterEngineInterface filterEngine) {
            boolean isTagServerTimeSet = false;
            try {
                isTagServerTimeSet = filterEngine.servtimeReady();
            } catch (Exception e) {
                // ignore
            }
            if (!isTagServerTimeSet || status == null) {
                CLog.w("TagConnectionManager", "FAILED: could not prepare command for setting tag time because clock is not yet updated from server");
                return false;
            }

            long currentServerTimeUs = 0;
            try {
                currentServerTimeUs = filterEngine.servtimeMicros();
            } catch (Exception e) {
                // ignore
            }
            try {
                if (currentServerTimeUs == 0) {
                    CLog.w("TagConnectionManager", "setTagClock: could not set tag timestamp because epoch = 0");
                    return false;
                }
                CLog.v("TagConnectionManager", "Prepare commands for setting tag time to " + currentServerTimeUs);

                ByteBuffer bb = ByteBuffer.allocate(9);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.put((byte) 2);
                bb.putInt(status.connectionNonce);
                // Microseconds are divided down to whole seconds; for example, 5 000 000 µs gives
                // 5.
                bb.putInt((int) ((currentServerTimeUs) / 1000000));

                return syncAccess.write(commandCharacteristic, bb.array(), TagSynchronousAccess.WriteMode.Authenticated);
            } catch (Exception e) {
                CLog.w("TagConnectionManager", "setTagClock: failed to set clock " + e.getMessage());
            }
            return false;
        }

        /**
         * Skipped outside a connected session. On failure it retries every 10 s, and only one
         * retry is queued at a time because of the removeMessages at the start.
         */
        public void updateTagClock() {
            removeMessages(UPDATE_TAG_CLOCK);
            TagConnectionState currentState = getState();
            boolean isAborting = isAbortedOrDisconnected();
            if (currentState != TagConnectionState.CONNECTED ||
                    isAborting || status == null || commandCharacteristic == null) {
                CLog.i("TagConnectionManager", "updateTagClock skipped: state=" + currentState + " isAborting=" + isAborting);
                return;
            }
            boolean success = setTagClock(status, commandCharacteristic, env.getFilterEngine());
            if (success) {
                CLog.i("TagConnectionManager", "Successfully set tag clock from server");
            } else {
                CLog.i("TagConnectionManager", "Unable to set tag clock from server; trying again in 10 seconds");
                sendEmptyMessageDelayed(UPDATE_TAG_CLOCK, 10000L);
            }
        }

        /**
         * Writes at most once per 10 s of uptime. It sends a 13-byte little-endian command: type
         * 22, latitude and longitude times 10^6, heading byte, speed byte and horizontal accuracy.
         * The time is recorded even if the write fails, so a failed write is not retried for 10 s.
         */
        public void setTagLocation(Location location, BluetoothGattCharacteristic commandCharacteristic) {
            long now = Clock.uptimeMillis();
            if ((now - lastLocationSetTime) < 10_000L) {
                CLog.v("TagConnectionManager", "setTagLocation: skipping because recently set");
                return;
            }
            CLog.v("TagConnectionManager", "setTagLocation: setting to " + location);

            // Write location to tag.
            int latE6 = (int) (1000000 * location.getLat());
            // Coordinates become integers in millionths of a degree, truncated toward zero; for
            // example, 51.5 becomes 51 500 000.
            int lonE6 = (int) (1000000 * location.getLon());
            // Heading and speed keep only their low 8 bits; for example, a heading of 200 is sent
            // as the byte 0xC8.
            byte heading = (byte) (int) location.getHeading();
            byte speed = (byte) (int) location.getSpeed();
            short hAcc = (short) (int) location.getHorizontalAccuracy();
            ByteBuffer bb = ByteBuffer.allocate(13);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put((byte) 22);
            bb.putInt(latE6);
            bb.putInt(lonE6);
            bb.put(heading);
            bb.put(speed);
            bb.putShort(hAcc);
            byte[] msg = bb.array();
            syncAccess.write(commandCharacteristic, msg, TagSynchronousAccess.WriteMode.Authenticated);
            CLog.i("TagConnectionManager", "setTagLocation: set to " + location);
            lastLocationSetTime = now;
        }

        /**
         * Any serialization or push failure becomes FilterEngineException, which propagates to the
         * caller.
         */
        private <T> void pushJsonEntry(String tick, T object) {
            try {
                String json = GsonHelper.getGson().toJson(object);
                CLog.v("TagConnectionManager", "writing to ticks: " + tick + " -> " + json);
                env.getFilterEngine().pushJSONListEntry(tick, json);
            } catch (Exception e) {
                CLog.e("TagConnectionManager", "exception thrown when trying to push " + tick + " json entry to filterengine: " + e.getMessage());
                throw new FilterEngineException(e);
            }
        }
    }

    /**
     * Writes the status's server instructions to the tag with ServerSigned writes. Instructions
     * for the auth characteristic are set aside and handed to the authorizer with the session key.
     * Returns false for no instructions, a missing service, any failed write, or a failed key
     * install. An empty list returns true.
     */
    private boolean applyInstructions(TagStatus tagStatus, TagAuthorizer authorizer, BluetoothGattCharacteristic commandCharacteristic, CmtBluetoothGatt gatt) {
        List<TagInstruction> instructions = tagStatus.getInstructions();
        boolean instructionsApplied = true;
        if (instructions == null) {
            CLog.v("TagConnectionManager", "attemptInstructions: none found");
            return false;
        }
        // The same tag service UUID that initializeTag looks up is used here.
        BluetoothGattService tagService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
        if (tagService == null) {
            CLog.e("TagConnectionManager", "Could not find Service TAG_SERVICE_UUID");
            return false;
        }

        // Instructions for the auth characteristic install new session keys;
        // they are delegated to TagAuthorizer instead of being written directly.
        List<TagInstruction> keyInstallationInstructions = new ArrayList<>();

        for (TagInstruction instruction : instructions) {
            BluetoothGattCharacteristic destCharacteristic;
            // An instruction naming a characteristic is written there, unless it is the auth
            // characteristic. Without a name it goes to the command characteristic. An unknown
            // characteristic counts as a failed write.
            if (instruction.getCharacteristic() != null) {
                // Filter and delegate session key installation instructions instead of applying directly
                if ("9736cbd5-3f0c-476b-8a39-ed0c72885bce".equals(instruction.getCharacteristic())) {
                    keyInstallationInstructions.add(instruction);
                    continue;
                }

                destCharacteristic = tagService.getCharacteristic(UUID.fromString(instruction.getCharacteristic()));
            } else {
                destCharacteristic = commandCharacteristic;  // default characteristic to use
            }
            CLog.v("TagConnectionManager", "writing server instruction " + instruction);
            // The instruction data is Base64-decoded before writing. The loop continues after a
            // failure, so later instructions are still attempted.
            boolean result = (destCharacteristic != null) && syncAccess.write(destCharacteristic, Base64.decode(instruction.getData(), Base64.DEFAULT), TagSynchronousAccess.WriteMode.ServerSigned);
            if (!result) {
                CLog.w("TagConnectionManager", "Failed server instruction " + instruction);
                instructionsApplied = false;
            }
        }

        // Key instructions with no authorizer or no session key are only logged and do not change
        // the result. Only a failed installation returns false.
        if (!keyInstallationInstructions.isEmpty()) {
            CLog.i("TagConnectionManager", "Instructions included " + keyInstallationInstructions.size() + " key installation entries");
            if (authorizer != null) {
                if (tagStatus.getSessionKey() != null) {
                    TagSessionKey sessionKey = tagStatus.getSessionKey();
                    CLog.i("TagConnectionManager", "Installing new session key for tag " + tagConnectData.getMac() + " hash " + sessionKey);
                    if (!authorizer.installSessionKey(sessionKey,keyInstallationInstructions)) {
                        CLog.w("TagConnectionManager", "Failed to install session key for tag " + tagConnectData.getMac() + " hash " + sessionKey);
                        return false;
                    }
                } else {
                    CLog.w("TagConnectionManager", "Null session key provided with auth instructions");
                }
            } else {
                CLog.w("TagConnectionManager", "Auth not supported - ignoring key installation instructions");
            }
        }

        return instructionsApplied;
    }

    /**
     * Runs only when the status has an update ready. It pushes an OTA status, runs the update on
     * the calling thread, and pushes the final status; exceptions leave the result UNKNOWN.
     * Returns true whenever an update was attempted, whatever its outcome.
     */
    private boolean applyFirmwareUpdate(TagStatus tagStatus, CmtBluetoothGatt gatt) {
        FirmwareUpdate firmwareUpdate = tagStatus.firmwareUpdateReady();
        if (firmwareUpdate != null) {
            OtaStatus otaStatus = new OtaStatus(firmwareUpdate.getImage().length, firmwareUpdate.getDesiredVersion(), tagStatus.getCurrentFirmwareVersion(), tagStatus.getTagMacAddress());
            pushOtaStatus(otaStatus);
            OtaResult result = OtaResult.UNKNOWN;
            try {
                result = otaUpdater.update(firmwareUpdate.getImage(), tagStatus.getCRC(), tagStatus.getCmac(), tagStatus.getDesiredFirmwareDeliberateAbortCount(), gatt);
                if (result != OtaResult.SUCCESS) {
                    CLog.e("TagConnectionManager", "OTAFU failed: result=" + result);
                }
            } catch (Exception e) {
                CLog.e("TagConnectionManager", "OTAFU failed", e);
            }
            OtaStatus finalOtaStatus = new OtaStatus(otaStatus, result);
            pushOtaStatus(finalOtaStatus);
            return true;
        }
        return false;
    }

    /**
     * OTA statuses are serialized to JSON under the "tag_ota" list. A failure becomes
     * FilterEngineException and propagates through applyFirmwareUpdate.
     */
    private void pushOtaStatus(OtaStatus otaStatus) {
        try {
            env.getFilterEngine().pushJSONListEntry("tag_ota", GsonHelper.getGson().toJson(otaStatus));
        } catch (Exception e) {
            CLog.e("TagConnectionManager", "exception thrown when trying to push tag_ota json entry to filterengine: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    /**
     * Builds the default log transfer and OTA updater on the same synchronous access object the
     * manager uses, with fresh connection stats.
     */
    public TagConnectionManager(CoreEnv env, TagEnv tagEnv, TagConnectionListener listener, TagStatusManager statusManager, TagDb tagDb, TagMuleManager tagMuleManager, TagSynchronousAccess tagSynchronousAccess, GateController impactRecorder) {
        this(env, tagEnv, listener, statusManager, tagDb, tagMuleManager, tagSynchronousAccess, impactRecorder, new TagLogTransfer(tagSynchronousAccess), new TagOtaUpdater(tagSynchronousAccess), new TagConnectionStats());
    }

    /**
     * Fields are set first, then syncAccess is linked to the log transfer, the handler thread
     * started and the handler built. Posting IMPACT_RECORDING_MONITOR last makes the subscriptions
     * run on the new handler.
     */
    public TagConnectionManager(CoreEnv env, TagEnv tagEnv, TagConnectionListener listener, TagStatusManager statusManager, TagDb tagDb, TagMuleManager tagMuleManager, TagSynchronousAccess syncAccess, GateController impactRecorder, TagLogTransfer logTransfer, TagOtaUpdater tagOtaUpdater, TagConnectionStats connectionStats) {
        this.env = env;
        this.tagEnv = tagEnv;
        this.statusManager = statusManager;
        this.listener = listener;
        this.tagDb = tagDb;
        this.muleManager = tagMuleManager;
        this.impactRecorder = impactRecorder;
        this.activityTracker = new TagActivityTracker(this);
        this.connectionStats = connectionStats;
        this.syncAccess = syncAccess;
        this.logTransfer = logTransfer;
        this.otaUpdater = tagOtaUpdater;

        syncAccess.setLogTransfer(logTransfer);

        final ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread(DISCONNECT_HANDLER, false);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();

        handler = new ConnectionHandler(looper);
        // start impact recording and register-connection listeners
        handler.sendEmptyMessage(ConnectionHandler.IMPACT_RECORDING_MONITOR);
    }

    /**
     * The multiplier is failures plus one, capped at 3; for example, 100 ms becomes 100, 200 or
     * 300 ms for 0, 1 or 2+ failures. The lower bound of 1 keeps the delay from dropping below its
     * base.
     */
    private int scaleByFailures(int delayMs) {
        int multiplier = Math.min(consecutiveFailures + 1, 3);
        if (multiplier < 1) {
            multiplier = 1;
        }
        return delayMs * multiplier;
    }

    /**
     * Strips hyphens from the device ID and packs 32 hex digits into 16 bytes after type byte 4.
     * For example, "0a1b" packs to 0x0A 0x1B. An ID shorter than 32 digits leaves the remaining
     * bytes 0.
     */
    private boolean writeDeviceId(BluetoothGattCharacteristic commandCharacteristic) {
        String id = env.getConfiguration().getDeviceID().replace("-", "");

        // type byte followed by 16 bytes of device id
        byte[] msg = new byte[17];

        // set digest type
        CLog.i("TagConnectionManager", "converting deviceid " + StringUtils.getShortenedString(id) + " to binary");
        msg[0] = 4;

        // mIdx walks the message bytes 1 to 16 while sIdx walks the ID two hex digits at a time,
        // high digit first.
        for (int mIdx = 1, sIdx = 0; sIdx < 32; mIdx++, sIdx += 2) {
            if (sIdx < id.length()) {
                msg[mIdx] = (byte) ((Character.digit(id.charAt(sIdx), 16) << 4) + Character.digit(id.charAt(sIdx + 1), 16));
            }
        }

        return syncAccess.write(commandCharacteristic, msg, TagSynchronousAccess.WriteMode.Authenticated);
    }

    /**
     * Safe to call from any thread, including GATT callbacks; the handler's DISCONNECT case runs
     * closeConnection.
     */
    public void requestDisconnect() {
        CLog.v("TagConnectionManager", "disconnect requested");
        handler.sendEmptyMessage(ConnectionHandler.DISCONNECT);
    }

    public synchronized TagConnectionState getState() {
        return state;
    }

    public void setState(TagConnectionState state) {
        TagConnectionState oldState;
        boolean changed = false;
        synchronized (this) {
            oldState = this.state;
            if (this.state != state) {
                this.state = state;
                changed = true;
            }
        }
        if (changed) {
            // log state outide of sync block
            CLog.i("TagConnectionManager", oldState + "->" + state);
        }
    }

    /**
     * Every location is posted; the handler decides whether to write it based on state,
     * locationReady and the 10 s throttle.
     */
    public void onLocationReceived(Location location) {
        CLog.v("TagConnectionManager", "onLocationReceived " + location);
        Message msg = Message.obtain();
        msg.what = ConnectionHandler.ON_LOCATION_RECEIVED;
        msg.obj = location;
        handler.sendMessage(msg);
    }

    /**
     * Synchronized so callers on other threads read the MAC consistently with connect2's state
     * change.
     */
    public synchronized String getMac2() {
        return tagConnectData.getMac();
    }

    /**
     * Accepted only from DISCONNECTED, so requests during a connection or its delayed close are
     * dropped. CONNECTING is set at once under the lock, and a second call is ignored even before
     * the CONNECT message runs 1 s later.
     */
    public synchronized void connect2(TagConnectData tagData) {
        TagConnectionState state = getState();
        if (state != TagConnectionState.DISCONNECTED) {
            CLog.w("TagConnectionManager", "Ignoring connect request while " + state);
            return;
        }
        // you can only get into this state safely due to the above condition.
        setState(TagConnectionState.CONNECTING);
        // process the actual connect on the handler thread, since it has synchronous Gatt APIs.
        Message connect = Message.obtain();
        connect.what = ConnectionHandler.CONNECT;
        connect.obj = tagData;
        handler.sendMessageDelayed(connect, 1000);
    }

    /**
     * Abort the connection
     */
    public synchronized void abort() {

        // The flag stays true until the next CONNECT message clears it, so everything in between
        // reads the connection as aborted.
        if (aborting) {
            // by returning here, we make this method idempotent starting from the 2nd call.
            return;
        }
        CLog.i("TagConnectionManager", "aborting connection");
        aborting = true;
        requestDisconnect();
    }
}
