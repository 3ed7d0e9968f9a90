/*
 * Keeps passive background monitoring running: passive-provider location updates, user activity
 * transition requests, and tracking of location, activity recognition and Bluetooth scan
 * permission states. It re-checks them whenever permissions, app foreground state, recording level
 * or power connection change. All of this state is changed by messages handled on one dedicated
 * handler thread. The constructor seeds that thread with register-receivers, add-observer and
 * three ping messages. Location manager calls and lifecycle observer changes are posted to the
 * main thread. AppLifecycleObserver turns process start and stop into local broadcasts, which the
 * handler's receiver turns back into messages. PassiveLocationListener filters, counts and
 * rebroadcasts fixes, and getInstance builds one shared instance from the application context.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The static instance holds a Context, but getInstance always passes the application context
 * rather than an Activity.
 */
@SuppressLint("StaticFieldLeak")
class PassiveManager {

    private static final String TAG = "PassiveManager";

    /**
     * Sent by PassiveLocationListener with the Location under the "location" extra; this class
     * never listens for it.
     */
    private static final String ACTION_LOCATION_RECEIVED = "com.talvario.action.ACTION_LOCATION_RECEIVED";
    /**
     * These actions travel only through LocalBroadcastManager inside the app; the three permission
     * actions are both sent by broadcastPermissionChanges and received by eventReceiver.
     */
    private static final String ACTION_APP_LIFECYCLE_FOREGROUND = "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND";
    private static final String ACTION_APP_LIFECYCLE_BACKGROUND = "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND";
    private static final String ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED = "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED";
    private static final String ACTION_BLUETOOTH_PERMISSION_CHANGED = "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED";
    private static final String ACTION_LOCATION_PERMISSION_CHANGED = "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED";
    private static final String ACTION_START_STOP_CHANGE = "com.talvario.action.START_STOP_CHANGE";
    /**
     * Extra key holding the StartStopTuple parcelable; eventReceiver reads its level directly, so
     * senders must include it.
     */
    private static final String EXTRA_START_STOP_CHANGE = "com.talvario.extra.START_STOP_CHANGE";

    /**
     * Created lazily once in getInstance under the class lock.
     */
    private static PassiveManager instance;

    private final LocalBroadcastManager broadcastManager;
    private final InternalConfiguration internalConfiguration;
    private final CmsProvider cmsProvider;
    private final Configuration configuration;

    /**
     * One listener instance is kept so that removeUpdates removes exactly the listener that
     * requestLocationUpdates registered.
     */
    private final PassiveLocationListener locationListener = new PassiveLocationListener();
    private final Context context;
    /**
     * Every message runs on the CmtPassiveManager thread; location callbacks are delivered on its
     * looper too, so listener counters and handler flags share that thread.
     */
    private final PassiveMessageHandler handler;
    private final Handler mainHandler;

    /**
     * Period of both the foreground permission poll and the HIGH-level permission poll (15 000
     * ms); static, so shared by all instances.
     */
    private static long pollIntervalMillis = TimeUnit.SECONDS.toMillis(15L);

    /**
     * Minimum wall-clock gap between provider-count summaries in the log (300 000 ms).
     */
    private final long logIntervalMillis = TimeUnit.MINUTES.toMillis(5L);

    public PassiveManager(Context context,
                          LocalBroadcastManager broadcastManager,
                          Configuration configuration,
                          InternalConfiguration internalConfiguration,
                          CmsProvider cmsProvider) {
        this.context = context;
        this.broadcastManager = broadcastManager;
        this.configuration = configuration;
        this.internalConfiguration = internalConfiguration;
        this.cmsProvider = cmsProvider;

        mainHandler = new Handler(Looper.getMainLooper());
        // The thread is started before its looper is taken for the message handler.
        ConcurrentUtils.MonitoredHandlerThread mht = new ConcurrentUtils.MonitoredHandlerThread("CmtPassiveManager", false);
        mht.start();
        handler = new PassiveMessageHandler(mht.getLooper());

        // Start main cycle.
        handler.sendEmptyMessage(MSG_REGISTER_RECEIVERS);
        // Messages run in send order on one thread, so receivers exist before the pings run; the
        // pings record initial permission states and start location and activity requests when
        // permitted.
        handler.sendEmptyMessage(MSG_ADD_LIFECYCLE_OBSERVER);
        handler.sendEmptyMessage(MSG_PING_LOCATION);
        handler.sendEmptyMessage(MSG_PING_UAT);
        handler.sendEmptyMessage(MSG_PING_BLE);
    }

