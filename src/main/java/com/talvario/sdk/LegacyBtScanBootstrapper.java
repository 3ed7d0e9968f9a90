/*
 * Decides when Bluetooth scanning for SVR and tag detection runs, using one background handler
 * thread. Public calls and the local broadcast receiver only post messages (ping, restart,
 * restart-if-elapsed, linking start and end, fail, toggle) to BtScanHandler, which ensureHandler
 * creates lazily, so scan decisions run one at a time on that thread. Most messages end in
 * evaluateScanState. It reads authentication, configuration, stillness, tag connection state and
 * non-start reasons, then starts or stops the two registrars, may start BtScan4Service, and emits
 * scan-start events to subscribers. The scanning flags, the foreground flag and the registrars are
 * shared with callers through this object's synchronized accessors.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.appcompat.widget.m_2;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.companion.CompanionDeviceState;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Decides whether to run SVR and tag BT scans and whether to start the BtScan4Service.
 */
public class LegacyBtScanBootstrapper implements BtScanBootstrapper {

    private static final String TAG = "LegacyBtScanBootstrapper";

    private static final int MSG_PING_SCAN = 1000;
    private static final int MSG_RESTART_SCAN_IF_ELAPSED = 1001;
    private static final int MSG_RESTART_SCAN = 1002;
    private static final int MSG_RESTART_COMPLETED = 1003;
    private static final int MSG_TOGGLE_OFF = 1004;
    private static final int MSG_TOGGLE_ON = 1005;
    private static final int MSG_BT5_FAIL = 1006;
    private static final int MSG_LINKING_START = 1007;
    private static final int MSG_LINKING_END = 1008;

    private final CoreEnv coreEnv;
    private final TagEnv tagEnv;
    private final BtScan8WorkScheduler btScanWorkScheduler;
    private final CompanionDeviceState companionDeviceState;

    /**
     * Uptime of the last toggle that was accepted; toggle ignores any call made within 30,000 ms
     * of it.
     */
    private long lastToggleTime = 0;
    private boolean uiInForeground = false;
    /**
     * Created on the first getSvrRegistrar or getTagRegistrar call. Null means never initialized,
     * and evaluateScanState checks this before stopping one.
     */
    private BtScan5SvrRegistrar svrRegistrar = null;
    private BtScan5TagRegistrar tagRegistrar = null;
    /**
     * Hold the last decision made by evaluateScanState, which compares them with its next decision
     * to choose the log level.
     */
    private boolean svrScanning = false;
    private boolean tagScanning = false;

    /**
     * Receives a value each time a scan or the scan service is started; subscribers only see
     * values emitted after they subscribe.
     */
    private final PublishSubject<BtScanVersion> scanStartSubject;

    ////////////////////////////// message-related

    public class BtScanHandler extends Handler {
        /**
         * Sequence number added to each evaluation's log line and passed to registrar start and
         * stop; it cycles through 0 to 255.
         */
        private int restartCount = 0;
        /**
         * Becomes true once stillness detection has been enabled on a call where scanning was
         * allowed; it is never reset.
         */
        private boolean stillnessActionDone = false;
        /**
         * True between LINKING_START and LINKING_END. While it is set, shouldTagScan and
         * shouldSvrScan are both false.
         */
        private boolean linkingActive = false;
        /**
         * True during the 5 second gap between a RESTART and its RESTART_COMPLETED. Pings and
         * further restarts arriving in that gap are dropped, not queued.
         */
        private boolean restarting = false;
        /**
         * Clock time at which the last restart completed. RESTART_IF_ELAPSED requires at least
         * 120,000 ms since then.
         */
        private long lastRestartTime = 0;

        // last status message; repeats of it are logged at debug level
        private String lastStatusMessage = null;

        public BtScanHandler(Looper looper) {
            super(looper);
        }

