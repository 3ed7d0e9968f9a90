/*
 * Runs Bluetooth tag discovery, connection and tag-based trip recording on one dedicated handler
 * thread. Scan records, companion-device appearances, Bluetooth on/off changes, locations,
 * activity transitions and the connection manager's callbacks all become messages to TagHandler,
 * which validates tags, starts connections and turns connects and disconnects into trip start and
 * stop intents. The connection manager is created on the first connection attempt and shared with
 * callers of getConnectionState, so every access to it holds connectionLock. After a regular tag
 * disconnects, the trip is not stopped at once: a delayed check ends it at a hard deadline, when
 * no recent GPS fix arrived, or when the top speed since the last check is too low. The controller
 * is a singleton built by get, which needs the SDK to be initialized first.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagSensed;
import com.talvario.sdk.internal.tag.TagSensedTripStatus;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectedStats;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * This is the main class that handles BT tag connections and trigger events.
 */
public class TagController extends BooleanHolder implements com.talvario.sdk.TagHandler {
    private static final String TAG = "TagController";
    /**
     * Labels passed to setEvent when the matching message is handled. There is one for every
     * message code below except MSG_HIDDEN_UNREGISTER_RECEIVER, which records no event.
     */
    private static final String ACTION_RESUME_PHONE_CONNECTION = "RESUME_PHONE_CONNECTION";
    private static final String ACTION_TAG_SCAN_RECORD = "TAG_SCAN_RECORD";
    private static final String ACTION_ON_BT_ENABLED = "ON_BT_ENABLED";
    private static final String ACTION_ON_BT_DISABLED = "ON_BT_DISABLED";
    private static final String ACTION_ON_LOCATION_RECEIVED = "ON_LOCATION_RECEIVED";
    private static final String ACTION_ON_IMPACT = "ON_IMPACT";
    private static final String ACTION_ON_CONNECTING = "ON_CONNECTING";
    private static final String ACTION_ON_CONNECTED = "ON_CONNECTED";
    private static final String ACTION_ON_DISCONNECTING = "ON_DISCONNECTING";
    private static final String ACTION_ON_DISCONNECTED = "ON_DISCONNECTED";
    private static final String ACTION_DISCONNECT = "DISCONNECT";
    private static final String ACTION_CHECK_TRIP_END = "CHECK_TRIP_END";
    private static final String ACTION_ON_DATA_RECEIVED = "ON_DATA_RECEIVED";
    private static final String ACTION_ON_UAT_RECEIVED = "ON_UAT_RECEIVED";
    private static final String ACTION_ON_COMPANION_DEVICE_APPEARED = "ON_COMPANION_DEVICE_APPEARED";
    private static final String ACTION_ON_COMPANION_DEVICE_DELAY_COMPLETED = "ON_COMPANION_DEVICE_DELAY_COMPLETED";
    private static final String ACTION_ON_SETUP_COMPLETED = "ON_SETUP_COMPLETED";

    /** handle discoveries that are far enough apart */
    private static final int TAG_SENSED_MS = 5000;
    /**
     * Message codes for TagHandler. The first two have package access; the rest are only posted
     * from inside this class.
     */
    static final int MSG_RESUME_PHONE_CONNECTION = 1000;
    static final int MSG_TAG_SCAN_RECORD = 1001;
    private static final int MSG_ON_BT_ENABLED = 1002;
    private static final int MSG_ON_BT_DISABLED = 1003;
    private static final int MSG_ON_LOCATION_RECEIVED = 1004;
    private static final int MSG_ON_IMPACT = 1005;
    private static final int MSG_ON_CONNECTING = 1006;
    private static final int MSG_ON_CONNECTED = 1007;
    private static final int MSG_ON_DISCONNECTING = 1008;
    private static final int MSG_ON_DISCONNECTED = 1009;
    private static final int MSG_DISCONNECT = 1010;
    private static final int MSG_CHECK_TRIP_END = 1011;
    private static final int MSG_ON_DATA_RECEIVED = 1012;
    private static final int MSG_HIDDEN_UNREGISTER_RECEIVER = 1013;
    private static final int MSG_ON_UAT_RECEIVED = 1014;
    private static final int MSG_ON_COMPANION_DEVICE_APPEARED = 1015;
    private static final int MSG_ON_COMPANION_DEVICE_DELAY_COMPLETED = 1016;
    private static final int MSG_ON_SETUP_COMPLETED = 1017;

    /**
     * Interval between trip-end checks while the vehicle is still moving fast enough: 60000 ms is
     * one minute.
     */
    private static final int CHECK_TRIP_END_MS = 60000;
    /**
     * Delay before the first trip-end check after a disconnect: 120000 ms is two minutes.
     */
    private static final int CHECK_TRIP_END_BACKGROUND_MS = 120000;

    /**
     * Singleton, read and written only inside methods synchronized on TagController.class.
     */
    private static TagController instance;

    final CoreEnv env;

    private final TagEnv tagEnv;

    /** protects connectionManager */
    private final Object connectionLock = new Object();
    /**
     * Used once, on the first startTagConnection, to build connectionManager.
     */
    private final TagConnectionManagerFactory connectionManagerFactory;
    private final TagConnectionStatusObserver connectionStatusObserver;
    private final TagDb tagDb;
    private final TagMuleManager muleManager;
    private final GateController beaconFilter;

    /**
     * Null until the first connection attempt, then kept and reused for every later connection.
     * Every read and write holds connectionLock.
     */
    private TagConnectionManager connectionManager;

    /**
     * Every message below is processed on this handler's looper, so the handler's own fields need
     * no locking.
     */
    final TagHandler handler;
    private final TagStatusManager statusManager;
    /**
     * Raw status notifications from the connection listener are emitted here directly on the
     * callback's thread, without passing through the handler.
     */
    private final PublishSubject<byte[]> notifyStatusSubject = PublishSubject.create();

    private final DriveDb driveDb;
    private final BtScanBootstrapper btScanBootstrapper;
    private final StillnessDetector stillnessDetector;
    private final CmsProvider cmsProvider;

    /**
     * Pairs a mac with the SystemClock.uptimeMillis time it was stored; validateTag compares that
     * time against DEDUP_MS.
     */
    public static class TagAttempt {
        final String mac;
        final long timeMillis;
        public TagAttempt(String mac, long timeMillis) {
            this.mac = mac;
            this.timeMillis = timeMillis;
        }
    }

    /**
     * last tags that failed validation, to recognize repeats
     */
    private TagAttempt lastUnconnectableTag = null;
    /**
     * Same as lastUnconnectableTag, but for tags rejected by statusManager.isOkToConnect.
     */
    private TagAttempt lastWrongCompanyTag = null;
    /**
     * Window for telling a repeat failure from a first one: 60000 ms, one minute.
     */
    private static final int DEDUP_MS = 60000;

    /**
     * Bookkeeping for the wait between a tag disconnect and the end of its trip. While ending is
     * true, GPS fixes raise maxSpeed and set lastLocationTime, and checkTripEnd reads both.
     */
    public static class TripEndState {
        boolean ending;
        long hardStopTime;        // disconnect at this time, no matter what
        long lastLocationTime;    // last time we got a Location
        float maxSpeed;            // quickest point