    /**
     * Returns quietly without permission, and logs instead of throwing on provider failure, so
     * neither the handler nor triggerUserActivityTransitions ever sees an exception from here.
     */
    private void createUserActivityTransitions() {
        if (!PermissionUtils.hasUserActivityPermissions(context)) {
            CLog.v(TAG, "createUserActivityTransitions: no permission");
            return;
        }
        try {
            cmsProvider.requestUserActivityTransitions(configuration.isRecordBicycleTrips());
            CLog.i(TAG, "createUserActivityTransitions OK");
        } catch (Exception e) {
            CLog.e(TAG, "createUserActivityTransitions failed", e);
        }
    }

    /**
     * Message codes for PassiveMessageHandler; only distinctness matters, not numeric order.
     */
    private final static int MSG_SET_LOCATION_ENABLED = 1002;
    private final static int MSG_PING_LOCATION = 1000;
    private final static int MSG_PING_UAT = 1001;
    private final static int MSG_ON_ENTER_FOREGROUND = 1003;
    private final static int MSG_ON_ENTER_BACKGROUND = 1004;
    private final static int MSG_ON_POWER_CONNECTED = 1005;
    private final static int MSG_ADD_LIFECYCLE_OBSERVER = 1006;
    private final static int MSG_REMOVE_LIFECYCLE_OBSERVER = 1007;
    private final static int MSG_REGISTER_RECEIVERS = 1008;
    private final static int MSG_UNREGISTER_RECEIVERS = 1009;
    private final static int MSG_PING_BLE = 1010;
    private final static int MSG_PING_POLL_PERMISSION = 1011;

    /**
     * Holds the request flags and the last seen permission states; most of them are read and
     * written only on the handler thread, except lifecycleObserver, which is touched by runnables
     * posted to the main thread.
     */
    public class PassiveMessageHandler extends ConcurrentUtils.MonitoredHandler {

        AppLifecycleObserver lifecycleObserver = null;
        BroadcastReceiver eventReceiver = null;
        BroadcastReceiver powerReceiver = null;
        /**
         * These flags record that a request was issued, not that it succeeded.
         */
        boolean userActivityRequested = false;
        boolean locationRequested = false;
        boolean bluetoothScanRequested = false;
        /**
         * Null until the first check, so the first check of each permission always counts as a
         * change (for example it logs "null->" followed by the current state).
         */
        Device.LocationPermissionState locationPermissionState = null;
        Device.ActivityRecognitionPermissionState activityRecognitionPermissionState = null;
        Device.BluetoothPermissionState bluetoothPermissionState = null;