        /**
         * With aggressive tag restarts enabled, every trigger passes. Otherwise the six listed
         * triggers are always refused, DOZE_MODE_OFF is refused only when the stillness detector
         * is disabled, and every other trigger passes.
         */
        private boolean isRestartAllowed(BtScanRestart trigger) {
            if (coreEnv.getInternalConfiguration().isAggressiveTagScanRestartsEnabled()) {
                return true;
            }
            switch (trigger) {
                case SCREEN_ON:
                case BLUETOOTH_HEADSET:
                case BLUETOOTH_A2DP:
                case WIFI_LOST:
                case BATTERY_CHARGING:
                case POWER_CONNECTED:
                    CLog.v(TAG, "Ignoring trigger " + trigger);
                    return false;
                case DOZE_MODE_OFF:
                    if (!coreEnv.getInternalConfiguration().isStillnessDetectorEnabled()) {
                        CLog.v(TAG, "Ignoring trigger " + trigger);
                        return false;
                    }
                    break;
            }

            // all others are allowed
            return true;
        }

        // exclude the background restriction reason if filtering is enabled in internal config
        private List<NonStartReasons> getFilteredNonStartReasons() {
            // The BACKGROUND_RESTRICTED entry is removed from the list that getNonStartReasons
            // returns. The force-on step calls this again and also removes BT_DISABLED from that
            // result.
            List<NonStartReasons> nonStartReasons = coreEnv.getNonStartReasons();
            if (coreEnv.getInternalConfiguration().isBackgroundRestrictionFilterEnabled()) {
                nonStartReasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
            }
            return nonStartReasons;
        }

        // return true if no NonStartReasons are present
        private boolean hasNoNonStartReasons() {
            return getFilteredNonStartReasons().isEmpty();
        }

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(Message msg) {
            // Read once per message, so the elapsed-time check and lastRestartTime use the same
            // instant.
            long now = Clock.now();

            switch (msg.what) {
                default:
                    CLog.w(TAG, "Unhandled message ID: " + msg.what);
                    break;

                case MSG_PING_SCAN: {
                    CLog.v(TAG, "msg PING");
                    // Removes any other queued pings, so a burst of pings produces a single
                    // evaluation.
                    removeMessages(MSG_PING_SCAN);
                    if (restarting) {
                        CLog.v(TAG, "Ignoring PING because currently restarting");
                        break;
                    }
                    evaluateScanState(true, false, BtScanRestart.PING_SCAN);
                    break;
                }

                case MSG_RESTART_SCAN_IF_ELAPSED: {
                    CLog.v(TAG, "msg RESTART_IF_ELAPSED");
                    removeMessages(MSG_RESTART_SCAN_IF_ELAPSED);
                    if (restarting) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because currently restarting");
                        break;
                    }
                    // Example: a restart that completed at 5,000 ms and a request at 100,000 ms
                    // give 95,000 ms, under 120,000, so the request is dropped. At 125,000 ms or
                    // later it continues into the restart case.
                    if (now - lastRestartTime < 120000L) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because not enough time elapsed");
                        break;
                    }
                    // fall through to restart code
                }
                case MSG_RESTART_SCAN: {
                    CLog.v(TAG, "msg RESTART isServiceStart=" + msg.arg1);
                    // A restart supersedes all pending pings and restarts, because its completion
                    // step re-evaluates the scan state anyway.
                    removeMessages(MSG_RESTART_SCAN);
                    removeMessages(MSG_RESTART_SCAN_IF_ELAPSED);
                    removeMessages(MSG_PING_SCAN);
                    if (restarting) {
                        CLog.v(TAG, "Ignoring RESTART because currently restarting");
                        break;
                    }
                    BtScanRestart trigger = (BtScanRestart) msg.obj;
                    if (!isRestartAllowed(trigger)) {
                        CLog.i(TAG, (msg.what == MSG_RESTART_SCAN ? "RESTART" : "RESTART_IF_ELAPSED") + " trigger " + trigger + " is disabled");
                        break;
                    }
                    restarting = true;
                    // Passing false for onScreenStart makes canScanActive false, so this first
                    // pass stops both registrars. The delayed RESTART_COMPLETED then evaluates
                    // again with scanning allowed, keeping arg1 and the trigger from this message.
                    evaluateScanState(false, false, trigger);
                    Message msg2 = Message.obtain();
                    msg2.what = MSG_RESTART_COMPLETED;
                    msg2.arg1 = msg.arg1;
                    msg2.obj = trigger;
                    sendMessageDelayed(msg2, 5000);
                    break;
                }