        public TripEndState() {
            reset();
        }

        // reset to default idle (non-ending) values
        public void reset() {
            ending = false;
            hardStopTime = 0;
            lastLocationTime = 0;
            // -1 marks "no GPS speed seen yet". onLocationReceived only accepts speeds of 0 or
            // more, so the first accepted fix always raises it.
            maxSpeed = -1;
        }
    }

    /**
     * Each callback wraps its data in a Message so the handler thread, not the connection
     * manager's callback thread, touches trip and observer state. The one exception is
     * onNotifyStatus, which publishes straight to notifyStatusSubject.
     */
    private final TagConnectionListener connectionListener = new TagConnectionListener() {
        @Override
        public void onTagConnecting(TagConnectData data) {
            Message message = Message.obtain();
            message.what = MSG_ON_CONNECTING;
            message.obj = data;
            handler.sendMessage(message);
        }

        @Override
        public void onTagConnected(TagConnectedData data) {
            Message message = Message.obtain();
            message.what = MSG_ON_CONNECTED;
            message.obj = data;
            handler.sendMessage(message);
        }

        @Override
        public void onTagDisconnecting(TagConnectData data) {
            Message message = Message.obtain();
            message.what = MSG_ON_DISCONNECTING;
            message.obj = data;
            handler.sendMessage(message);
        }

        @Override
        public void onTagDisconnected(TagConnectData data) {
            Message message = Message.obtain();
            message.what = MSG_ON_DISCONNECTED;
            message.obj = data;
            handler.sendMessage(message);
        }

        @Override
        public void onDataReceived() {
            handler.sendEmptyMessage(MSG_ON_DATA_RECEIVED);
        }

        @Override
        public void onNotifyStatus(byte[] recv) {
            notifyStatusSubject.onNext(recv);
        }

        @Override
        public void onImpact(TagConnectImpactData message) {
            Message msg = Message.obtain();
            msg.what = MSG_ON_IMPACT;
            msg.obj = message;
            handler.sendMessage(msg);
        }

        @Override
        public void onSetupCompleted(TagConnectData data) {
            Message message = Message.obtain();
            message.what = MSG_ON_SETUP_COMPLETED;
            message.obj = data;
            handler.sendMessage(message);
        }
    };

    /**
     * The defaults are strings because Sp.getPreferenceAsLong and getPreferenceAsFloat take a
     * stored string default alongside a numeric fallback.
     */
    private static final String KEY_TAG_TRIP_WAIT_END_MIN_SPEED = "tag_trip_wait_end_min_speed";
    private static final String DEFAULT_TAG_TRIP_WAIT_END_MIN_SPEED = "9";
    private static final String KEY_TAG_TRIP_WAIT_END_MAX_DELAY = "tag_trip_wait_end_max_delay";
    private static final String DEFAULT_TAG_TRIP_WAIT_END_MAX_DELAY = "600000";        // 10 min

    /**
     * When this preference is on, an IN_VEHICLE exit transition ends a pending tag trip right
     * away.
     */
    private static final String KEY_TAG_TRIP_UAT_STOP = "tag_trip_enable_uat_stop";

    /**
     * In this class, currentTrip, tripEndState and lastTagSensedTime are read and written only by
     * methods reached from handleMessage.
     */
    public class TagHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Null when no tag trip is active. It is set in onTagConnected2 when the active drive
         * detector is TAG, and cleared by endTrip.
         */
        TagTrip currentTrip;
        final TripEndState tripEndState = new TripEndState();
        /**
         * Clock.now() of the last TAG_SENSED dispatch. It is shared by all macs, so sendTagSensed
         * throttles across tags, not per tag.
         */
        private long lastTagSensedTime = 0;

        public TagHandler(Looper l) {
            super("CmtTagController", l);
        }

        /**
         * Scan source of the connection attempt in progress. startTagConnection sets it,
         * onTagConnected2 reads it into the trip start tuple, and a disconnect clears it.
         */
        private BtScanVersion pendingScanVersion = null;

        /**
         * Non-null exactly while registered. That makes registerReceivers and unregisterReceivers
         * no-ops when repeated.
         */
        private BroadcastReceiver actionReceiver = null;