        public PassiveMessageHandler(Looper l) {
            super("CmtPassiveManager", l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PING_LOCATION:
                    setEvent("PING_LOCATION");
                    // The returned change flag is ignored here; only broadcastPermissionChanges
                    // turns a change into a broadcast, and a change first seen by a ping is
                    // already stored and so is never broadcast.
                    checkLocationPermissionChanged();
                    // Both GPS and network location permissions are required before passive
                    // updates are requested.
                    if (PermissionUtils.hasMinimalGpsPermission(context) && PermissionUtils.hasMinimalNetLocPermission(context)) {
                        if (!locationRequested) {
                            // The request is posted to the main thread, but its callbacks come
                            // back on the handler looper passed as the last argument.
                            mainHandler.post(new Runnable() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void run() {
                                    // may get security exception
                                    try {
                                        // Passive provider with 1000 ms minimum time and 0 m
                                        // minimum distance: it only receives fixes that other
                                        // requests produce, without powering up a provider itself.
                                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                        // Post the callbacks to the handler thread instead of main thread
                                        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 0f, locationListener, handler.getLooper());
                                        CLog.i(TAG, "Location requested");
                                    } catch (Exception e) {
                                        CLog.e(TAG, "Failed to request location", e);
                                    }
                                }
                            });
                            // Set before the posted runnable runs, so a second ping in between
                            // does not post a second request; it stays set even if the request
                            // throws.
                            locationRequested = true;
                        }
                        else
                            CLog.v(TAG, "Location request already active");
                    }
                    else {
                        if (locationRequested)
                            CLog.w(TAG, "Location request became inactive due to permissions change");
                        else
                            CLog.v(TAG, "Location request not active due to lack of permissions");
                        // Losing permission only clears the flag, without calling removeUpdates;
                        // the next permitted ping requests again.
                        locationRequested = false;
                    }
                    break;
                case MSG_PING_UAT:
                    setEvent("PING_UAT");
                    checkActivityRecognitionPermissionChanged();
                    if (PermissionUtils.hasUserActivityPermissions(context)) {
                        if (!userActivityRequested) {
                            PassiveManager.this.createUserActivityTransitions();
                            // Set even if createUserActivityTransitions failed and logged, so no
                            // new request is made until permission is lost and later regained.
                            userActivityRequested = true;
                        }
                        else {
                            CLog.v(TAG, "UAT request already active");
                        }
                    }
                    else {
                        if (userActivityRequested)
                            CLog.w(TAG, "UAT request became inactive due to permissions change");
                        else
                            CLog.v(TAG, "UAT request not active due to lack of permissions");
                        userActivityRequested = false;
                    }
                    break;
                case MSG_SET_LOCATION_ENABLED:
                    // The event name includes arg1, for example "SET_LOCATION_ENABLED0".
                    setEvent("SET_LOCATION_ENABLED" + msg.arg1);
                    // Only arg1 == 1 enables; any other value disables.
                    boolean enabled = (msg.arg1 == 1);
                    if (enabled) {
                        // Enabling is just a ping, so it still obeys permissions and does nothing
                        // when a request is already active.
                        sendEmptyMessage(MSG_PING_LOCATION);
                    } else {
                        if (locationRequested) {
                            // Removal is posted to the main thread, matching where the request was
                            // made, and uses the same listener instance.
                            mainHandler.post(new Runnable() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void run() {
                                    // may get security exception
                                    try {
                                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                        locationManager.removeUpdates(locationListener);
                                    }
                                    catch (Exception e) {
                                        CLog.e(TAG, "Failed to remove location requests", e);
                                    }
                                }
                            });
                            CLog.i(TAG, "Location requests removed");
                        }
                        // Cleared even when no request was active, so the next PING_LOCATION
                        // requests afresh.
                        locationRequested = false;
                    }
                    break;
                case MSG_ON_ENTER_FOREGROUND:
                    setEvent("ON_ENTER_FOREGROUND");
                    CLog.v(TAG, "onEnterForeground");
                    // Clearing pending foreground and background messages keeps a single poll
                    // chain: foreground at t = 0 checks at 0 s, 15 s, 30 s and so on, until a
                    // background message removes it.
                    removeMessages(MSG_ON_ENTER_FOREGROUND);  // avoid getting stuck with multiple polls
                    removeMessages(MSG_ON_ENTER_BACKGROUND);
                    broadcastPermissionChanges();
                    sendEmptyMessageDelayed(MSG_ON_ENTER_FOREGROUND, pollIntervalMillis);
                    break;
                case MSG_ON_ENTER_BACKGROUND:
                    setEvent("ON_ENTER_BACKGROUND");
                    // Going to the background only cancels the foreground poll chain; it does not
                    // stop location or activity requests.
                    removeMessages(MSG_ON_ENTER_BACKGROUND);  // avoid getting stuck with multiple polls
                    removeMessages(MSG_ON_ENTER_FOREGROUND);
                    break;
                case MSG_ON_POWER_CONNECTED:
                    setEvent("ON_POWER_CONNECTED");
                    // If no fix (duplicates included) arrived since the last power-connected
                    // event, or since start, the passive listener is restarted: it is disabled now
                    // and pinged again 5000 ms later.
                    if (locationListener.getUpdateCount() == 0) {
                        CLog.w(TAG, "No locations received since last power connected event. Restarting passive location listener.");
                        Message m1 = Message.obtain();
                        m1.what = MSG_SET_LOCATION_ENABLED;
                        m1.arg1 = 0;
                        // The disable message is queued before the delayed ping, so it is handled
                        // first.
                        sendMessage(m1);
                        sendEmptyMessageDelayed(MSG_PING_LOCATION, 5000);
                    }
                    // Reset after every power event, so each check measures only the time since
                    // the previous one.
                    locationListener.setUpdateCount(0);
                    break;
                case MSG_ADD_LIFECYCLE_OBSERVER:
                    setEvent("ADD_LIFECYCLE_OBSERVER");
                    // Lifecycle observer changes are posted to the main thread; adding is
                    // idempotent because addLifecycleObserver checks for null.
                    mainHandler.post(() -> addLifecycleObserver());
                    break;
                case MSG_REMOVE_LIFECYCLE_OBSERVER:
                    setEvent("REMOVE_LIFECYCLE_OBSERVER");
                    mainHandler.post(() -> removeLifecycleObserver());
                    break;
                case MSG_REGISTER_RECEIVERS:
                    setEvent("REGISTER_RECEIVERS");
                    // The null checks make repeated REGISTER_RECEIVERS messages harmless.
                    if (eventReceiver == null) {
                        eventReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // LocalBroadcastManager delivers on the main thread; each action
                                // is forwarded as a handler message so state changes stay on the
                                // handler thread.
                                switch (intent.getAction()) {
                                    case ACTION_APP_LIFECYCLE_FOREGROUND:
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_FOREGROUND");
                                        handler.sendEmptyMessage(MSG_ON_ENTER_FOREGROUND);
                                        break;
                                    case ACTION_APP_LIFECYCLE_BACKGROUND:
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_BACKGROUND");
                                        handler.sendEmptyMessage(MSG_ON_ENTER_BACKGROUND);
                                        break;
                                    case ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED:
                                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                                        handler.sendEmptyMessage(MSG_PING_UAT);
                                        break;
                                    case ACTION_LOCATION_PERMISSION_CHANGED:
                                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                                        handler.sendEmptyMessage(MSG_PING_LOCATION);
                                        break;
                                    case ACTION_BLUETOOTH_PERMISSION_CHANGED:
                                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                                        handler.sendEmptyMessage(MSG_PING_BLE);
                                        break;
                                    case ACTION_START_STOP_CHANGE:
                                        CLog.v(TAG, "Received ACTION_START_STOP_CHANGE");
                                        // A HIGH recording level starts the permission poll chain;
                                        // any other level cancels the pending poll.
                                        StartStopTuple tuple = intent.getParcelableExtra(
                                                EXTRA_START_STOP_CHANGE);
                                        // Poll permissions only while recording at HIGH level
                                        if (tuple.getLevel() == RecordingLevel.HIGH)
                                            handler.sendEmptyMessage(MSG_PING_POLL_PERMISSION);
                                        else
                                            handler.removeMessages(MSG_PING_POLL_PERMISSION);
                                        break;
                                    default:
                                        CLog.w(TAG, "Unexpected intent action " + intent.getAction());
                                        break;
                                }
                            }
                        };
                        IntentFilter ifilter = new IntentFilter();
                        ifilter.addAction(ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED);
                        ifilter.addAction(ACTION_BLUETOOTH_PERMISSION_CHANGED);
                        ifilter.addAction(ACTION_LOCATION_PERMISSION_CHANGED);
                        ifilter.addAction(ACTION_APP_LIFECYCLE_FOREGROUND);
                        ifilter.addAction(ACTION_APP_LIFECYCLE_BACKGROUND);
                        ifilter.addAction(ACTION_START_STOP_CHANGE);
                        // Registered with LocalBroadcastManager, so only broadcasts sent within
                        // the app arrive here.
                        broadcastManager.registerReceiver(eventReceiver, ifilter);
                    }
                    // ACTION_POWER_CONNECTED is a system broadcast, so this receiver is registered
                    // on the real context rather than the local manager.
                    if (powerReceiver == null) {
                        powerReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // A null action would make the switch on a String throw, so it is
                                // ignored.
                                if (intent.getAction() == null)
                                    return;
                                switch (intent.getAction()) {
                                    case Intent.ACTION_POWER_CONNECTED:
                                        CLog.v(TAG, "Received ACTION_POWER_CONNECTED");
                                        handler.sendEmptyMessage(MSG_ON_POWER_CONNECTED);
                                        break;
                                    default:
                                        CLog.w(TAG, "Unexpected  intent action " + intent.getAction());
                                        break;
                                }
                            }
                        };
                        IntentFilter pfilter = new IntentFilter();
                        pfilter.addAction(Intent.ACTION_POWER_CONNECTED);
                        context.registerReceiver(powerReceiver, pfilter);
                    }
                    break;
                // Receivers are nulled so a later REGISTER_RECEIVERS creates and registers new
                // ones.
                case MSG_UNREGISTER_RECEIVERS:
                    setEvent("UNREGISTER_RECEIVERS");
                    if (eventReceiver != null) {
                        broadcastManager.unregisterReceiver(eventReceiver);
                        eventReceiver = null;
                    }
                    if (powerReceiver != null) {
                        context.unregisterReceiver(powerReceiver);
                        powerReceiver = null;
                    }
                    break;
                case MSG_PING_BLE:
                    setEvent("PING_BLE");
                    // Bluetooth scan permission is only tracked on Android 12 (API S) and above;
                    // below that, this message does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionUtils.hasBluetoothScanPermissions(context)) {
                            if (!bluetoothScanRequested) {
                                // This only records the Bluetooth permission state on the first
                                // grant; no scan is started here.
                                checkBluetoothPermissionChanged();
                                bluetoothScanRequested = true;
                            } else {
                                CLog.v(TAG, "BLE request already active");
                            }
                        } else {
                            if (bluetoothScanRequested)
                                CLog.w(TAG, "BLE request became inactive due to permissions change");
                            else
                                CLog.v(TAG, "BLE request not active due to lack of permissions");
                            bluetoothScanRequested = false;
                        }
                    }
                    break;
                case MSG_PING_POLL_PERMISSION:
                    setEvent("PING_POLL_PERMISSION");
                    // Removing the pending poll before rescheduling keeps one chain even when
                    // several HIGH start/stop changes arrive.
                    removeMessages(MSG_PING_POLL_PERMISSION);  // avoid multiple polls
                    // Changes are broadcast to this handler's own eventReceiver, which queues the
                    // matching ping; that ping's own check then sees no change but acts on the
                    // permission.
                    broadcastPermissionChanges();
                    sendEmptyMessageDelayed(MSG_PING_POLL_PERMISSION, pollIntervalMillis);
                    break;
                default:
                    CLog.w(TAG, "Unexpected message type " + msg.what);
                    break;
            }
        }

        /**
         * Runs on the main thread via mainHandler.
         */
        private void addLifecycleObserver() {
            if (lifecycleObserver == null) {
                lifecycleObserver = new AppLifecycleObserver(broadcastManager);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
            }
        }

        private void removeLifecycleObserver() {
            if (lifecycleObserver != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
        }

        /**
         * Reads the current state, compares it with the stored one, and stores it; it returns true
         * once per change. Example: the stored state is null and the current state is X, so it
         * returns true; called again while the state is still X, it returns false.
         */
        public boolean checkLocationPermissionChanged() {
            Device.LocationPermissionState newState = PermissionUtils.getGpsPermissionState(context);
            if (!newState.equals(locationPermissionState)) {
                CLog.i(TAG, "locationPermissionState " + locationPermissionState + "->" + newState);
                locationPermissionState = newState;
                return true;
            }
            return false;
        }

        /**
         * Same compare-and-store pattern as the location check, for activity recognition.
         */
        public boolean checkActivityRecognitionPermissionChanged() {
            Device.ActivityRecognitionPermissionState newState = PermissionUtils.getActivityRecognitionPermissionState(context);
            if (!newState.equals(activityRecognitionPermissionState)) {
                CLog.i(TAG, "activityRecognitionPermissionState " + activityRecognitionPermissionState + "->" + newState);
                activityRecognitionPermissionState = newState;
                return true;
            }
            return false;
        }

        /**
         * Same compare-and-store pattern, for Bluetooth scan permission; it is only called on
         * Android 12 (API S) and above.
         */
        public boolean checkBluetoothPermissionChanged() {
            Device.BluetoothPermissionState newState = PermissionUtils.getBluetoothScanPermissionState(context);
            if (!newState.equals(bluetoothPermissionState)) {
                CLog.i(TAG, "bluetoothPermissionState " + bluetoothPermissionState + "->" + newState);
                bluetoothPermissionState = newState;
                return true;
            }
            return false;
        }

        /**
         * Each check also updates the stored state, so a change is broadcast once. The Bluetooth
         * check is skipped below API S because of the && short-circuit.
         */
        private void broadcastPermissionChanges() {
            if (checkLocationPermissionChanged()) {
                CLog.i(TAG, ("broadcasting ACTION_LOCATION_PERMISSION_CHANGED"));
                final Intent update = new Intent(ACTION_LOCATION_PERMISSION_CHANGED);
                broadcastManager.sendBroadcast(update);
            }
            if (checkActivityRecognitionPermissionChanged()) {
                CLog.i(TAG, ("broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED"));
                final Intent update = new Intent(ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED);
                broadcastManager.sendBroadcast(update);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkBluetoothPermissionChanged()) {
                CLog.i(TAG, ("broadcasting ACTION_BLUETOOTH_PERMISSION_CHANGED"));
                final Intent update = new Intent(ACTION_BLUETOOTH_PERMISSION_CHANGED);
                broadcastManager.sendBroadcast(update);
            }
        }
    }



    /**
     * Static, so it holds only the broadcast manager and no reference to the enclosing manager.
     * Process-wide start and stop events come from ProcessLifecycleOwner.
     */
    public static class AppLifecycleObserver implements LifecycleObserver {
        private final LocalBroadcastManager broadcastManager;

        public AppLifecycleObserver(LocalBroadcastManager bm) {
            broadcastManager = bm;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onEnterForeground() {
            broadcastManager.sendBroadcast(new Intent(ACTION_APP_LIFECYCLE_FOREGROUND));
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onEnterBackground() {
            broadcastManager.sendBroadcast(new Intent(ACTION_APP_LIFECYCLE_BACKGROUND));
        }
    }

    /**
     * Callbacks arrive on the handler looper, so these fields are only touched on the handler
     * thread.
     */
    public class PassiveLocationListener implements LocationListener {
        /**
         * -1 matches none of the LocationProvider status constants, so the first reported status
         * is always logged.
         */
        private int lastStatus = -1;
        // null means never updated. true/false means it was updated and this is the first time it changed to enabled/disabled
        public Boolean providerEnabled = null;

        /**
         * Per-provider sample counts since the last summary log; cleared after each summary.
         */
        private final Map<String, Integer> providerCounts = new HashMap<>();
        /**
         * Starting at 0 means the first sample's wall-clock time already exceeds the interval, so
         * a summary is logged right away.
         */
        private long lastLogTime = 0;

        private int updateCount = 0;
        /**
         * Elapsed-realtime time in ms of the last broadcast sample, whatever its provider.
         */
        private long lastFusedTime = 0L;


        @Override
        public void onLocationChanged(Location location) {
            // A sample with either coordinate exactly 0 is dropped; it is neither counted in
            // updateCount nor broadcast.
            if ((location.getLatitude() == 0) || (location.getLongitude() == 0)) {
                CLog.i(TAG, "Dropping questionable location sample " + location);
            } else {
                // Elapsed realtime is used for duplicate detection because, unlike getTime, it is
                // not changed by wall-clock adjustments.
                long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
                String provider = location.getProvider();
                boolean isDuplicate = false;

                if (internalConfiguration.isDeduplicateFusedLocationEnabled()) {
                    // A null provider is renamed only when deduplication is enabled.
                    if (provider == null) {
                        provider = "network";
                    }
                    if ("fused".equals(provider)) {
                        // Example: the last broadcast sample is at 10 000 ms and a fused sample
                        // arrives at 10 600 ms. The 600 ms gap is under 1000, so it is tagged
                        // "fused_dup" and not broadcast.
                        if (Math.abs(elapsedMillis - lastFusedTime) < 1_000) {   // < 1 sec apart
                            provider = "fused_dup";
                            isDuplicate = true;
                        }
                    }
                }

                CLog.v(TAG, "onLocationChanged " + provider + " " + location);

                // Duplicates are counted too, so the power-connected check treats any delivery as
                // proof the listener works.
                updateCount++;

                int count = providerCounts.containsKey(provider) ? providerCounts.get(provider) : 0;
                providerCounts.put(provider, count + 1);

                // Uses the fix's wall-clock time; if more than 5 minutes have passed since the
                // last summary, the counts are logged and reset.
                if (location.getTime() - lastLogTime > logIntervalMillis) {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, Integer> entry : providerCounts.entrySet()) {
                        sb.append("[").append(entry.getKey()).append("->").append(entry.getValue()).append("]");
                    }
                    CLog.i(TAG, sb.toString());
                    lastLogTime = location.getTime();
                    providerCounts.clear();
                }

                if (!isDuplicate) {
                    Intent locationBroadcast = new Intent(ACTION_LOCATION_RECEIVED);
                    locationBroadcast.putExtra("location", location);
                    broadcastManager.sendBroadcast(locationBroadcast);
                    // Updated by every broadcast sample of any provider, so a fused sample within
                    // 1 s of any broadcast sample counts as a duplicate.
                    lastFusedTime = elapsedMillis;
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Logs only the first callback or a real transition; repeated disables stay silent.
            if ((providerEnabled == null) || providerEnabled) {
                CLog.i(TAG, "onProviderDisabled");
                providerEnabled = false;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if ((providerEnabled == null) || !providerEnabled) {
                CLog.i(TAG, "onProviderEnabled");
                providerEnabled = true;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only a status that differs from the last one is logged.
            if (status != lastStatus) {
                lastStatus = status;
                if (status == android.location.LocationProvider.OUT_OF_SERVICE) {
                    CLog.w(TAG, "OUT_OF_SERVICE");
                } else if (status == android.location.LocationProvider.AVAILABLE) {
                    CLog.i(TAG, "AVAILABLE");
                } else if (status == android.location.LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    CLog.w(TAG, "TEMPORARILY_UNAVAILABLE");
                }
            }
        }

        /**
         * Read and reset by MSG_ON_POWER_CONNECTED on the handler thread.
         */
        public int getUpdateCount() {
            return updateCount;
        }

        public void setUpdateCount(int updateCount) {
            this.updateCount = updateCount;
        }
    }

    /**
     * Synchronized, so only one instance is built; contexts passed after the first call are
     * ignored.
     */
    public static synchronized PassiveManager getInstance(Context context) {
        if (instance == null) {
            context = context.getApplicationContext();
            Configuration configuration1 = AppConfiguration.getConfiguration(context);
            instance = new PassiveManager(
                context,
                LocalBroadcastManager.getInstance(context),
                configuration1,
                InternalConfiguration.get(context),
                new CmsProvider(context));
        }
        return instance;
    }

    /**
     * These static accessors expose private members to other code in this package.
     */
    public static Handler getMainHandler(PassiveManager pm) {
        return pm.mainHandler;
    }

    public static PassiveMessageHandler getHandler(PassiveManager pm) {
        return pm.handler;
    }

    public static LocalBroadcastManager getBroadcastManager(PassiveManager pm) {
        return pm.broadcastManager;
    }

    public static Context getContext(PassiveManager pm) {
        return pm.context;
    }

    /**
     * Runs on the caller's thread and bypasses the userActivityRequested flag, so it requests
     * again even when a request is already active.
     */
    public static void triggerUserActivityTransitions(PassiveManager pm) {
        pm.createUserActivityTransitions();
    }

    public static PassiveLocationListener getLocationListener(PassiveManager pm) {
        return pm.locationListener;
    }

    public static InternalConfiguration getInternalConfiguration(PassiveManager pm) {
        return pm.internalConfiguration;
    }

    public static long getLogIntervalMillis(PassiveManager pm) { return pm.logIntervalMillis; }

    /**
     * Returns the shared static poll interval.
     */
    public static long getPollIntervalMillis() {
        return pollIntervalMillis;
    }
}