                case MSG_RESTART_COMPLETED: {
                    CLog.v(TAG, "msg RESTART_COMPLETED isServiceStart=" + msg.arg1);
                    restarting = false;
                    lastRestartTime = now;
                    // arg1 is 1 only for restarts posted on ACTION_SERVICE_RUNNING. It reaches
                    // evaluateScanState as isServiceStart, which allows the scan service to start
                    // whatever the API level or foreground state.
                    boolean isFirstScan = msg.arg1 == 1;
                    evaluateScanState(true, isFirstScan, (BtScanRestart) msg.obj);
                    break;
                }

                case MSG_BT5_FAIL: {
                    CLog.v(TAG, "msg BT5_FAIL");
                    // getTagRegistrar creates a tag registrar first if none exists, then releases
                    // it.
                    releaseTagRegistrar();
                    break;
                }

                case MSG_LINKING_START: {
                    CLog.v(TAG, "msg LINKING_START");
                    linkingActive = true;

                    // Evaluated with scanning not allowed, so both scan types stop while linking
                    // is in progress.
                    evaluateScanState(false, false, BtScanRestart.TAG_LINKING_START);
                    break;
                }

                case MSG_LINKING_END: {
                    CLog.v(TAG, "msg LINKING_END");
                    linkingActive = false;
                    evaluateScanState(true, false, BtScanRestart.TAG_LINKING_END);
                    break;
                }
                case MSG_TOGGLE_OFF: {
                    CLog.v(TAG, "msg TOGGLE_OFF");
                    // If Bluetooth is on, it is disabled and TOGGLE_ON follows after 5 seconds. If
                    // it is already off, TOGGLE_ON is posted at once. With no adapter or no
                    // permission, nothing follows.
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_off: no adapter");
                    }else if (!tagEnv.hasBluetoothPermission()) {
                        CLog.w(TAG, "Toggle_off: no BLUETOOTH permission");
                    } else if (adapter.isEnabled()) {
                        CLog.i(TAG, "Toggle_off: turning BT off");
                        adapter.disable();

                        sendEmptyMessageDelayed(MSG_TOGGLE_ON, 5000);
                    } else {
                        sendEmptyMessage(MSG_TOGGLE_ON);
                    }
                    break;
                }