        /**
         * registers broadcast receivers to start listening for changes
         */
        public void registerReceivers() {
            // onTagConnected2 calls this on every connect, so this check keeps a reconnect from
            // registering a second receiver.
            if (actionReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();

                intentFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
                intentFilter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED");

                actionReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        switch (intent.getAction()) {
                            case "com.talvario.action.ACTION_LOCATION_RECEIVED": {
                                    // Only fixes carried in the "location" extra are forwarded; an
                                    // intent without one is dropped.
                                    Location location = intent.getParcelableExtra("location");
                                    if (location != null) {
                                        // The platform Location is converted to the SDK tuple on
                                        // the receiver's thread, so the handler always gets the
                                        // SDK type.
                                        com.talvario.sdk.tuple.Location l = new com.talvario.sdk.tuple.Location(location);
                                        CLog.v(TAG, "received gps=" + location);
                                        Message message = Message.obtain();
                                        message.what = MSG_ON_LOCATION_RECEIVED;
                                        message.obj = l;
                                        handler.sendMessage(message);
                                    }
                                    break;
                                }
                            case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED": {
                                CLog.v(TAG, "received UAT");
                                // cmsProvider decodes the transition from the intent. A null
                                // result is logged and not posted.
                                UserActivityTransition transition = cmsProvider.getUserActivityTransition(intent);
                                if (transition == null) {
                                    CLog.w(TAG, "Received empty UAT");
                                } else {
                                    Message message = Message.obtain();
                                    message.what = MSG_ON_UAT_RECEIVED;
                                    message.obj = transition;
                                    handler.sendMessage(message);
                                }
                                break;
                            }
                            default:
                                CLog.w(TAG, "Unhandled action: " + intent.getAction());
                                break;
                        }
                    }
                };
                env.getLocalBroadcastManager().registerReceiver(actionReceiver, intentFilter);
            }
        }

        /**
         * Checks whether a known tag is already connected to the phone (for instance by another app)
         * and, if so, starts a connection to it.
         */
        public String resumePhoneConnection() {
            // Returns the mac it started connecting to, or null when nothing was started.
            CLog.v(TAG, "ResumePhoneConnection");
            // Only runs when nothing is in progress. DISCOVERING and INITIALIZING already count as
            // CONNECTING here, so they also block it.
            if (currentConnectionState() == TagConnectionState.DISCONNECTED) {
                CmtBluetoothManager cmtManager = tagEnv.getCmtBluetoothManager();
                if (cmtManager == null) {
                    return null;
                }
                List<CmtBluetoothDevice> links;
                try {
                    // On Android 12 (API S) and later, the query is skipped without the Bluetooth
                    // permission. A SecurityException from the call is also turned into null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !tagEnv.hasBluetoothPermission()) {
                        CLog.w(TAG, "getConnected devices :Missing BLUETOOTH permission");
                        return null;
                    }
                    links = cmtManager.getConnectedDevices(BluetoothProfile.GATT);
                } catch (SecurityException e) {
                    CLog.e(TAG, "resumePhoneConnection", e);
                    return null;
                }
                // The first device that is a known tag, is allowed to resume, and is
                // GATT-connected wins and ends the loop. Every other device is only logged.
                for (CmtBluetoothDevice device : links) {
                    int connState = cmtManager.getConnectionState(device, BluetoothProfile.GATT);
                    // Lower-cased so it matches the lower-case macs that handleCompanionDevice and
                    // delayCompanionDevice post.
                    String mac = device.getAddress().toLowerCase(Locale.US);
                    boolean c = statusManager.canResumeConnection(mac);
                    boolean k = statusManager.getTagSummary(mac) != null;
                    String s = "[mac=" + mac + " state=" + connectionStateName(connState) + " isKnownTag=" + k + " typeOK=" + (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) + "]";
                    if (k) {    // it's an interesting subcase
                        CLog.di(TAG, "ResumePhoneConnection", s);
                    } else {
                        CLog.d(TAG, "ResumePhoneConnection: " + s);
                    }
                    if (k && c && connState == BluetoothProfile.STATE_CONNECTED) {
                        CLog.i(TAG, "ResumePhoneConnection: connecting " + mac + " companyId=" + tagDb.getCompanyId(mac));
                        // The connection is started as a mule connection when muleManager marks
                        // this mac as a mule tag.
                        startTagConnection(mac, BtScanVersion.RESUMED, muleManager.isMuleTag(mac));
                        return mac;
                    }
                }
            }
            return null;
        }

        /**
         * Reached on the handler thread through MSG_HIDDEN_UNREGISTER_RECEIVER, which resetState
         * posts.
         */
        public void unregisterReceivers() {
            Objects.toString(actionReceiver);
            if (actionReceiver != null) {
                env.getLocalBroadcastManager().unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_RESUME_PHONE_CONNECTION:
                    setEvent(ACTION_RESUME_PHONE_CONNECTION);
                    // Drops any queued copy before re-posting, so a direct post from
                    // setMonitoringEnabled and the delayed chain never add up to two periodic
                    // checks.
                    handler.removeMessages(MSG_RESUME_PHONE_CONNECTION);
                    String mac = resumePhoneConnection();
                    if (mac != null) {
                        // TAG_SENSED is sent only when resumePhoneConnection actually started a
                        // connection, and sendTagSensed still applies its 5 s throttle.
                        sendTagSensed(mac, BtScanVersion.RESUMED);
                    }
                    // this take resources, so run periodically only
                    handler.sendEmptyMessageDelayed(MSG_RESUME_PHONE_CONNECTION, 60000);
                    return;
                case MSG_TAG_SCAN_RECORD:
                    setEvent(ACTION_TAG_SCAN_RECORD);
                    BtScanRecord record = (BtScanRecord) message.obj;
                    // mac is the variable declared in the previous case. All cases of this switch
                    // share one scope, and the companion case below reuses it too.
                    mac = this.validateTag(record);
                    if (mac != null) {
                        sendTagSensed(mac, record.getBtScanVersion());
                    }
                    return;
                // Enabling Bluetooth is only recorded. Scanning and connecting resume through scan
                // records and the periodic resume check.
                case MSG_ON_BT_ENABLED:
                    setEvent(ACTION_ON_BT_ENABLED);
                    return;
                case MSG_ON_BT_DISABLED:
                    setEvent(ACTION_ON_BT_DISABLED);
                    // Any state other than DISCONNECTED, including CONNECTING, triggers a
                    // disconnect. disconnect() posts MSG_DISCONNECT, so the request runs as a
                    // later message.
                    TagConnectionState tagConnectionState = currentConnectionState();
                    if (tagConnectionState != TagConnectionState.DISCONNECTED) {
                        CLog.w(TAG, "Bluetooth switched off while " + tagConnectionState);
                        disconnect();
                    }
                    return;
                case MSG_DISCONNECT:
                    setEvent(ACTION_DISCONNECT);
                    // A null manager means no connection was ever attempted, so there is nothing
                    // to disconnect.
                    synchronized (connectionLock) {
                        if (connectionManager == null) {
                            CLog.v(TAG, "TagConnectionManager never started");
                        } else {
                            connectionManager.requestDisconnect();
                        }
                    }
                    return;
                case MSG_ON_LOCATION_RECEIVED:
                    setEvent(ACTION_ON_LOCATION_RECEIVED);
                    this.onLocationReceived((com.talvario.sdk.tuple.Location)message.obj);
                    return;
                case MSG_ON_CONNECTING:
                    setEvent(ACTION_ON_CONNECTING);
                    this.onConnecting2((TagConnectData)message.obj);
                    return;
                case MSG_ON_DISCONNECTING:
                    setEvent(ACTION_ON_DISCONNECTING);
                    this.onDisconnecting2((TagConnectData)message.obj);
                    return;
                case MSG_ON_IMPACT:
                    setEvent(ACTION_ON_IMPACT);
                    this.onImpact2((TagConnectImpactData) message.obj);
                    return;
                case MSG_ON_DISCONNECTED:
                    setEvent(ACTION_ON_DISCONNECTED);
                    this.onTagDisconnected2((TagConnectData)message.obj);
                    return;
                // Mule connections take a separate path that neither starts trips nor notifies the
                // status observer.
                case MSG_ON_CONNECTED:
                    setEvent(ACTION_ON_CONNECTED);
                    TagConnectedData connectedData = (TagConnectedData) message.obj;
                    this.logConnected(connectedData);
                    if (connectedData.getConnectData().isMule()) {
                        this.onMuleConnected(connectedData.getTagStatus());
                    } else {
                        this.onTagConnected2(connectedData.getTagStatus());
                    }
                    return;
                case MSG_ON_SETUP_COMPLETED:
                    setEvent(ACTION_ON_SETUP_COMPLETED);
                    this.onSetupCompleted2((TagConnectData) message.obj);
                    return;
                case MSG_CHECK_TRIP_END:
                    setEvent(ACTION_CHECK_TRIP_END);
                    this.checkTripEnd();
                    return;
                case MSG_ON_UAT_RECEIVED:
                    setEvent(ACTION_ON_UAT_RECEIVED);
                    UserActivityTransition transition = (UserActivityTransition) message.obj;
                    CLog.i(TAG, ACTION_ON_UAT_RECEIVED + " " + transition);
                    // An exit from IN_VEHICLE ends the trip only when the UAT-stop preference is
                    // on and a trip-end check is queued. A check is queued only between
                    // scheduleEndTrip and the check running or being cancelled, so this skips the
                    // remaining wait.
                    if (transition.activityType == DetectedActivityType.IN_VEHICLE && transition.transitionType == UserActivityTransitionType.EXIT) {
                        if (env.getSp().getBoolean(KEY_TAG_TRIP_UAT_STOP, AppConfiguration.PREF_TAG_TRIP_UAT_STOP_DEFAULT) && hasMessages(MSG_CHECK_TRIP_END)) {
                            CLog.i(TAG, "EndTrip: UAT Exit IN_VEHICLE");
                            removeMessages(MSG_CHECK_TRIP_END);
                            endTrip(false);
                        }
                    }
                    return;
                case MSG_ON_COMPANION_DEVICE_APPEARED:
                    setEvent(ACTION_ON_COMPANION_DEVICE_APPEARED);
                    // After the foreground-service start is unblocked, this case continues into
                    // the delay-completed case and validates the mac the same way.
                    serviceStarter.unblockStartForegroundService(ACTION_ON_COMPANION_DEVICE_APPEARED);
                    // falls through
                case MSG_ON_COMPANION_DEVICE_DELAY_COMPLETED:
                    // The appeared case has already recorded its own label, so this label is only
                    // set for a delay completion.
                    if (message.what == MSG_ON_COMPANION_DEVICE_DELAY_COMPLETED) {
                        setEvent(ACTION_ON_COMPANION_DEVICE_DELAY_COMPLETED);
                    }
                    // A synthetic record: empty scan bytes, rssi -1 and COMPANION_DEVICE as the
                    // source. In validateTag that source skips the bootstrapper scanning check,
                    // the length check and the connectable check.
                    BtScanRecord r = new BtScanRecord((String) message.obj, new byte[] {}, -1, BtScanVersion.COMPANION_DEVICE);
                    mac = this.validateTag(r);
                    if (mac != null) {
                        this.sendTagSensed(mac, r.getBtScanVersion());
                    }
                    return;
                case MSG_ON_DATA_RECEIVED:
                    setEvent(ACTION_ON_DATA_RECEIVED);
                    connectionStatusObserver.onDataReceived();
                    return;
                // This message records no event label.
                case MSG_HIDDEN_UNREGISTER_RECEIVER:
                    unregisterReceivers();
                    return;
                default:
                    CLog.w(TAG, "handleMessage: unexpected message " + message.what);
                    return;
            }
        }

        /**
         * Also called from other threads through getConnectionState and the static isConnected and
         * isConnecting. Without a manager the state is DISCONNECTED.
         */
        public TagConnectionState currentConnectionState() {
            synchronized (connectionLock) {
                if (connectionManager != null) {
                    // we translate the discovering/initializing states to be "connecting"
                    TagConnectionState state = connectionManager.getState();
                    if (state != TagConnectionState.DISCOVERING && state != TagConnectionState.INITIALIZING) {
                        return state;
                    }
                    return TagConnectionState.CONNECTING;
                }
            }
            return TagConnectionState.DISCONNECTED;
        }

        //
        // connection callbacks
        //

        private void logConnected(TagConnectedData tagConnectedData) {
            String macAddress = tagConnectedData.getConnectData().getMac();
            // Elapsed time since first seen, converted from milliseconds to seconds: 2500 ms is
            // logged as 2.5.
            CLog.i(TAG, "Connected to tag " + macAddress, new TagConnectedStats(macAddress, tagConnectedData.getConnectData().isMule(), statusManager.getElapsedSinceFirstSeen(macAddress) / (double)1000));
        }

        private void onSetupCompleted2(final TagConnectData data) {
            // A mule connection exists only for its setup, so it is dropped once setup completes.
            // A regular connection is left open.
            if (data.isMule()) {
                // disconnect the tag after setup is done
                CLog.i(TAG, "onSetupCompleted: disconnecting due to mule-only connection");
                disconnect();
            } else {
                CLog.i(TAG, "onSetupCompleted: continuing non-mule connection");
            }
        }

        public void onTagDisconnected2(final TagConnectData data) {
            CLog.v(TAG, "onTagDisconnected: " + data.getMac());
            // Cleared so that a trip created by a later connection never carries this attempt's
            // scan source.
            pendingScanVersion = null;

            // The trip is not stopped here. scheduleEndTrip starts the timed wait, and a reconnect
            // within it keeps the trip.
            if (currentTrip != null) {
                scheduleEndTrip();
            } else {
                CLog.v(TAG, "onTagDisconnected: skipping EndTrip because no trip started");
            }

            // Mule disconnects skip the status observer and the connection broadcast, matching the
            // mule checks in the connecting and disconnecting callbacks.
            if (!data.isMule()) {
                connectionStatusObserver.onDisconnected();
                broadcastConnectionChanged(false, data.getMac());
            }
            stillnessDetector.setNotStill(StillnessDetector.Trigger.TAG_DISCONNECT);

            btScanBootstrapper.ping();
        }

        /**
         * Order matters: any pending trip end is cancelled before the trip decision, so a
         * reconnect during the wait continues the same trip instead of ending it.
         */
        public void onTagConnected2(TagStatus status) {
            CLog.v(TAG, "onTagConnected: " + status.getTagMacAddress());

            cancelEndTrip();

            boolean createdTrip = false;

            // Trips start only when the active drive detector is TAG. With any other detector the
            // connection is still saved, reported and broadcast.
            if (env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
                // tag-based driving
                if (currentTrip != null &&
                        currentTrip.isSameTrip(status.getTripCount(), status.getTagMacAddress())) {

                    // reconnected after a dropped connection
                    currentTrip.tagConnectionCount = status.getCountConnections();
                    CLog.i(TAG, "onTagConnected: Reconnected to tag, continuing existing trip " + currentTrip);
                } else {
                    // we're connecting to a different tag or we weren't recording then

                    if (currentTrip != null) {
                        // end previous trip
                        endTrip(true);
                    }

                    currentTrip = new TagTrip(status.getTagMacAddress(), status.getTripCount(), status.getCountConnections());
                    CLog.i(TAG, "onTagConnected: created tag trip " + currentTrip);

                    createdTrip = true;
                }
            } else {
                CLog.i(TAG, "Not starting trip because shouldStartTripsOnTagConnection = false");
            }

            // The connection is saved whether or not a trip was created.
            driveDb.saveTagConnection(status.getTagMacAddress(), status.getTripCount(), status.getCountConnections());

            connectionStatusObserver.onConnected();
            broadcastConnectionChanged(true, status.getTagMacAddress());

            // A new trip dispatches START_STOP_CHANGE with a tag-start tuple naming the scan
            // source (null when unknown) plus the tag status as JSON. A continued trip or a
            // non-TAG detector only dispatches the connection-changed intent.
            if (createdTrip) {
                CLog.d(TAG, "onTagConnected: Starting a drive.");

                StartStopTuple tag = StartStopTuple.getTagStart(pendingScanVersion != null ? pendingScanVersion.toString() : null);

                Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
                intent.putExtra("com.talvario.extra.START_STOP_CHANGE", tag);
                intent.putExtra("com.talvario.extra.TAG_STATUS", GsonHelper.getGson().toJson(status));
                serviceStarter.dispatchIntent(intent);
            } else {
                serviceStarter.dispatchIntent(buildConnectionIntent(true, status.getTagMacAddress()));
            }

            // start requesting locations
            registerReceivers();

            // any time we connect to a tag, we need to reconfigure scanning
            btScanBootstrapper.ping();
        }

        /**
         * A mule connection cancels a pending trip end but creates no trip and notifies neither
         * the observer nor listeners. Its tag status is only pushed to the filter engine.
         */
        public void onMuleConnected(TagStatus tagStatus) {
            CLog.i(TAG, "onTagConnected: starting mule connection to " + tagStatus.getTagMacAddress());

            cancelEndTrip();

            // notify filterengine of status object
            try {
                // A failure to push the status is caught and logged, so btScanBootstrapper.ping()
                // below still runs.
                env.getFilterEngine().pushJSON("tag_status", GsonHelper.getGson().toJson(tagStatus));
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine: " + e.getMessage());
            }

            btScanBootstrapper.ping();
        }

        public void onDisconnecting2(final TagConnectData data) {
            if (!data.isMule()) {
                connectionStatusObserver.onDisconnecting();
            }
        }

        /**
         * Throttles TAG_SENSED to one per 5 s across all tags. Sensed at 1000, 4000 and 7000: the
         * second is ignored (3000 ≤ 5000) and the third is sent (6000 > 5000).
         */
        private void sendTagSensed(String mac, BtScanVersion btScanVersion) {
            long now = Clock.now();
            if (now - lastTagSensedTime > TAG_SENSED_MS) {
                CLog.i(TAG, "TagSensed: " + (CmtService.isRunning() ? "Service already running " : "Starting Service ") + mac);
                lastTagSensedTime = now;
                connectionStatusObserver.onSensed(mac);
                Intent intent = new Intent("com.talvario.action.TAG_SENSED");
                intent.putExtra("extra.TAG_CONNECTED_MAC", mac);
                intent.putExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER", btScanVersion.toString());
                serviceStarter.dispatchIntent(intent);
            } else {
                CLog.v(TAG, "Ignoring sensedTagMacAddress " + mac);
            }
        }

        /**
         * The same intent is sent both as a local broadcast and through
         * serviceStarter.dispatchIntent.
         */
        private Intent buildConnectionIntent(boolean tagConnectedState, String tagConnectedMac) {
            Intent intent = new Intent("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
            intent.putExtra("extra.TAG_CONNECTED_STATE", tagConnectedState);
            intent.putExtra("extra.TAG_CONNECTED_MAC", tagConnectedMac);
            return intent;
        }

        private void broadcastConnectionChanged(boolean tagConnectedState, String tagConnectedMac) {
            env.getLocalBroadcastManager().sendBroadcast(buildConnectionIntent(tagConnectedState, tagConnectedMac));
        }

        //
        // tag-based trip recording
        //

        /** if we sense a Tag beacon then we launch a BT connection to it */
        public String validateTag(BtScanRecord r) {
            // Returns the mac to report as sensed, or null. The checks run from cheapest to most
            // specific: Bluetooth availability, an existing connection, the scanning state,
            // non-start reasons, the scan bytes, the blacklist, the company check, and then the
            // delay decision.
            if (!tagEnv.canBtScan()) {
                CLog.di(TAG, "validateTag", "BT is off");
                return null;
            }

            // Looked up first because it alone decides the result when a connection already
            // exists.
            TagSensedTripStatus tripStatus = getTripStatus(r.getTagMacAddress());

            // first check to see if there is already a connection
            synchronized (connectionLock) {
                // While any connection is active, no new one is started. Only the tag whose drive
                // is being recorded is reported.
                if (connectionManager != null &&
                    connectionManager.getState() != TagConnectionState.DISCONNECTED) {
                    // there was a connection already, so we only report the tag if we're recording a trip with it
                    CLog.di(TAG, "validateTag", "connectionState=" + connectionManager.getState()
                            + " tripStatus=" + tripStatus);
                    if (tripStatus == TagSensedTripStatus.RECORDING) {
                        return r.getTagMacAddress();
                    } else {
                        return null;
                    }
                }
            }

            boolean companionDevice = r.getBtScanVersion() == BtScanVersion.COMPANION_DEVICE;
            // A scan result that arrives while the bootstrapper says tag scanning is off makes
            // scanning restart, and the result is dropped.
            if (!companionDevice && !btScanBootstrapper.isTagScanning()) {
                // we are scanning although we should not be
                CLog.di(TAG, "validateTag", "Should not be scanning");
                btScanBootstrapper.restart(BtScanRestart.SCAN_RESULT);
                return null;
            }

            // next, let's do all the things that could prevent us from recording
            // that would also prevent this tag from being eligible for a connection

            List<NonStartReasons> reasons = env.getNonStartReasons();

            // A background restriction stops a tag only when the configuration does not ignore it.
            // Any other remaining reason drops the tag.
            if (env.getInternalConfiguration().isBackgroundRestrictionIgnored()) {
                reasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
            }

            if (!reasons.isEmpty()) {
                CLog.di(TAG, "validateTag", "Cannot record: " + StringUtils.getString(reasons));
                return null;
            }

            CLog.v(TAG, "validateTag begin " + r.getTagMacAddress());

            byte[] scanRecord = r.getScanRecord();
            if (scanRecord == null) {
                CLog.di(TAG, "validateTag", "Scan record is null");
                return null;
            }
            // Index 2 is read just below, so scan records shorter than 3 bytes are rejected.
            // Companion records are empty and skip this check.
            if (scanRecord.length < 3 && !companionDevice) {
                CLog.di(TAG, "validateTag", "Too short scan record " + Arrays.toString(scanRecord));
                return null;
            }

            // Tests the low two bits of the third byte. 0x06 & 3 = 2 counts as connectable; 0x04 &
            // 3 = 0 does not.
            boolean connectable = companionDevice || (scanRecord[2] & 3) != 0;
            if (!connectable) {
                // Both branches log the same way, but only the first-time branch stores a
                // timestamp, so the window runs from the first failure. Failures at 0 s, 30 s and
                // 70 s: 30 s is a repeat, and 70 s is past 60 s, so it is treated as new and
                // stored again.
                if (lastUnconnectableTag != null && lastUnconnectableTag.mac.equals(r.getTagMacAddress())
                              && SystemClock.uptimeMillis() - lastUnconnectableTag.timeMillis <= DEDUP_MS) {
                    // not first-time
                    CLog.di(TAG, "validateTag", "not connectable " + r.getTagMacAddress());
                } else {
                    // first time
                    CLog.di(TAG, "validateTag", "not connectable " + r.getTagMacAddress());
                    lastUnconnectableTag = new TagAttempt(r.getTagMacAddress(), SystemClock.uptimeMillis());
                }

                return null;
            }

            boolean isBlacklisted = tagDb.isTagBlacklisted(r.getTagMacAddress());
            if (isBlacklisted) {
                CLog.di(TAG, "validateTag", "tag in blacklist " + r.getTagMacAddress());
                return null;
            }

            // The company id is read from the beacon bytes unless an override tag UUID is
            // configured, in which case 0 is used.
            TagSensed tagSensed = new TagSensed(r.getTagMacAddress(),
                r.getRssi(),
                env.getConfiguration().getOverrideTagUuid() == null ? tagEnv.getCompanyIdFromBeacon(r.getScanRecord()) : (short) 0,
                tripStatus);
            if (!statusManager.isOkToConnect(tagSensed)) {
                if (lastWrongCompanyTag != null && lastWrongCompanyTag.mac.equals(r.getTagMacAddress())
                        && SystemClock.uptimeMillis() - lastWrongCompanyTag.timeMillis <= DEDUP_MS) {
                    // not first-time
                    CLog.di(TAG, "validateTag", "not right company " + r.getTagMacAddress() + " companyId=" + tagSensed.getCompanyId());
                } else {
                    // first time
                    CLog.i(TAG, "validateTag", "not right company " + r.getTagMacAddress() + " companyId=" + tagSensed.getCompanyId());
                    lastWrongCompanyTag = new TagAttempt(r.getTagMacAddress(), SystemClock.uptimeMillis());
                }

                return null;
            }

            TagConnectionDecision decision = statusManager.shouldDelayConnection(tagSensed);

            // A tag already being recorded is connected at once, whatever the delay decision says.
            if (tripStatus == TagSensedTripStatus.RECORDING) {
                CLog.di(TAG, "validateTag", "actively recording trip with " + r.getTagMacAddress() + " that we have just spotted");
            } else if (!decision.shouldConnectNow()) {
                if (decision.shouldNotConnect()) {
                    CLog.di(TAG, "validateTag", "ignoring " + r.getTagMacAddress() + " because we will not connect to it");
                } else if(decision.shouldDelayConnection()) {
                    if (decision.isMule()) {
                        CLog.di(TAG, "validateTag", "delaying mule connection to " + r.getTagMacAddress());
                    } else {
                        CLog.di(TAG, "validateTag", "delaying connection to " + r.getTagMacAddress());
                        delayCompanionDevice(r.getTagMacAddress(), decision.getDelayMs());
                    }
                }

                return null;
            } else {
                CLog.di(TAG, "validateTag", "not delaying connection to " + r.getTagMacAddress());
            }

            // The state is read again here. If a connection is already pending, nothing new
            // starts, but a regular tag's mac is still returned below.
            synchronized (connectionLock) {
                if (connectionManager != null &&
                    connectionManager.getState() != TagConnectionState.DISCONNECTED) {
                    // we already have a pending connection
                    // This could also happen if we're actually connected to a tag and receiving informational beacon messages from it.
                    CLog.d(TAG, "handleTag: " + connectionManager.getState());
                } else {
                    startTagConnection(r.getTagMacAddress(), r.getBtScanVersion(), decision.isMule());
                }
            }

            // Mule connections return null, so no TAG_SENSED is sent and the 5 s sendTagSensed
            // window is left for a regular tag.
            if (decision.isMule()) {
                // don't cooldown the normal connection when we connect as a mule
                return null;
            }

            return r.getTagMacAddress();
        }

        public TagSensedTripStatus getTripStatus(String mac) {
            // Three outcomes. No recording drive gives NOT_RECORDING. A drive whose tag mac equals
            // mac gives RECORDING. Anything else, including a drive with a null tag mac, gives
            // RECORDING_NOT_THIS_TAG.
            TripSummary recordingDrive = driveDb.getRecordingDriveSummary();
            if (recordingDrive == null) {
                return TagSensedTripStatus.NOT_RECORDING;
            }
            String recordingTagMac = recordingDrive.tagMacAddress;
            if (recordingTagMac != null && recordingTagMac.equals(mac)) {
                return TagSensedTripStatus.RECORDING;
            }
            return TagSensedTripStatus.RECORDING_NOT_THIS_TAG;
        }

        /**
         * Starts a connection only when none is in progress. In that case it records the scan
         * source and restarts scanning. Otherwise it logs and returns without touching scanning.
         */
        public void startTagConnection(String tagMac, BtScanVersion btScanVersion, boolean mule) {
            synchronized (connectionLock) {
                if (connectionManager == null ||
                    connectionManager.getState() == TagConnectionState.DISCONNECTED) {
                    CLog.i(TAG, "startTagConnection starting connection to " + tagMac
                            + " using btScanVersion " + btScanVersion + " isMule=" + mule);

                    if (connectionManager == null) {
                        // The manager is built once, on first use, and every later connection
                        // reuses it.
                        connectionManager = connectionManagerFactory.create(connectionListener, new TagSynchronousAccess());
                    }

                    pendingScanVersion = btScanVersion;
                    connectionManager.connect2(new TagConnectData(tagMac, mule));

                } else {
                    CLog.w(TAG, "startTagConnection: existing connection " + connectionManager.getState());
                    return;
                }
            }

            // any time we connect to a tag, we need to reconfigure scanning
            btScanBootstrapper.restart(BtScanRestart.START_TAG_CONNECTION);
        }

        /**
         * Starts waiting for the trip to end after the tag disconnected.
         */
        public void scheduleEndTrip() {
            // A second disconnect while already waiting keeps the original hard-stop deadline.
            if (tripEndState.ending) {
                CLog.w(TAG, "EndTrip: already in process of ending");
                return;
            }

            tripEndState.reset();
            tripEndState.ending = true;
            long now = Clock.elapsedRealtime();
            // The deadline is measured on the elapsed-realtime clock. With the default 600000 ms
            // and now = 1,000,000, hardStopTime is 1,600,000.
            tripEndState.hardStopTime = Sp.getPreferenceAsLong(Sp.get(), 600000, KEY_TAG_TRIP_WAIT_END_MAX_DELAY, DEFAULT_TAG_TRIP_WAIT_END_MAX_DELAY) + now;
            CLog.i(TAG, "EndTrip start ts=" + now + " hardStop=" + tripEndState.hardStopTime);

            // Any queued check is removed before posting, so exactly one check is pending, and it
            // runs after two minutes.
            handler.removeMessages(MSG_CHECK_TRIP_END);

            handler.sendEmptyMessageDelayed(MSG_CHECK_TRIP_END, CHECK_TRIP_END_BACKGROUND_MS);
        }

        /**
         * Called on every connect. When nothing is pending, it only resets the idle values and
         * removes no-op messages.
         */
        public void cancelEndTrip() {
            if (tripEndState.ending) {
                CLog.i(TAG, "EndTrip cancel");
            }
            tripEndState.reset();

            handler.removeMessages(MSG_CHECK_TRIP_END);
        }

        /**
         * Tests run in order: past the hard stop, no trip, or no GPS fix since the last check all
         * end the trip. Otherwise, with the default threshold 9, a maxSpeed of 12.5 puts the end
         * off one more minute, while 4.0 ends the trip.
         */
        public void checkTripEnd() {
            long now = Clock.elapsedRealtime();

            CLog.i(TAG, "EndTrip run: maxSpeed=" + tripEndState.maxSpeed + " hasLocation=" + (tripEndState.lastLocationTime > 0));
            if (now >= tripEndState.hardStopTime) {
                CLog.i(TAG, "EndTrip: past hard stop");
            } else if (currentTrip == null) {
                CLog.w(TAG, "EndTrip: TagTrip was null");
            } else if (tripEndState.lastLocationTime <= 0) {
                CLog.i(TAG, "EndTrip: no recent location");
            } else {
                // if we're dropping a BT connection but are still moving fast enough, don't end yet, move the window forward.
                float speed = Sp.getPreferenceAsFloat(Sp.get(), 9, KEY_TAG_TRIP_WAIT_END_MIN_SPEED, DEFAULT_TAG_TRIP_WAIT_END_MIN_SPEED);
                if (!(tripEndState.maxSpeed < speed)) {
                    CLog.i(TAG, "EndTrip delayEnd");
                    // Clearing both values means each one-minute extension needs a fresh fast GPS
                    // fix inside it. One old fast fix cannot keep the trip open.
                    tripEndState.maxSpeed = -1;
                    tripEndState.lastLocationTime = 0;
                    handler.removeMessages(MSG_CHECK_TRIP_END);
                    handler.sendEmptyMessageDelayed(MSG_CHECK_TRIP_END, CHECK_TRIP_END_MS);
                    return;
                }
                CLog.i(TAG, "EndTrip: too slow " + tripEndState.maxSpeed);
            }

            endTrip(false);
        }

        /**
         * Forwards an impact reported by a connected tag together with the current trip.
         */
        public void onImpact2(TagConnectImpactData m) {
            // A mule connection cannot carry impact data for a trip, so the tag is disconnected
            // instead.
            if (m.getConnectData().isMule()) {
                CLog.w(TAG, "Received Impact Alert message from mule tag. Cannot process. Disconnecting from tag mac: " + m.getConnectData().getMac());
                disconnect();
                return;
            }

            if (currentTrip == null) {
                CLog.w(TAG, "Received impact message without tag trip in progress, dropping");
                return;
            }

            if (m.getImpact() == null) {
                CLog.w(TAG, "Received impact message with null impact data, dropping");
                return;
            }

            // A clone is passed so the impact keeps a copy of the trip as it was, while
            // currentTrip goes on collecting locations.
            beaconFilter.handleImpact(new TagTripAndImpactData(currentTrip.clone(), m.getImpact()));
        }

        /**
         * Notifies the status observer when a non-mule tag is connecting.
         */
        public void onConnecting2(TagConnectData data) {
            if (!data.isMule()) {
                connectionStatusObserver.onConnecting(data.getMac());
            }
        }

        /**
         * Ends the current tag trip, if any, and optionally waits briefly afterwards.
         */
        public void endTrip(boolean immediate) {
            // The stop goes out as a local broadcast, not through serviceStarter as the start did.
            if (currentTrip != null) {
                CLog.i(TAG, "endTrip " + currentTrip);
                Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
                intent.putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getTagStop(false));
                env.getLocalBroadcastManager().sendBroadcast(intent);

                currentTrip = null;
            } else {
                CLog.w(TAG, "TagTrip was null");
            }
            // With immediate set, the handler thread sleeps 3 seconds after the stop broadcast.
            // Every message queued behind this one waits too.
            if (immediate) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    CLog.e(TAG, "endTrip", e);
                }
            }
            // Leaves the ending state. A check still queued at this point finds hardStopTime 0 and
            // calls endTrip again, which only logs because currentTrip is null.
            tripEndState.reset();
        }

        /**
         * Passes a location to the connection manager, the current trip and the trip end check.
         */
        public void onLocationReceived(com.talvario.sdk.tuple.Location l) {
            CLog.v(TAG, "onLocationReceived " + l);

            // alert connection manager that we got a location
            synchronized (connectionLock) {
                // Every location reaches the connection manager, before and regardless of the
                // quality filter below.
                if (connectionManager != null) {
                    connectionManager.onLocationReceived(l);
                }
            }

            // Only fixes with a speed of 0 or more and a horizontal accuracy above 0 and below 250
            // are used. Accuracy 30 passes; 0 and 300 are rejected.
            if (l.getSpeed() >= 0 && l.getHorizontalAccuracy() > 0 && l.getHorizontalAccuracy() < 250) {
                if (currentTrip != null) {
                    currentTrip.addLocation(l);
                }

                // Only GPS fixes during the trip-end wait update lastLocationTime and maxSpeed for
                // checkTripEnd.
                if (l.isGPS() && tripEndState.ending) {
                    tripEndState.lastLocationTime = Clock.elapsedRealtime();
                    // yet we don't update on a network location
                    if (tripEndState.maxSpeed < l.getSpeed()) {
                        CLog.v(TAG, "onLocationReceived " + tripEndState.maxSpeed + "->" + l.getSpeed());
                    } else {
                        CLog.v(TAG, "onLocationReceived " + tripEndState.maxSpeed + " (no change)");
                    }
                    tripEndState.maxSpeed = Math.max(l.getSpeed(), tripEndState.maxSpeed);
                }
            }
        }
    }

    /**
     * Dispatches the TAG_SENSED, trip-start and connection intents, and unblocks
     * foreground-service starts.
     */
    private final ForegroundServiceCallback serviceStarter;

    public TagController(CoreEnv env, TagEnv tagEnv, TagStatusManager statusManager,
                          TagConnectionManagerFactory connectionManagerFactory, TagConnectionStatusObserver connectionStatusObserver,
                          ForegroundServiceCallback serviceStarter, TagDb tagDb, TagMuleManager muleManager, GateController beaconFilter, DriveDb driveDb, BtScanBootstrapper btScanBootstrapper, StillnessDetector stillnessDetector, CmsProvider cmsProvider) {
        super();

        this.env = env;
        this.tagEnv = tagEnv;

        // on its own thread
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtTagController", false);
        thread.start();
        Looper threadLooper = thread.getLooper();
        handler = new TagHandler(threadLooper);

        this.statusManager = statusManager;
        this.connectionManagerFactory = connectionManagerFactory;
        this.connectionStatusObserver = connectionStatusObserver;
        this.serviceStarter = serviceStarter;
        this.tagDb = tagDb;
        this.muleManager = muleManager;
        this.beaconFilter = beaconFilter;
        this.driveDb = driveDb;
        this.btScanBootstrapper = btScanBootstrapper;
        this.stillnessDetector = stillnessDetector;
        this.cmsProvider = cmsProvider;
    }

    /**
     * Returns the singleton, creating it with the default environments on first use.
     */
    public static synchronized TagController get(Context context) {
        // Builds the default environments only on the first call. Later calls return the existing
        // instance.
        if(instance == null) {
            instance = get(new DefaultCoreEnv(context), new TagEnvImpl(context));
        }
        return instance;
    }

    /**
     * False while no controller has been created.
     */
    public static synchronized boolean isConnected() {
        return instance != null && instance.getConnectionState() == TagConnectionState.CONNECTED;
    }

    public static synchronized boolean isConnecting() {
        return instance != null && instance.getConnectionState() == TagConnectionState.CONNECTING;
    }

    public synchronized static TagController get(CoreEnv env, TagEnv tagEnv) {
        if(instance == null) {
            // Only the first call checks SDK initialization and builds the controller. Later calls
            // return it and ignore env and tagEnv.
            Sdk.throwIfNotInitialized();

            TagStatusManager tsm = TagStatusManager.get(env);

            // The connection manager factory is built with TagStatusManager.get(env) and its own
            // TagDb, mule manager and gate controller lookups, alongside the controller's.
            TagConnectionManagerFactory connectionManagerFactory =
                new TagConnectionManagerFactoryImpl(env, tagEnv, TagStatusManager.get(env), TagDb.get(env.getContext()), SdkComponentImpl.getInstance().getTagMuleManager(), GateController.getInstance());

            instance = new TagController(env, tagEnv, tsm,
                connectionManagerFactory, TagConnectionStatusObserver.get(),
                    BroadcastSender2.create(env), TagDb.get(env.getContext()), SdkComponentImpl.getInstance().getTagMuleManager(), GateController.getInstance(), DriveDb.get(env.getContext()), BtScanBootstrapper.get(), StillnessDetector.get(env.getContext()), new CmsProvider(env.getContext()));
        }

        return instance;
    }

    /**
     * Shuts down the Tag Controller.
     */
    public static void shutdown() {
        TagController controller;
        // The instance is only read under the class lock; the rest runs outside it. The instance
        // is not cleared, so get later returns this same controller.
        synchronized (TagController.class) {
            controller = instance;
        }

        if (controller != null) {
            // The disconnect is posted and runs on the handler thread later, after this method has
            // already reset state.
            controller.handler.sendEmptyMessage(TagController.MSG_DISCONNECT);
            CLog.v(TAG, "shutdown");

            controller.resetState();
            controller.statusManager.clearFirstSeenTimes();
        } else {
            CLog.v(TAG, "already shutdown");
        }
    }

    /**
     * Clears the remembered tag attempts and unregisters the receivers.
     */
    public void resetState() {
        // The tag attempts are cleared on the calling thread. Receiver removal is posted, because
        // registration happens on the handler thread.
        lastUnconnectableTag = null;
        lastWrongCompanyTag = null;
        handler.sendEmptyMessage(MSG_HIDDEN_UNREGISTER_RECEIVER);
    }

    /**
     * Starts or stops the periodic check for tags already connected to the phone.
     */
    public synchronized void setMonitoringEnabled(boolean enable) {
        // Repeating the same value does nothing. Enabling posts a check at once, which then
        // re-posts itself every 60 s. Disabling only removes the queued check.
        if (monitoringEnabled == enable) {
            // already configured
            return;
        }
        monitoringEnabled = enable;

        handler.removeMessages(MSG_RESUME_PHONE_CONNECTION);

        if (enable) {
            // starts it right away
            handler.sendEmptyMessage(MSG_RESUME_PHONE_CONNECTION);
        }
    }

    /**
     * Read and written only inside the synchronized setMonitoringEnabled.
     */
    private boolean monitoringEnabled = false;

    public void onBluetoothStateChanged(boolean enabled) {
        handler.sendEmptyMessage(enabled ? MSG_ON_BT_ENABLED : MSG_ON_BT_DISABLED);
    }

    public void disconnect() {
        handler.sendEmptyMessage(MSG_DISCONNECT);
    }

    public TagConnectionState getConnectionState() {
        TagConnectionState state = handler.currentConnectionState();
        return state;
    }

    public void cancelCompanionDeviceDelay(String macAddress) {
        CLog.d(TAG, "cancelCompanionDeviceDelays of " + macAddress);
        // Removes every pending delay completion for any mac. macAddress is only logged.
        handler.removeMessages(MSG_ON_COMPANION_DEVICE_DELAY_COMPLETED);
    }

    public void handleCompanionDevice(String macAddress) {
        CLog.d(TAG, "handleCompanionDevice begin with macAddress " + macAddress);
        Message message = Message.obtain();
        message.what = MSG_ON_COMPANION_DEVICE_APPEARED;
        // Lower-cased so validateTag sees the same case as the macs from resumePhoneConnection. A
        // null macAddress fails here.
        message.obj = macAddress.toLowerCase(Locale.US);
        handler.sendMessage(message);
    }

    public void delayCompanionDevice(String macAddress, long delayMillis) {
        // Does nothing when companion delay is disabled. Otherwise the mac goes through
        // validateTag again once the delay ends.
        if (!env.getInternalConfiguration().isCompanionDeviceDelayEnabled()) {
            return;
        }
        CLog.d(TAG, "delayCompanionDevice with macAddress " + macAddress + " and delayMillis " + delayMillis);
        Message msg = Message.obtain();
        msg.what = MSG_ON_COMPANION_DEVICE_DELAY_COMPLETED;
        msg.obj = macAddress.toLowerCase(Locale.US);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Posts a scan record to the handler thread for validation.
     *
     * @param r the BTLE scan result
     */
    @Override
    public void handleTag(BtScanRecord r) {
        CLog.d(TAG, "handleTag begin with BtScanRecord " + r);
        Message message = Message.obtain();
        message.what = MSG_TAG_SCAN_RECORD;
        message.obj = r;
        handler.sendMessage(message);
    }

    public static List<byte[]> getScanUuids(Context context, String tag) {
        // With an override UUID, only that UUID is used. Otherwise the generic UUID comes first,
        // followed by one UUID per configured company id, in list order. Ids [5, 5] give three
        // entries, since duplicates are kept and only the log line dedups them.
        List<byte[]> uuidList = new ArrayList<>();

        Configuration config = AppConfiguration.getConfiguration(context);

        byte[] overrideTagUUID = config.getOverrideTagUuid();

        if(overrideTagUUID != null) {
            CLog.v(tag, "startScanning: " + StringUtils.getHex(overrideTagUUID));
            uuidList.add(overrideTagUUID);
        } else {
            uuidList.add(TagConstants.DRIVEWELL_GENERIC_UUID);
            List<Short> companyIds = config.getTagCompanyIds();

            if(!companyIds.isEmpty()) {
                for (Short id : companyIds) {
                    byte[] uuid = TagUtils.getCompanyUuid(id);
                    uuidList.add(uuid);
                    CLog.d(tag, "startScanning: tag_company_id=" + id + " uuid=" + StringUtils.getHex(uuid));
                }

                CLog.di(tag, "startScanning", new HashSet<>(companyIds).toString());
            } else {
                CLog.di(tag, "startScanning", "no tag company ids");
            }
        }

        return uuidList;
    }

    public static List<byte[]> getManufactureDataList(Context context, String tag) {
        // Same order as getScanUuids, with each UUID mapped to its manufacturer-data form.
        List<byte[]> raw = getScanUuids(context, tag);
        List<byte[]> result = new ArrayList<>();

        for (byte[] uuid : raw) {
            result.add(TagUtils.getManufactureData(uuid));
        }

        return result;
    }

    public static String connectionStateName(int connectionState) {
        // Maps the four BluetoothProfile connection states to names for logging; any other value
        // gives "Unknown".
        switch (connectionState) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "Disconnected";
            case BluetoothProfile.STATE_CONNECTING:
                return "Connecting";
            case BluetoothProfile.STATE_CONNECTED:
                return "Connected";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "Disconnecting";
            default:
                return "Unknown";
        }
    }
}