                case MSG_TOGGLE_ON: {
                    CLog.v(TAG, "msg TOGGLE_ON");
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_on: no adapter");
                    }else {
                        CLog.i(TAG, "Toggle_on: turning BT on");

                        // Only enables the adapter if it is off, so a TOGGLE_ON that arrives while
                        // Bluetooth is already on changes nothing.
                        if (!adapter.isEnabled()) {
                            adapter.enable();
                        }
                    }
                    break;
                }
            }
        }

        public void evaluateScanState(boolean onScreenStart, boolean isServiceStart,
                                      BtScanRestart trigger) {
            // count takes the value before the increment. When count is 255, restartCount reaches
            // 256 and resets to 0, so the next count is 0.
            int count = restartCount++;
            if (restartCount >= 256) {
                restartCount = 0;
            }

            boolean isSvrEnabled;
            boolean canScanActive;
            boolean isTagEnabled;
            boolean isStill;
            boolean tripRecordingEnabled;
            boolean shouldTagScan;
            boolean shouldSvrScan;
            boolean isAuth = coreEnv.getUserManager().isAuthenticated();
            TagConnectionState connectionState;
            {
                isSvrEnabled = (isAuth && coreEnv.getConfiguration().isSvrEnabled());
                canScanActive = (isAuth && onScreenStart && tagEnv.canBtScan());
                DriveDetectorType currentDriveDetector = coreEnv.getConfiguration().getActiveDriveDetector();
                isTagEnabled = isAuth
                        && (currentDriveDetector == DriveDetectorType.TAG
                            || currentDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG);
                isStill = tagEnv.getStillnessDetector().isStill();
                tripRecordingEnabled = hasNoNonStartReasons();
                connectionState = tagEnv.getTagController().getConnectionState();

                // Tag scanning needs every condition: tag detection active, no linking, tag
                // disconnected, device not still, no filtered non-start reasons, and no active
                // companion device.
                shouldTagScan = (isTagEnabled
                        && !linkingActive
                        && connectionState == TagConnectionState.DISCONNECTED
                        && !isStill
                        && tripRecordingEnabled
                        && !companionDeviceState.isCompanionDeviceActive());
                // SVR scanning ignores non-start reasons, tag connection state and the companion
                // device. Among the tag conditions it only avoids a tag connection in progress.
                shouldSvrScan = (isSvrEnabled
                        && !linkingActive
                        && !TagController.isConnecting()
                        && !isStill);

            }

            // The configured level is capped at 25. Example: a configured 28 gives 25, so on API
            // 26 and above the service starts only in the foreground or on a service start.
            int currentApi = Math.min(coreEnv.getInternalConfiguration().getBtScanBgServiceMaxApiLevel(), 25);
            boolean isStillDetectorEnabled = coreEnv.getInternalConfiguration().isStillnessDetectorEnabled();
            boolean isUiInForeground = isUiInForeground();
            String msgText = "onReceive isAuth=" + isAuth
                    + " tagEnabled=" + isTagEnabled
                    + " shouldSvrScan=" + shouldSvrScan
                    + " svrEnabled=" + isSvrEnabled
                    + " allowBtScan=" + onScreenStart
                    + " canBtScan=" + canScanActive
                    + " shouldTagScan=" + shouldTagScan
                    + " connectionState=" + connectionState
                    + " isStill=" + isStill
                    + " tripRecordingEnabled=" + tripRecordingEnabled
                    + " bgSrvApi=" + currentApi
                    + " stillDetector=" + isStillDetectorEnabled
                    + " isLinkingActive=" + linkingActive
                    + " isUiInForeground=" + isUiInForeground
                    + " onServiceStart=" + isServiceStart
                    + " trigger=" + trigger;

            // print if anything changed
            if (shouldTagScan != isTagScanning() || shouldSvrScan != isSvrScanning() || !msgText.equals(lastStatusMessage)) {
                CLog.i(TAG, count + " " + msgText);
            } else {
                // unchanged, log at debug level
                CLog.d(TAG, count + " " + msgText);
            }
            // Stored after the comparison above, so an identical status on the next evaluation is
            // logged at debug level.
            lastStatusMessage = msgText;

            // The flags are set before the registrars are touched, so isSvrScanning and
            // isTagScanning report this decision even if a registrar call is interrupted below.
            setSvrScanningFlag(shouldSvrScan);
            setTagScanningFlag(shouldTagScan);

            // Stops the SVR tag handler whenever SVR is disabled or scanning is not allowed,
            // separately from stopping the SVR registrar below.
            if (!isSvrEnabled || !canScanActive) {
                tagEnv.getSvrTagHandler().stop();
            }

            boolean hasPermissions = tagEnv.hasBluetoothPermissions();

            try {
                // Both scan types also require canScanActive, which is false whenever
                // onScreenStart is false, as in the first half of a restart or during linking.
                if (shouldSvrScan && canScanActive) {
                    CLog.di(TAG, "startStopBtScanSvr", "Starting SVR Scans");
                    getSvrRegistrar().start(count);
                    notifyScanStart(BtScanVersion.MOCK);
                } else {
                    // Stops the registrar only if one was created, so an evaluation never creates
                    // a registrar just to stop it.
                    if (isSvrRegistrarInitialized()) {
                        CLog.di(TAG, "startStopBtScanSvr", "Stopping SVR Scans");
                        getSvrRegistrar().stop(count, hasPermissions);
                    } else {
                        CLog.di(TAG, "startStopBtScanSvr", "SVR never initialized");
                    }
                }

                if (canScanActive && shouldTagScan) {
                    CLog.di(TAG, "startStopBtScanTag", "Starting Tag Scans");
                    tagEnv.getTagController().setMonitoringEnabled(true);
                    getTagRegistrar().start(count);
                    notifyScanStart(BtScanVersion.MOCK);
                } else {
                    // Tag monitoring is turned off whenever tag scanning is not started on this
                    // pass.
                    tagEnv.getTagController().setMonitoringEnabled(false);

                    if (isTagRegistrarInitialized()) {
                        CLog.di(TAG, "startStopBtScanTag", "Stopping Tag Scans");
                        getTagRegistrar().stop(count, hasPermissions);
                    } else {
                        CLog.di(TAG, "startStopBtScanTag", "Tag never initialized");
                    }
                }
            } catch (InterruptedException e) {
                CLog.e(TAG, "Unexpectedly interrupted", e);
            }

            // only start the service if there's a tag or svr scan to do
            if ((Build.VERSION.SDK_INT <= currentApi) || isUiInForeground || isServiceStart) {
                if (shouldSvrScan || shouldTagScan) {
                    CLog.v(TAG, "start service");
                    Intent intent = new Intent(coreEnv.getContext(), BtScan4Service.class);
                    try {
                        coreEnv.getContext().startService(intent);
                    } catch (IllegalStateException e) {
                        CLog.e(TAG, "Unable to launch service", e);
                        // Returning here skips the remaining steps of this evaluation:
                        // TagController shutdown, stillness detection and forcing Bluetooth on.
                        return;
                    }

                    notifyScanStart(BtScanVersion.MOCK);
                }
            }

            // Tag detection is inactive or the user is not authenticated, so
            // TagController.shutdown runs on every such evaluation.
            if (!isTagEnabled) {
                TagController.shutdown();
            }

            // When onScreenStart is true, detection is enabled only until stillnessActionDone is
            // set. Calls with onScreenStart false, such as a restart's first pass or linking
            // start, enable it each time.
            if (isStillDetectorEnabled && (!onScreenStart || !stillnessActionDone)) {
                // On the first call for this handler or if BT scanning is not allowed
                if (isTagEnabled) {
                    tagEnv.getStillnessDetector().setDetectionEnabled(true);
                    stillnessActionDone = true;
                }
            }

            // Forces Bluetooth on only when a tag is wanted but scanning cannot run, the tag is
            // disconnected, the device is moving, the feature is enabled, and BT_DISABLED is the
            // only remaining non-start reason. toggle applies its own 30 second debounce and a 10
            // second delay.
            if (isTagEnabled && !canScanActive) {
                // force BT on; toggle() ignores repeated calls
                if (tagEnv.getTagController().getConnectionState() == TagConnectionState.DISCONNECTED
                        && !isStill
                        && coreEnv.getInternalConfiguration().isBluetoothForceOnEnabled()) {
                    List<NonStartReasons> nonStartReasons = getFilteredNonStartReasons();
                    nonStartReasons.remove(NonStartReasons.BT_DISABLED);
                    if (nonStartReasons.isEmpty()) {
                        // only turn it on if the other non-start reasons are not present
                        CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                        if (adapter != null) {
                            if (!adapter.isEnabled()) {
                                toggle("FORCE_BT_ON", 10000);
                            }
                        }
                    }
                }
            }
        }

        public void releaseTagRegistrar() {
            getTagRegistrar().release();
        }
    }

    BtScanHandler scanHandler;

    private BroadcastReceiver stateReceiver;

    /**
     * Must run before any scan message, because it sets up the environment references and the
     * state receiver. The handler thread is created later, by the first call that posts a message.
     */
    public LegacyBtScanBootstrapper(CoreEnv env, TagEnv tagEnv, BtScan8WorkScheduler btScanWorkScheduler) {
        CLog.init(env.getContext());

        coreEnv = env;
        this.tagEnv = tagEnv;
        this.btScanWorkScheduler = btScanWorkScheduler;
        companionDeviceState = tagEnv.getCompanionDeviceState();

        env.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Any emitted value at or below zero schedules a ping, meaning a fresh evaluation
                // on the handler thread.
                if (aLong <= 0) {
                    ping();
                }
            }
        });

        registerStateReceiver();
        scanStartSubject = PublishSubject.create();
    }

    ///////////////////////////// public functions

    @Override
    public synchronized void beginLinkingTag() {
        ensureHandler();
        // Both linking messages are removed first, so only the most recent start or end request is
        // handled.
        scanHandler.removeMessages(MSG_LINKING_START);
        scanHandler.removeMessages(MSG_LINKING_END);
        scanHandler.sendEmptyMessage(MSG_LINKING_START);
    }

    public synchronized boolean isUiInForeground() {
        return uiInForeground;
    }

    public void registerStateReceiver() {
        // Registers at most once. Registration is skipped while a companion device is active, and
        // stateReceiver then stays null, so a later call can still register.
        if (stateReceiver == null && !companionDeviceState.isCompanionDeviceActive()) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.talvario.ACTION_USER_ACTIVITY_STILL");
            filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
            filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
            filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
            filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Foreground and permission changes cause a ping, stillness causes a
                    // DEVICE_STILL restart, and a running service causes a restart marked as a
                    // service start. Going to the background only updates the flag.
                    switch (intent.getAction()) {
                        case "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND":
                            CLog.v(TAG, "onEnterForeground");
                            setUiInForeground(true);
                            ping();
                            break;
                        case "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND":
                            CLog.v(TAG, "onEnterBackground");
                            setUiInForeground(false);
                            break;
                        case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                            CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                            ping();
                            break;
                        case "com.talvario.ACTION_USER_ACTIVITY_STILL":
                            CLog.v(TAG, "Received ACTION_USER_ACTIVITY_STILL");
                            restart(BtScanRestart.DEVICE_STILL);
                            break;
                        case "com.talvario.action.ACTION_SERVICE_RUNNING":
                            boolean isServiceRunning = intent.getBooleanExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", false);
                            m_2.o("Received ACTION_SERVICE_RUNNING isRunning=", isServiceRunning, TAG);
                            // arg1 = 1 lets the completion step start the scan service without the
                            // API level or foreground checks.
                            if (isServiceRunning) {
                                ensureHandler();
                                Message message = Message.obtain();
                                message.what = MSG_RESTART_SCAN;
                                // 1 when the restart is caused by the service starting
                                message.arg1 = 1;
                                // represents the trigger
                                message.obj = BtScanRestart.SERVICE_START;
                                scanHandler.sendMessage(message);
                            }
                            break;
                        default:
                            CLog.w(TAG, "Unhandled action: " + intent.getAction());
                    }
                }
            };
            coreEnv.getLocalBroadcastManager().registerReceiver(stateReceiver, filter);
        }
    }

    @Override
    public synchronized void fail() {
        CLog.i(TAG, "trigger fail");
        // The tag registrar is released later, on the handler thread, not inside this call.
        ensureHandler();
        scanHandler.sendEmptyMessage(MSG_BT5_FAIL);
    }

    @Override
    public synchronized void finishLinkingTag() {
        ensureHandler();
        scanHandler.removeMessages(MSG_LINKING_START);
        scanHandler.removeMessages(MSG_LINKING_END);
        scanHandler.sendEmptyMessage(MSG_LINKING_END);
    }

    @Override
    public synchronized BtScanRegistrar getSvrRegistrar() {
        // Created lazily under this object's lock, so the handler thread and callers share a
        // single registrar.
        if (svrRegistrar == null) {
            svrRegistrar = BtScan5SvrRegistrar.create(coreEnv, tagEnv);
        }
        return svrRegistrar;
    }

    @Override
    public synchronized BtScanRegistrar getTagRegistrar() {
        if (tagRegistrar == null) {
            tagRegistrar = BtScan5TagRegistrar.create(coreEnv, tagEnv);
        }
        return tagRegistrar;
    }
    @Override
    public synchronized boolean isTagScanning() {
        return tagScanning;
    }

    @Override
    public synchronized void ping() {
        CLog.d(TAG, "ping");
        ensureHandler();
        scanHandler.sendEmptyMessage(MSG_PING_SCAN);
    }

    @Override
    public synchronized void restart(BtScanRestart trigger) {
        CLog.d(TAG, "restart");
        ensureHandler();
        Message message = Message.obtain();
        message.what = MSG_RESTART_SCAN;
        // 1 when the restart is caused by the service starting
        message.arg1 = 0;
        // represents the trigger
        message.obj = trigger;
        scanHandler.sendMessage(message);
    }

    @Override
    public synchronized void restartIfElapsed(BtScanRestart trigger) {
        CLog.d(TAG, "restartIfElapsed");
        ensureHandler();
        Message message = Message.obtain();
        message.what = MSG_RESTART_SCAN_IF_ELAPSED;
        // 1 when the restart is caused by the service starting
        message.arg1 = 0;
        // represents the trigger
        message.obj = trigger;
        scanHandler.sendMessage(message);
    }

    @Override
    public void run() {
        btScanWorkScheduler.cancelScannerWork(BtScanType.TAG);
        btScanWorkScheduler.cancelScannerWork(BtScanType.SVR);
    }

    @Override
    public void subscribeToScanStartEvent(Observer<BtScanVersion> observer) {
        // An evaluation can emit up to three values, one for each start path that runs.
        scanStartSubject.subscribe(observer);
    }

    @Override
    public synchronized void toggle(String reason, long delayMs) {
        ensureHandler();
        long nowMs = SystemClock.uptimeMillis();
        if (nowMs - lastToggleTime < 30000) {
            CLog.v(TAG, "toggle: " + reason + " (ignored)");
            return;
        }
        lastToggleTime = nowMs;
        CLog.i(TAG, "toggle: " + reason);
        scanHandler.removeMessages(MSG_TOGGLE_OFF);
        scanHandler.sendEmptyMessageDelayed(MSG_TOGGLE_OFF, delayMs);
    }

    /**
     * Set UI to current foreground state
     *
     * @param inForeground true if UI is in foreground, or false if in background
     */
    public synchronized void setUiInForeground(boolean inForeground) {
        // Logs and updates only on a change; the next evaluation picks up the new value through
        // isUiInForeground.
        if (inForeground != uiInForeground) {
            CLog.i(TAG, "isUiInForeground " + uiInForeground + "->" + inForeground);
            uiInForeground = inForeground;
        }
    }

    public synchronized boolean isTagRegistrarInitialized() {
        return tagRegistrar != null;
    }
    public synchronized boolean isSvrRegistrarInitialized() {
        return svrRegistrar != null;
    }

    private void notifyScanStart(BtScanVersion btScanVersion) {
        scanStartSubject.onNext(btScanVersion);
    }

    private synchronized void setTagScanningFlag(boolean tagScanning) {
        this.tagScanning = tagScanning;
    }

    private synchronized void setSvrScanningFlag(boolean svrScanning) {
        this.svrScanning = svrScanning;
    }

    public synchronized boolean isSvrScanning() {
        return svrScanning;
    }

    private void ensureHandler() {
        // Creates the handler thread once, and its looper carries every message. The public
        // callers that post messages hold this object's lock when they call it.
        if (scanHandler == null) {
            CLog.v(TAG, "creating handler");
            ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);
            handlerThread.start();
            scanHandler = new BtScanHandler(handlerThread.getLooper());
        }
    }
}
