/*
 * Runs the telematics service core. A dedicated handler thread receives system and local
 * broadcasts, start commands and its own timed messages, and turns them into trip starts and
 * stops, recording-rate changes, listener state updates and a self-managed shutdown timer. System
 * intents arrive through globalReceiver, which is scheduled on the service thread, and local
 * broadcasts arrive through localReceiver as ON_INTENT_RECEIVED messages; both paths end in
 * LocalServiceHandler.onReceiveIntent. Startup work runs lazily on the first handled message, and
 * shutdown() unregisters the receivers, runs onDestroy and then quits the looper. Computed
 * ServiceState values are posted to the listener on the main thread.
 */
package com.talvario.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Log;

import androidx.activity.StringLogUtils;
import androidx.appcompat.widget.BooleanLogUtils;

import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.cms.VeracodeKt;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.tuple.UITuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.RootUtil;
import com.talvario.sdk.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

class TelematicsManager {
    private static final String TAG = "TelematicsManager";

    /**
     * Upper bound for scheduleServiceShutdown: any longer delay is clamped to 10 minutes, so one
     * keep-alive request can postpone the timeout check by at most that long.
     */
    static final long MAX_SHUTDOWN_DELAY_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Interval at which ACTIVE_TRIP_PING re-broadcasts the trip's start tuple; the chain starts
     * one interval after a trip start and is cancelled when the trip stops.
     */
    static final long ACTIVE_TRIP_PING_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Grace window after the latest start command: a BACKGROUND_SERVICE_LIMIT_TIMEOUT that lands
     * within 30 s of it keeps the service alive, unless a UI setting change has been flagged.
     */
    static final long BG_TIMEOUT_WINDOW_MS = TimeUnit.SECONDS.toMillis(30);

    private final CoreEnv coreEnv;
    private final CmtServiceListener serviceListener;
    private final Watchdog watchdog;
    private final AppAnalyticsManager analytics;
    private final TagController tagController;
    private final DriveDb driveDb;
    private final CurrentTripRecorder wakeMonitor;
    private final DistractionMonitor activityTracker;
    private final DistractionBtMonitor tripLogger;
    private final PhoneOnlyStartDetector driveSession;
    private final PhoneOnlyStopDetector detectorManager;
    private final CmtLocationManager locationManager;
    private final CmsProvider cmsProvider;
    private final FleetScheduleManager fleetSchedule;
    private final ImpactManager recordingGate;
    private final GateController gateController;
    private final AnomalyChecker anomalyChecker;
    private final Syncher syncher;
    private final StillnessDetector stillnessDetector;
    private final StandbyModeManager standbyMode;
    private final BatteryMonitor batteryMonitor;
    private final TickUploader tickUploader;
    private final LiveTracker liveTracker;
    private final SensorMonitor phoneSensorsPrimary;
    private final SensorMonitor phoneSensorsSecondary;
    private final BroadcastSender2 healthMonitor;
    private final NonStartManager nonStartManager;
    private final CountryValidator countryValidator;

    /**
     * Main-thread handler; listener updates and redisplays are posted here, so serviceListener is
     * called on the main looper rather than on the service thread.
     */
    private final Handler handler;

    private final int RETRY_LIMIT = 4;

    private final int MAX_RECORDING_LEVEL = 2;
    private final int MIN_RECORDING_LEVEL = 2;

    /**
     * Base interval of 10 s; after each trip start or stop the heartbeat is re-armed at three
     * times this, 30 s.
     */
    private final long MIN_INTERVAL_MS = 10 * 1000;

    /**
     * Elapsed-realtime at construction, used for the run-duration figure logged by onDestroy.
     */
    private long startElapsedMs = 0;
    /**
     * Elapsed-realtime of the last start command that carried an action; the background timeout
     * measures BG_TIMEOUT_WINDOW_MS from it.
     */
    private long lastStartCommandMs = 0;
    /**
     * Latest pending shutdown-check deadline in elapsed-realtime; scheduleServiceShutdown only
     * ever moves it later.
     */
    private long shutdownDeadlineMs = 0;

    /**
     * Service-thread handler, created in the constructor after its thread starts; both broadcast
     * receivers deliver to it.
     */
    private final LocalServiceHandler localHandler;
    /**
     * Guards unregisterReceivers so a repeated shutdown() does not unregister the receivers a
     * second time.
     */
    private boolean receiversRegistered = false;

    /**
     * Last reported free-memory percentage; -1 lies outside the 0–100 range, so the first
     * getMemorySummary call always produces a report.
     */
    private int lastMemoryPercent = -1;

    /**
     * Last trim level handled; -1 is not a trim level, so the first onTrimMemory callback always
     * gets through.
     */
    private int lastTrimLevel = -1;

    /**
     * Builds a one-line memory report in megabytes and returns null when the free percentage
     * equals the last reported one, so text is produced only when the truncated percentage
     * changes. Example: availMem of 1536 MB out of totalMem 4096 MB gives 0.375 × 100, truncated
     * to pct=37; a later call that is still at 37 returns null. Any exception is logged and its
     * message returned in place of the report.
     */
    private String getMemorySummary() {
        try {
            ActivityManager am = (ActivityManager) coreEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);

            // The float cast keeps the ratio fractional before scaling; dividing the two longs
            // directly would give 0 whenever availMem is below totalMem.
            int percent = (int) ((float) memoryInfo.availMem / memoryInfo.totalMem * 100.0F);
            if (percent == lastMemoryPercent) {
                return null;
            } else {
                lastMemoryPercent = percent;
            }
            // Each byte count is divided by 1024 × 1024, so avail, threshold and totalMem appear
            // as whole megabytes, rounded down.
            return "avail=" + (memoryInfo.availMem / (1024 * 1024)) + " lowMemory=" + memoryInfo.lowMemory +
                    " threshold=" + (memoryInfo.threshold  / (1024 * 1024)) +
                    " totalMem=" + (memoryInfo.totalMem / (1024 * 1024)) +
                    " pct=" + percent;
        } catch (Exception e) {
            CLog.e(TAG, "getMemorySummary", e);
            return e.getMessage();
        }
    }

    /**
     * Logs each trim level only when it differs from the previous one, together with a memory
     * summary; that summary is null when the free percentage has not changed since the last
     * report, and the log line then ends in null. Nothing in this method releases memory.
     */
    public void onTrimMemory(int level) {
        if (level == lastTrimLevel) {
            // fast return for the most common case
            return;
        } else {
            lastTrimLevel = level;
        }

        // only evaluate memory summary here once
        String memorySummary = getMemorySummary();

        switch (level) {
            case Application.TRIM_MEMORY_COMPLETE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_COMPLETE " + memorySummary);
                break;

            case Application.TRIM_MEMORY_MODERATE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_MODERATE " + memorySummary);
                break;

            case Application.TRIM_MEMORY_BACKGROUND:
                CLog.v(TAG, "onTrimMemory TRIM_MEMORY_BACKGROUND " + memorySummary);
                break;

            case Application.TRIM_MEMORY_RUNNING_MODERATE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_MODERATE " + memorySummary);
                break;

            case Application.TRIM_MEMORY_RUNNING_LOW:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_LOW " + memorySummary);
                break;

            case Application.TRIM_MEMORY_RUNNING_CRITICAL:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_CRITICAL " + memorySummary);
                break;

            case Application.TRIM_MEMORY_UI_HIDDEN:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_UI_HIDDEN " + memorySummary);
                break;

            // Levels not listed above are logged at warning level without the memory summary.
            default:
                CLog.w(TAG, "onTrimMemory unknown level=" + level);
                break;
        }
    }

    /**
     * Passes start commands that carry an action to the service thread as ON_START_COMMAND, and
     * handleMessage hands them to onReceiveIntent; null intents and intents without an action are
     * only logged.
     */
    public void onStartCommand(Intent startIntent, int flags, int startId) {
        CLog.d(TAG, "onStartCommand startIntent=" + startIntent);
        if (startIntent != null && startIntent.getAction() != null) {
            // The receipt time is stored before queuing, so the background-timeout grace window
            // counts from this command even if the message waits in the queue.
            lastStartCommandMs = Clock.elapsedRealtime();
            Message msg = Message.obtain();
            msg.what = LocalServiceHandler.ON_START_COMMAND;
            msg.obj = startIntent;
            localHandler.sendMessage(msg);
            return;
        }
        CLog.w(TAG, "onStartCommand: " + startIntent);
    }

    /**
     * Carries a trip's start tuple together with its raw-mode tuple, so each PUSH_DRIVE_START_TICK
     * can re-record both.
     */
    public static class StartStopPair {
        final StartStopTuple startStop;
        final RawModeTuple rawMode;

        public StartStopPair(StartStopTuple startStop, RawModeTuple rawMode) {
            this.startStop = startStop;
            this.rawMode = rawMode;
        }
    }

    // handles messages and intents on the service thread
    public class LocalServiceHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Tracks the drive being recorded: changeRecordingLevel opens or ends a drive and returns
         * its id, and getCurrentDrive is used to match a sensed tag to the running trip.
         */
        private final PendingDriveManager tripWriter;
        private final EngineEventListener engineListener;
        /**
         * Partial wake lock that is not reference counted, so one release frees it however many
         * times it was acquired; every acquire in this class passes a timeout.
         */
        private final PowerManager.WakeLock wakeLock;
        /**
         * True while the filter engine runs at trip rate; raiseRecordingLevel and
         * lowerRecordingLevel test it so a repeated call changes nothing.
         */
        boolean recordingLevelHigh;

        /**
         * Sequence number stamped on start, stop and tick tuples; reset to 1 at each trip start
         * and incremented after each use.
         */
        private int tupleCount = 1;

        /**
         * Becomes true once onLooperPrepared has run for the first handled message.
         */
        private boolean started = false;
        /**
         * Set by onDestroy under the TelematicsManager lock; once true, handleMessage drops every
         * message and a second onDestroy returns at once, so teardown runs a single time.
         */
        private boolean aborting = false;

        /**
         * Copy of the token state, seeded from the user manager and then changed on the service
         * thread by the ON_AUTH and ON_NO_AUTH cases.
         */
        private boolean authenticated = false;
        private boolean passcoded = false;
        /**
         * Result of the last heartbeat country check; set back to true after every start or stop
         * until the next heartbeat checks again.
         */
        private boolean validCountry = true;
        /**
         * Token-expiry subscription, disposed in onDestroy.
         */
        private Disposable authSubscription = null;
        /**
         * Set by ACTION_UI_SETTING_CHANGED so the next background timeout skips the start-command
         * grace window; cleared only when a timeout decides to keep the service alive.
         */
        private boolean uiSettingChanged = false;
        /**
         * Non-start reasons sent with the last listener notification; lets notifyListener notify
         * again for a repeated SUSPENDED state when only the reasons differ.
         */
        private List<NonStartReasons> lastNonStartReasons = null;

        /**
         * Removing a queued IN_TRIP_PING before posting keeps at most one pending; the new one
         * fires 10 s later and re-arms itself while a drive is active.
         */
        public void scheduleInTripPing() {
            removeMessages(IN_TRIP_PING);
            sendEmptyMessageDelayed(IN_TRIP_PING, TimeUnit.SECONDS.toMillis(10));
        }

        // message types
        public static final int ALARM_HEARTBEAT = 9001;
        /**
         * BACKGROUND_SERVICE_LIMIT_TIMEOUT is the single shutdown-check message; every place that
         * sends it first removes the queued one, so checks never pile up.
         */
        public static final int BACKGROUND_SERVICE_LIMIT_TIMEOUT = 9002;
        public static final int IN_TRIP_PING = 9003;
        public static final int ACTION_TAG_SENSED_TIMEOUT = 9004;
        public static final int ON_START_COMMAND = 9005;
        public static final int ON_INTENT_RECEIVED = 9006;
        public static final int ON_AUTH = 9007;
        public static final int ON_NO_AUTH = 9008;
        public static final int NOTIFY_WATCHDOG = 9009;
        public static final int ACTIVE_TRIP_PING = 9010;
        public static final int PUSH_DRIVE_START_TICK = 9011;
        public static final int PUSH_TAG_STATUS_TICK = 9012;

        /**
         * Runs on the thread that builds TelematicsManager, not on the service thread: creates the
         * wake lock, seeds authenticated, builds the pending-drive writer and subscribes to
         * token-expiry updates.
         */
        public LocalServiceHandler(Looper looper) {
            super("CmtServiceThread", looper);
            PowerManager pm = (PowerManager) coreEnv.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TelematicsManager:SERVICE");
            wakeLock.setReferenceCounted(false);
            authenticated = coreEnv.getUserManager().isAuthenticated();

            tripWriter = new PendingDriveManager(coreEnv.getTupleWriter(), wakeMonitor, driveDb, InterruptedTripManager.getInstance(coreEnv.getContext()),
                    coreEnv.getInternalConfiguration());

            // keep track of auth state
            coreEnv.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    authSubscription = d;
                }

                @Override
                public void onNext(Long tokenExpiry) {
                    // Any expiry above zero counts as authenticated; zero or a negative value
                    // counts as not authenticated.
                    boolean auth = tokenExpiry > 0;
                    if (auth != authenticated) {
                        CLog.v(TAG, "LocalServiceHandler auth " + authenticated + "->" + auth);
                        localHandler.sendEmptyMessage(auth ? ON_AUTH : ON_NO_AUTH);
                    }
                }
            });

            // Engine event listener, installed in onLooperPrepared and cleared in onDestroy.
            engineListener = new PhoneEngineListener();
        }

        /**
         * Used when a trip ends to allow filter-engine clock jumps again after
         * applyClockJumpControl may have blocked them.
         */
        private void enableClockJumps() {
            coreEnv.getFilterEngine().allowClockJumps(true);
        }

        /**
         * One-time startup that handleMessage runs before the first message's own case. Listener
         * installation must succeed first, since a failure aborts with FilterEngineException; then
         * the engine is reconfigured, the network checked, passcode and detector state loaded, the
         * one-minute heartbeat started, the device marked not still and the syncher poked. A first
         * shutdown check is armed a minute out, the listener gets a fresh state unless it already
         * shows recording or searching, the running broadcast is sent and the watchdog is poked 15
         * s later.
         */
        private void onLooperPrepared() {
            try {
                coreEnv.getFilterEngine().setListeners(() -> onDuplicateEngine(), engineListener);
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to set listeners in filterengine: " + e.getMessage());
                throw new FilterEngineException(e);
            }

            coreEnv.getFilterEngine().reconfigureFilterEngineIfNecessary(false);
            anomalyChecker.checkNetworkEnvironmentNow(false);

            CLog.v(TAG, "onLooperPrepared start");
            updatePasscodedState();
            reinitializeDriveDetector();
            // start the heartbeat
            localHandler.sendEmptyMessageDelayed(ALARM_HEARTBEAT, TimeUnit.MINUTES.toMillis(1));
            stillnessDetector.setNotStill(StillnessDetector.Trigger.SERVICE_LAUNCH);
            syncher.poke(new SyncCallback() {
                @Override
                public void finished(boolean requestReschedule) {
                    CLog.i(TAG, "syncher finished needsReschedule=" + requestReschedule);
                }
            });

            // The startup log records versions, user and shortened device id, passcode, standby
            // and stillness, tagged AUTH or NOAUTH by the current auth state.
            StringLogUtils.appendAndLog(new StringBuilder("onLooperPrepared app_version=")
                    .append(coreEnv.getConfiguration().getAppVersion())
                    .append(" sdk_version=").append(coreEnv.getConfiguration().getSdkVersion())
                    .append(" userid=").append(coreEnv.getUserManager().getUserID())
                    .append(" deviceid=").append(StringUtils.getShortenedString(coreEnv.getConfiguration().getDeviceID()))
                    .append(" isPasscoded=").append(passcoded)
                    .append(" standby=").append(standbyMode.isInStandby())
                    .append(" still=").append(stillnessDetector.isStill())
                    .append(" "), authenticated ? "AUTH" : "NOAUTH", TAG);
            // This first deadline makes an idle service re-evaluate whether to stop about one
            // minute after startup.
            scheduleServiceShutdown(TimeUnit.MINUTES.toMillis(1));

            {
                // keep the current state while recording or searching
                ServiceState serviceState = serviceListener.getServiceState();
                if (serviceState != ServiceState.ACTIVE_RECORDING && serviceState != ServiceState.ACTIVE_SEARCHING) {
                    refreshServiceState();
                }
            }

            broadcastServiceRunning(true);
            healthMonitor.onServiceStart();
            // NOTIFY_WATCHDOG is sent only here, so the watchdog gets a single poke 15 s after
            // startup.
            sendEmptyMessageDelayed(NOTIFY_WATCHDOG, TimeUnit.SECONDS.toMillis(15));

            CLog.v(TAG, "onLooperPrepared end");
        }

        /**
         * Duplicate-engine callback handed to the filter engine; it logs and returns true.
         */
        private boolean onDuplicateEngine() {
            Log.e(TAG, "Duplicate engine thread detected.. aborting");
            return true;
        }

        /**
         * Runs on the main thread and re-sends the listener's current state unchanged; when no
         * state has been set yet there is nothing to resend, so it only warns.
         */
        private void notifyListenerRedisplay() {
            ServiceState serviceState = serviceListener.getServiceState();
            if (serviceState != null) {
                CLog.i(TAG, "notifyListener: redisplay " + serviceState);
                serviceListener.onStateChanged(serviceState);
            } else {
                CLog.w(TAG, "notifyListener: redisplay failure because no prior state");
            }
        }

        /**
         * Computes the state on the service thread, then posts it with the current non-start
         * reasons to the main thread for comparison and delivery.
         */
        private void refreshServiceState() {
            postNotifyListener(computeServiceState(), nonStartManager.getNonStartReasons());
        }

        /**
         * Teardown that runs once, guarded by aborting. It disposes the auth subscription, lowers
         * the recording rate, releases the wake lock, ends an active drive's recording level as
         * FORCED, stops location work, broadcasts not-running, notifies ServiceUtils, shuts the
         * tag controller down and clears the engine listeners.
         */
        private void onDestroy() {
            synchronized (TelematicsManager.this) {
                if (aborting) {
                    return;
                } else {
                    aborting = true;
                }
            }
            if (authSubscription != null && !authSubscription.isDisposed()) {
                authSubscription.dispose();
            }
            CLog.i(TAG, "onDestroy start, ran for " + (Clock.elapsedRealtime() - startElapsedMs));
            // Lowering the rate takes a one-minute wake lock, and the release just below frees it
            // at once because the lock is not reference counted.
            localHandler.lowerRecordingLevel();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // The start method is cleared before activateRecordingLevelChange, which picks HIGH or
            // LOW from CmtService.isInDrive() rather than from its argument.
            if (CmtService.isInDrive()) {
                CmtService.clearStartMethod();
                activateRecordingLevelChange(DriveStartStopMethod.FORCED);
            }
            locationManager.onServiceStop();
            broadcastServiceRunning(false);
            ServiceUtils.onServiceStopped(TAG, coreEnv.getContext());

            TagController.shutdown();
            // A failure here is rethrown as FilterEngineException after all earlier cleanup has
            // already run; only the closing toast and log are skipped.
            try {
                coreEnv.getFilterEngine().setListeners(null, null);
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to clear listeners from filterengine: " + e.getMessage());
                throw new FilterEngineException(e);
            }

            DebugUtils.toast(coreEnv.getContext(), TAG, "Stopped Driving Monitor", false);
            CLog.i(TAG, "onDestroy finished");
        }

        /**
         * Hands the redisplay to the main thread, where the listener is read and called.
         */
        private void scheduleRedisplay() {
            handler.post(() -> notifyListenerRedisplay());
        }

        /**
         * Chooses the active detector from the configured type: TAG and EXTERNAL_WITH_TAG enable
         * only the tag controller, PHONE_ONLY enables only the phone-only stop detector, and any
         * other type enables neither. With detection switched off both are disabled, and an active
         * trip is ended first through a FORCED stop message that this thread handles later.
         */
        private void reinitializeDriveDetector() {
            DriveDetectorType newDetector = coreEnv.getConfiguration().getActiveDriveDetector();
            boolean isDetectionActive = coreEnv.getUserManager().isDriveDetectionActive();
            StringLogUtils.appendAndLog(new StringBuilder("reinitializeDrivingDetector detector=").append(newDetector)
                    .append(" isDetectionActive=").append(isDetectionActive)
                    .append(" inDrive=").append(CmtService.isInDrive()).append(" "), authenticated ? "AUTH" : "NOAUTH", TAG);
            if (isDetectionActive) {
                if (newDetector == DriveDetectorType.EXTERNAL_WITH_TAG || newDetector == DriveDetectorType.TAG) {
                    detectorManager.setValue(false);
                    tagController.setValue(true);
                } else if (newDetector == DriveDetectorType.PHONE_ONLY) {
                    detectorManager.setValue(true);
                    tagController.setValue(false);
                } else {
                    // external only
                    detectorManager.setValue(false);
                    tagController.setValue(false);
                }
            } else {
                if (CmtService.isInDrive()) {
                    CLog.i(TAG, "Stopping active trip");
                    sendStopTrip(DriveStartStopMethod.FORCED);
                }
                detectorManager.setValue(false);
                tagController.setValue(false);
            }
        }

        /**
         * Switches the filter engine to trip rate once: takes a four-minute wake lock, sets rate 1
         * when phone telematics logging is enabled and rate 0 otherwise, then records the change.
         * If the engine throws, the error is rethrown as FilterEngineException and
         * recordingLevelHigh stays false, so a later call tries again.
         */
        private synchronized void raiseRecordingLevel() {
            if (!recordingLevelHigh) {
                CLog.v(TAG, "Setting recordingLevel to HIGH");
                wakeLock.acquire(TimeUnit.MINUTES.toMillis(4));

                int level = coreEnv.getInternalConfiguration().isPhoneTelematicsLoggingEnabled() ? 1 : 0;
                try {
                    coreEnv.getFilterEngine().setRate(level);
                } catch (Exception e) {
                    CLog.e(TAG, "exception thrown when trying to set rate in filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }

                recordingLevelHigh = true;
            } else {
                CLog.v(TAG, "recordingLevel already HIGH");
            }
        }

        /**
         * Counterpart of raiseRecordingLevel: takes a one-minute wake lock and sets rate 0; an
         * engine failure is rethrown and leaves recordingLevelHigh true.
         */
        private synchronized void lowerRecordingLevel() {
            if (recordingLevelHigh) {
                CLog.v(TAG, "Setting recordingLevel to LOW");
                wakeLock.acquire(TimeUnit.MINUTES.toMillis(1));
                try {
                    coreEnv.getFilterEngine().setRate(0);
                } catch (Exception e) {
                    CLog.e(TAG, "exception thrown when trying to set rate in filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }
                recordingLevelHigh = false;
            } else {
                CLog.v(TAG, "recordingLevel already LOW");
            }
        }

        /**
         * Marks the app passcoded when the configured API key is non-empty; nothing here clears
         * the flag, and it is read only by the startup log.
         */
        private void updatePasscodedState() {
            if (!coreEnv.getConfiguration().getApiKey().equals("")) {
                this.passcoded = true;
                CLog.d(TAG, "app has been passcoded");
            } else {
                CLog.d(TAG, "app has not been passcoded");
            }
        }

        /**
         * Every message first checks aborting under the TelematicsManager lock and is dropped once
         * onDestroy has begun; the first message that gets through triggers onLooperPrepared
         * before its own case runs.
         */
        @Override
        public void handleMessage(Message msg) {
            CLog.v(TAG, "Received " + msg);
            synchronized (TelematicsManager.this) {
                if (aborting) {
                    CLog.i(TAG, "Dropping " + msg + " because aborting");
                    return;
                }
            }
            if (!started) {
                onLooperPrepared();
                started = true;
            }

            switch (msg.what) {
                // The heartbeat re-arms itself every minute. When country validity flips either
                // way, an active drive is stopped with INVALID_LOCATION and a matching event is
                // recorded.
                case ALARM_HEARTBEAT:
                    setEvent("HEARTBEAT");

                    // reschedule the heartbeat
                    localHandler.removeMessages(ALARM_HEARTBEAT);
                    localHandler.sendEmptyMessageDelayed(ALARM_HEARTBEAT, TimeUnit.MINUTES.toMillis(1));

                    boolean newValidCountry = countryValidator.isValidCountry();
                    if (validCountry != newValidCountry) {
                        CLog.i(TAG, "isValidCountry " + validCountry + "->" + newValidCountry);
                        validCountry = newValidCountry;
                        if (CmtService.isInDrive()) {
                            CLog.i(TAG, "Stopping drive because we have left a valid country");
                            sendStopTrip(DriveStartStopMethod.INVALID_LOCATION);
                        }

                        if (validCountry) {
                            coreEnv.getEventsManager().record(DeviceEvent.VALID_COUNTRY);
                        } else {
                            coreEnv.getEventsManager().record(DeviceEvent.INVALID_COUNTRY);
                        }
                    }

                    // During a trip in a valid country, each beat extends location tracking by 120
                    // s, renews the four-minute wake lock, logs Wi-Fi and counts sensor start
                    // requests; in-drive checks run unless the trip was started manually.
                    if (CmtService.isInDrive() && validCountry) {
                        CLog.d(TAG, "Refreshing wake lock");
                        locationManager.continueTrip(120000L);
                        wakeLock.acquire(TimeUnit.MINUTES.toMillis(4));
                        coreEnv.getTupleWriter().logWiFi("heartbeat");
                        phoneSensorsPrimary.countStartRequest();
                        phoneSensorsSecondary.countStartRequest();
                        DriveStartStopMethod method = CmtService.getStartMethod();
                        if (DriveStartStopMethod.MANUAL != method) {
                            detectorManager.performInDriveChecks();
                        }
                    }
                    break;

                // Fires five minutes after a tag was sensed without a trip starting; it builds a
                // tag stop tuple and routes it back through ON_INTENT_RECEIVED as a
                // START_STOP_CHANGE, so it passes the same checks as any other stop.
                case ACTION_TAG_SENSED_TIMEOUT: {
                    setEvent("ACTION_TAG_SENSED_TIMEOUT");
                    CLog.i(TAG, "Trip not started after sensing tag. Stopping.");
                    StartStopTuple startStopTuple = StartStopTuple.getTagStop(true);
                    startStopTuple.setCount(tupleCount++);
                    final Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE").putExtra("com.talvario.extra.START_STOP_CHANGE", startStopTuple);
                    sendMessage(obtainMessage(ON_INTENT_RECEIVED, intent));
                } break;

                // Decides whether the service may stop. Keep-alive reasons are checked in order:
                // an active drive, the foreground preference, the 30 s grace after the last start
                // command (skipped once a UI setting changed), an active impact, an on-duty fleet
                // user, and a connected or connecting tag. Only when none holds does the service
                // stop and the case return; otherwise the UI flag is cleared and the check runs
                // again in 30 s.
                case BACKGROUND_SERVICE_LIMIT_TIMEOUT: {
                    setEvent("BACKGROUND_SERVICE_LIMIT_TIMEOUT");
                    long elapsed = Clock.elapsedRealtime() - lastStartCommandMs;
                    CLog.v(TAG, "BACKGROUND_SERVICE_LIMIT_TIMEOUT ******** " +
                            "inDrive=" + CmtService.isInDrive() +
                            " fgMode=" + coreEnv.getConfiguration().isUserPreferenceServiceForeground() +
                            " fleetOnDuty=" + (coreEnv.getConfiguration().isFleetUser() && !fleetSchedule.isOffDuty()) +
                            " impact=" + gateController.isImpactActive() +
                            " tagConn=" + TagController.isConnected() +
                            " elapsed=" + elapsed);

                    if (CmtService.isInDrive()) {
                        CLog.di(TAG, "bgtimeout", "in drive");
                    } else if (coreEnv.getConfiguration().isUserPreferenceServiceForeground()) {
                        CLog.di(TAG, "bgtimeout", "isRunningServiceInForegroundPreferred");
                    } else if (elapsed < BG_TIMEOUT_WINDOW_MS && !uiSettingChanged) {
                        CLog.di(TAG, "bgtimeout", "elapsed");
                    } else if (gateController.isImpactActive()) {
                        CLog.di(TAG, "bgtimeout", "impact");
                    } else if (coreEnv.getConfiguration().isFleetUser() && !fleetSchedule.isOffDuty()) {
                        CLog.di(TAG, "bgtimeout", "fleet");
                    } else if (TagController.isConnected()) {
                        CLog.di(TAG, "bgtimeout", "tagConnected");
                    } else if (TagController.isConnecting()) {
                        CLog.di(TAG, "bgtimeout", "tagConnecting");
                    } else {
                        stopService("BACKGROUND_SERVICE_LIMIT_TIMEOUT");
                        return;
                    }

                    uiSettingChanged = false;
                    scheduleServiceShutdown(TimeUnit.SECONDS.toMillis(30));
                }
                    break;

                // Records all distraction states every 10 s while a drive runs; once the drive has
                // ended the ping is not re-armed.
                case IN_TRIP_PING:
                    setEvent("IN_TRIP_PING");
                    activityTracker.recordAllStates();
                    if (CmtService.isInDrive()) {
                        // keep pinging until stopped
                        scheduleInTripPing();
                    }
                    break;

                // Start commands and received broadcasts share one intent path; the two codes
                // differ only in the event name recorded.
                case ON_START_COMMAND:
                    setEvent("ON_START_COMMAND");
                    onReceiveIntent((Intent) msg.obj);
                    break;

                case ON_INTENT_RECEIVED:
                    setEvent("ON_INTENT_RECEIVED");
                    onReceiveIntent((Intent) msg.obj);
                    break;

                // Only the flag changes on sign-in; no detector setup or state refresh happens in
                // this case.
                case ON_AUTH:
                    setEvent("ON_AUTH");
                    authenticated = true;
                    break;

                // Losing the token also ends an active drive's recording level, reconfigures the
                // detectors and refreshes the listener, all through deregisterDevice.
                case ON_NO_AUTH:
                    setEvent("ON_NO_AUTH");
                    authenticated = false;

                    deregisterDevice();
                    break;

                case NOTIFY_WATCHDOG:
                    setEvent("NOTIFY_WATCHDOG");
                    watchdog.poke();
                    break;

                // Re-broadcasts the trip's start tuple and re-posts itself with the same tuple
                // every minute; a trip stop removes the pending ping.
                case ACTIVE_TRIP_PING:
                    setEvent("ACTIVE_TRIP_PING");
                    coreEnv.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTIVE_TRIP_PING")
                            .putExtra("com.talvario.extra.START_STOP_CHANGE", (StartStopTuple) msg.obj));
                    Message ping = Message.obtain();
                    ping.what = ACTIVE_TRIP_PING;
                    ping.obj = msg.obj;
                    localHandler.sendMessageDelayed(ping, TelematicsManager.ACTIVE_TRIP_PING_DELAY_MS);
                    break;

                // Re-records the trip's start and raw-mode tuples, stamping the start tuple with
                // the next sequence number each time. Example: the start tuple is first recorded
                // with count 1, so the first tick stamps it 2 and the next one 3. A trip start
                // posts the first tick and a trip stop removes the pending one.
                case PUSH_DRIVE_START_TICK: {
                    setEvent("PUSH_DRIVE_START_TICK");
                    StartStopPair pair = (StartStopPair) msg.obj;
                    pair.startStop.setCount(tupleCount++);
                    coreEnv.getTupleWriter().record(pair.startStop);
                    coreEnv.getTupleWriter().record(pair.rawMode);
                    long next = coreEnv.getInternalConfiguration().getPushDriveStartTickFrequencyMillis();
                    if (next > 0 ) {
                        // The tick re-posts with a fresh pair while getPushDriveStartTickFrequencyMillis() is
                        // above 0. A value of 0 or less makes it a one-shot.
                        sendMessageDelayed(obtainMessage(PUSH_DRIVE_START_TICK, new StartStopPair(pair.startStop, pair.rawMode)), next);
                    }
                } break;

                // Pushes the tag status as JSON to the filter engine and, when the configured
                // frequency is positive, re-posts the same status after that delay. A push failure
                // is rethrown as FilterEngineException out of handleMessage, and the tick is then
                // not re-posted.
                case PUSH_TAG_STATUS_TICK: {
                    setEvent("PUSH_TAG_STATUS_TICK");
                    TagStatus tagStatus = (TagStatus) msg.obj;
                    long next = coreEnv.getInternalConfiguration().getPushDriveTagStatusTickFrequencyMillis();
                    try {
                        CLog.v(TAG, "pushJson: tag_status:" + GsonHelper.getGson().toJson(tagStatus));
                        coreEnv.getFilterEngine().pushJSON("tag_status", GsonHelper.getGson().toJson(tagStatus));
                        if (next > 0) {
                            sendMessageDelayed(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus), next);
                        }
                    } catch (Exception ex) {
                        CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine", ex);
                        throw new FilterEngineException(ex);
                    }
                } break;

                default:
                    setEvent("UNKNOWN");
                    CLog.w(TAG, "received unhandled message");
            }
        }

        /**
         * Queues the stop as a START_STOP_CHANGE intent on this thread instead of handling it
         * inline, so it runs through onReceiveIntent's checks after the current message finishes.
         */
        private void sendStopTrip(DriveStartStopMethod method) {
            // stop drive
            Message message = Message.obtain();
            message.what = ON_INTENT_RECEIVED;
            final Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
            StartStopTuple startStopTuple = StartStopTuple.getStop(method);
            intent.putExtra("com.talvario.extra.START_STOP_CHANGE", startStopTuple);
            message.obj = intent;
            localHandler.sendMessage(message);
        }

        /**
         * Blocks clock jumps for a trip only when clock-jump control is enabled in the
         * configuration; otherwise the engine keeps its current setting.
         */
        private void applyClockJumpControl() {
            if (coreEnv.getInternalConfiguration().isFilterEngineClockJumpControlEnabled()) {
                coreEnv.getFilterEngine().allowClockJumps(false);
            }
        }

        /**
         * Handles sign-out: an active drive has its start method cleared and its recording level
         * recomputed with no method, then detectors are reconfigured and the listener is
         * refreshed.
         */
        private void deregisterDevice() {
            CLog.i(TAG, "DeregisterDevice start");
            if (CmtService.isInDrive()) {
                CmtService.clearStartMethod();
                activateRecordingLevelChange(null);
                CLog.i(TAG, "Stopped drive");
            }

            reinitializeDriveDetector();
            refreshServiceState();

            CLog.d(TAG, "DeregisterDevice end");
        }

        /**
         * Derives the listener state by priority. Signed out gives NO_AUTH. In a drive the state
         * is ACTIVE_RECORDING, lowered to ACTIVE_RECORDING_REDUCED_POWER on low battery, standby
         * or power save. When idle, the first match wins among GPS searching, non-start reasons,
         * missing or disabled location (both skipped when isNoLoEnabled is true), missing activity
         * permission, standby, power save and low battery, else ACTIVE_IDLE. An active impact then
         * overrides any authenticated state.
         */
        private ServiceState computeServiceState() {
            ServiceState state = ServiceState.NO_AUTH;
            if (authenticated) {
                if (CmtService.isInDrive()) {
                    // Recording
                    state = ServiceState.ACTIVE_RECORDING;

                    if (!batteryMonitor.evaluateBatteryOk(false)
                            || standbyMode.isInStandby()
                            || BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext())){
                        state = ServiceState.ACTIVE_RECORDING_REDUCED_POWER;
                        CLog.v(TAG, "notifyListener: ACTIVE_RECORDING_REDUCED_POWER");
                    }
                } else {
                    // Idle
                    state = ServiceState.ACTIVE_IDLE;
                    if (locationManager.isGpsActive()) {
                        state = ServiceState.ACTIVE_SEARCHING;
                    } else if (!nonStartManager.getNonStartReasons().isEmpty() ) {
                        state = ServiceState.SUSPENDED;
                    } else if (!coreEnv.getConfiguration().isNoLoEnabled() && !PermissionUtils.hasFullGpsPermissions(coreEnv.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING;
                    } else if (!coreEnv.getConfiguration().isNoLoEnabled() && !PermissionUtils.isGpsEnabled(coreEnv.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_LOCATION_DISABLED;
                    } else if (!PermissionUtils.hasUserActivityPermissions(coreEnv.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING;
                    } else if(standbyMode.isInStandby()) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_STANDBY;
                    } else if (BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_POWER_SAVE;
                    } else if (!batteryMonitor.evaluateBatteryOk(false)) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_LOW_BATTERY;
                    }
                }
                if (gateController.isImpactActive()) {
                    // Always override the state with the impact state if impact is true.
                    state = ServiceState.ACTIVE_IMPACT;
                }
            }
            return state;
        }

        /**
         * Hands state and reasons to the main thread, where notifyListener compares them with the
         * listener's current state.
         */
        private void postNotifyListener(ServiceState state, List<NonStartReasons> nonStartReasons) {
            handler.post(() -> {
                notifyListener(state, nonStartReasons);
            });
        }

        /**
         * Notifies only on a change: a different state, or SUSPENDED again with a non-null reasons
         * list that equalLists reports as different from the last one sent. lastNonStartReasons is
         * updated only when a notification goes out, and a null reasons list never triggers a
         * repeat SUSPENDED notification.
         */
        private void notifyListener(ServiceState state, List<NonStartReasons> nonStartReasons) {
            ServiceState oldState = serviceListener.getServiceState();
            if (oldState != state || (state == ServiceState.SUSPENDED && nonStartReasons != null && NonStartReasons.equalLists(nonStartReasons, lastNonStartReasons) == false)) {
                CLog.i(TAG, "notifyListener: " + oldState + " (" + lastNonStartReasons + ")->" + state + " (" + nonStartReasons + ")");
                lastNonStartReasons = nonStartReasons;
                serviceListener.onStateChanged(state);
            } else {
                CLog.v(TAG, "notifyListener: " + state + " (unchanged)");
            }
        }

        /**
         * Local broadcast telling app components whether the service is running; sent true at
         * startup and false in onDestroy.
         */
        public void broadcastServiceRunning(boolean on) {
            Intent intent = new Intent("com.talvario.action.ACTION_SERVICE_RUNNING");
            intent.putExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", on);
            coreEnv.getLocalBroadcastManager().sendBroadcast(intent);
        }

        /**
         * Stops the watchdog first, then asks the health monitor to stop the Service; when the
         * context is not a Service, onDestroy runs directly here instead.
         */
        private void stopService(String trigger) {
            watchdog.stop();
            if (coreEnv.getContext() instanceof Service) {
                CLog.i(TAG, "stopSelf: " + trigger);
                healthMonitor.requestStop();
            } else {
                CLog.w(TAG, "Cannot stopSelf because context is not a Service, trigger=" + trigger);
                onDestroy();
            }
        }

        /**
         * Pushes the shutdown check later but never earlier: zero is ignored, delays above ten
         * minutes are clamped, and a deadline earlier than the pending one is discarded; otherwise
         * the queued timeout is replaced. Example: with a check due at 100 s, a 30 s request made
         * at 50 s gives 80 s and is ignored, while a 60 s request gives 110 s and replaces it.
         */
        public void scheduleServiceShutdown(long delayMs) {
            if (delayMs == 0) {
                return;
            } else if (delayMs > MAX_SHUTDOWN_DELAY_MS) {
                delayMs = MAX_SHUTDOWN_DELAY_MS;
            }
            long newDeadline =  Clock.elapsedRealtime() + delayMs;
            if (shutdownDeadlineMs > newDeadline) {
                CLog.v(TAG, "scheduleServiceShutdown " + delayMs + " ignored");
            } else {
                CLog.v(TAG, "scheduleServiceShutdown " + delayMs + " used");
                shutdownDeadlineMs = newDeadline;
                removeMessages(TelematicsManager.LocalServiceHandler.BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                sendEmptyMessageDelayed(TelematicsManager.LocalServiceHandler.BACKGROUND_SERVICE_LIMIT_TIMEOUT, delayMs);
            }
        }

        /**
         * Applies the trip or idle recording level chosen by CmtService.isInDrive(), not by the
         * argument. For a trip it may block clock jumps, raises the rate and starts location
         * tracking with 120 s; otherwise it allows clock jumps, lowers the rate and stops location
         * tracking with the given method. Either way an anomaly check tagged start_stop follows.
         */
        private void activateRecordingLevelChange(DriveStartStopMethod method) {
            RecordingLevel level = CmtService.isInDrive() ?  RecordingLevel.HIGH : RecordingLevel.LOW;
            if (level == RecordingLevel.HIGH) {
                applyClockJumpControl();
                raiseRecordingLevel();
                locationManager.startTrip(120000L);
            } else {
                enableClockJumps();
                lowerRecordingLevel();
                locationManager.stopTrip(method);
            }
            anomalyChecker.checkNow("start_stop");

            CLog.i(TAG, "activateRecordingLevelChange level=" + level +
                    " importance=" + BatteryOptimizationUtils.getAppImportance() +
                    " method=" + method);
        }

        /**
         * Central intent dispatcher; every caller reaches it on the service thread. Stop-service
         * and notify-listener actions are handled even when signed out, while every other action
         * is ignored until authenticated.
         */
        private void onReceiveIntent(Intent intent) {
            final String action = intent.getAction();
            CLog.d(TAG, "onReceiveIntent thread=" + Thread.currentThread().getName() + " action=" + action);
            if (action == null) {
                CLog.e(TAG, "onReceiveIntent: null action");
                return;
            }

            setEvent(action);
            if (action.equals("com.talvario.action.ACTION_STOP_SERVICE")) {
                int delay = intent.getIntExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", 0);
                CLog.i(TAG, "Received intent to stop service, delay=" + delay);
                // Delay codes: 0 runs the background timeout check now, which may still keep the
                // service alive; 1 stops it regardless; 2 schedules the check in 30 s; any other
                // value does nothing.
                switch (delay) {
                    case 0:
                        localHandler.removeMessages(BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        localHandler.sendEmptyMessage(TelematicsManager.LocalServiceHandler.BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        break;
                    case 1:
                        stopService("ACTION_STOP_SERVICE");
                        break;
                    case 2:
                        scheduleServiceShutdown(TimeUnit.SECONDS.toMillis(30));
                        break;
                }
                return;
            } else if (action.equals("com.talvario.action.ACTION_NOTIFY_LISTENER")) {
                CLog.d(TAG, "Notify Listener");
                refreshServiceState();
                return;
            }

            if (!authenticated) {
                CLog.di(TAG, "onReceiveIntent", "NOAUTH");
                return;
            }

            switch (action) {
                case android.content.Intent.ACTION_SCREEN_ON:
                    CLog.v(TAG, "screen on received");
                    activityTracker.recordScreenState();
                    break;

                case android.content.Intent.ACTION_USER_PRESENT:
                    CLog.v(TAG, "screen: user present received");
                    activityTracker.recordScreenState();
                    coreEnv.getEventsManager().record(DeviceEvent.USER_PRESENT);
                    break;

                case android.content.Intent.ACTION_SCREEN_OFF:
                    CLog.v(TAG, "screen off received");
                    activityTracker.recordScreenState();
                    break;

                // Both power connect and disconnect only re-broadcast the battery status.
                case android.content.Intent.ACTION_POWER_CONNECTED:
                case android.content.Intent.ACTION_POWER_DISCONNECTED:
                    batteryMonitor.broadcastBatteryStatus();
                    break;

                // A device shutdown is recorded as a UI tuple through the two-argument record
                // overload.
                case android.content.Intent.ACTION_SHUTDOWN:
                    coreEnv.getTupleWriter().record(new UITuple(UITuple.UIEvent.SHUTDOWN), true);
                    break;

                // Refreshes the listener state; the recording-active extra is only logged.
                case "action.ACTION_BATTERY_STATUS":
                    boolean isActive = intent.getExtras().getBoolean("extra.EXTRA_IS_RECORDING_ACTIVE");
                    BooleanLogUtils.log("Battery level change: ok=", isActive, TAG);
                    refreshServiceState();
                    break;

                // Detector setup and state are both redone, since a configuration change can alter
                // the detector type and the permission-based states.
                case "com.talvario.action.CONFIGURATION_CHANGED":
                    reinitializeDriveDetector();
                    refreshServiceState();
                    break;

                // Redisplays the current state and flags the change so the next timeout skips its
                // grace window; with the foreground preference off, the timeout check then runs at
                // once.
                case "com.talvario.action.ACTION_UI_SETTING_CHANGED":
                    scheduleRedisplay();
                    uiSettingChanged = true;
                    if (!coreEnv.getConfiguration().isUserPreferenceServiceForeground()) {
                        localHandler.removeMessages(BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        localHandler.sendEmptyMessage(TelematicsManager.LocalServiceHandler.BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                    }
                    break;

                // Only QUOTE_REQUESTED is recorded as a device event; any other value is logged as
                // unknown.
                case "com.talvario.action.LOG_USER_ACTION": {
                    String s = intent.getExtras().getString("com.talvario.extra.LOG_USER_ACTION");
                    if ("QUOTE_REQUESTED".equals(s)) {
                        coreEnv.getEventsManager().record(DeviceEvent.QUOTE_REQUESTED);
                        CLog.i(TAG, "QUOTE_REQUESTED");
                    } else {
                        CLog.w(TAG, "Log user action unknown=" + s);
                    }
                } break;

                // A BT-auto event that parses triggers a full distraction-state record; a null
                // parse result is ignored.
                case "com.talvario.action.ACTION_BT_AUTO": {
                    BtAutoEvent ev = BtAutoEvent.fromIntent(intent);
                    if (ev != null) {
                        CLog.i(TAG, "BtAuto " + ev);
                        activityTracker.recordAllStates();
                    }
                } break;

                // A missing extra counts as connected; a connection keeps the service at least 60
                // s longer, and a disconnection changes nothing here.
                case "com.talvario.action.ACTION_TAG_CONNECTION_CHANGED": {
                    CLog.d(TAG, "ACTION_TAG_CONNECTION_CHANGED");
                    final boolean connected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", true);
                    if (connected) {
                        scheduleServiceShutdown(TimeUnit.SECONDS.toMillis(60));
                    }
                } break;

                // A sensed tag with no drive recording arms a five-minute timeout and a 60 s
                // keep-alive, then falls through to start a tag trip. If a drive is already
                // recording it only logs and breaks, without falling through; a missing MAC extra
                // ends the handling.
                case "com.talvario.action.TAG_SENSED": {
                    CLog.d(TAG, "ACTION_TAG_SENSED");
                    String tagMAC = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    if (tagMAC == null) {
                        CLog.e(TAG, "ACTION_TAG_SENSED missing EXTRA_TAG_CONNECTED_MAC");
                        return;
                    }
                    RecordingDrive drive = tripWriter.getCurrentDrive();
                    if (drive != null) {
                        StringLogUtils.appendAndLog(new StringBuilder("ACTION_TAG_SENSED: currently recording trip with ").append(drive.tagMacAddress),
                                !tagMAC.equals(drive.tagMacAddress) ? " but sensed " + tagMAC : "", TAG);
                        break;
                    }

                    // give the user time to start the trip
                    removeMessages(ACTION_TAG_SENSED_TIMEOUT);
                    sendEmptyMessageDelayed(ACTION_TAG_SENSED_TIMEOUT, TimeUnit.MINUTES.toMillis(5));

                    // make sure one is delivered (ignored if a later one is already scheduled)
                    scheduleServiceShutdown(TimeUnit.SECONDS.toMillis(60));
                }
                // a sensed tag continues as a tag trip start

                case "com.talvario.action.START_STOP_CHANGE": {
                    // The MAC starts from the intent extra with CR and LF removed; a
                    // START_STOP_CHANGE carrying tag status replaces it with the status's MAC,
                    // while a fallen-through tag sensing builds a tag start tuple from its trigger
                    // extra.
                    String tagMAC = VeracodeKt.stripCrlf(intent.getStringExtra("extra.TAG_CONNECTED_MAC"));
                    StartStopTuple startStopTuple = null;
                    TagStatus tagStatus = null;
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                        startStopTuple = (StartStopTuple) intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                        if (intent.hasExtra("com.talvario.extra.TAG_STATUS")) {
                            tagStatus = GsonHelper.getGson().fromJson(intent.getStringExtra("com.talvario.extra.TAG_STATUS"), new TypeToken<TagStatus>() {
                            }.getType());
                            tagMAC = tagStatus.getTagMacAddress();
                        }
                    } else {
                        String reason = VeracodeKt.stripCrlf(intent.getStringExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER"));
                        startStopTuple = StartStopTuple.getTagStart(reason);
                    }

                    // A tag trip start needs tag status or a MAC to bind the drive to; with
                    // neither it is dropped.
                    if (DriveStartStopMethod.TAG == startStopTuple.getMethod() &&
                            startStopTuple.getLevel() == RecordingLevel.HIGH && tagStatus == null && tagMAC == null) {
                        CLog.e(TAG, "OOOPS! No tag status or address were available at trip start!");
                        return;
                    }

                    CLog.v(TAG, "START_STOP_CHANGE " + startStopTuple);
                    RecordingLevel level = startStopTuple.getLevel();

                    // tag status update for a trip that may already be recording
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action) && startStopTuple.getMethod() == DriveStartStopMethod.TAG
                            && startStopTuple.getLevel() == RecordingLevel.HIGH
                            && tagStatus != null) {
                        removeMessages(ACTION_TAG_SENSED_TIMEOUT);

                        RecordingDrive drive = tripWriter.getCurrentDrive();
                        if (drive == null || !tagMAC.equals(drive.tagMacAddress)) {
                            CLog.i(TAG, "ACTION_START_STOP_CHANGE: did not find existing trip for " + tagMAC);
                        } else {
                            CLog.i(TAG, "ACTION_START_STOP_CHANGE: trip for " + tagMAC + " has connected");

                            tripWriter.onTagTripConnection(tagStatus);
                            removeMessages(PUSH_TAG_STATUS_TICK);
                            sendMessage(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus));

                            CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));
                            intent.setClass(coreEnv.getContext(), BgTripReceiver.class);
                            coreEnv.getContext().sendBroadcast(intent);
                            return;
                        }
                    }

                    // Automatic and tag starts are refused while any non-start reason exists;
                    // manual starts skip this check.
                    if (level == RecordingLevel.HIGH && startStopTuple.getMethod() != DriveStartStopMethod.MANUAL) {
                        List<NonStartReasons> reasons = nonStartManager.getNonStartReasons();
                        if (!reasons.isEmpty()) {
                            DebugUtils.toast(coreEnv.getContext(), TAG, "start trip rejected: " + StringUtils.getString(reasons), false);
                            return;
                        }
                    }

                    // ignore auto and tag stop if last start was manual
                    boolean automatic = startStopTuple.getMethod() == DriveStartStopMethod.AUTOMATIC || startStopTuple.getMethod() == DriveStartStopMethod.TAG;
                    // A manually started trip cannot be ended by an automatic or tag stop; other
                    // stop methods such as FORCED or INVALID_LOCATION still pass.
                    if (level == RecordingLevel.LOW && automatic && CmtService.getStartMethod() == DriveStartStopMethod.MANUAL) {
                        CLog.i(TAG, "last start was manual so not stopping");
                        return;
                    }

                    // Drops requests that match the current state. Example: HIGH while in a drive
                    // gives true == true and is ignored, and LOW while idle gives false == false
                    // and is ignored too.
                    if ((level == RecordingLevel.HIGH) == CmtService.isInDrive()) {
                        CLog.w(TAG, "Received " + level + " when already " + level);
                        return;
                    }

                    // From here the change is real: the start detector is reset and the anomaly
                    // checker told the new trip state before any drive bookkeeping.
                    driveSession.reset(TAG, "START_STOP");
                    anomalyChecker.onTripState(level == RecordingLevel.HIGH);

                    // A start stamps the tuple with the current battery drain rate; a stop
                    // discards the pending battery sample.
                    if (level == RecordingLevel.HIGH) {
                        startStopTuple.setBatteryDrainRate(batteryMonitor.getBatteryDrainRate());
                    } else {
                        batteryMonitor.discardBatteryPoint();
                    }

                    // Create a new drive to use for the current drive.
                    String driveId = tripWriter.changeRecordingLevel(startStopTuple, tagMAC);
                    // The returned id is stored on the tuple before raw mode, analytics and the
                    // tick read it, for stops as well as starts.
                    startStopTuple.setDriveId(driveId);

                    RawModeTuple rawMode = null;
                    if (level == RecordingLevel.HIGH) {
                        // Drives still open in the database are closed before the raw mode is
                        // fetched for the new id and the engine reconfigured with it.
                        driveDb.closeActiveDrives();
                        rawMode = tripWriter.getFilterEngineRawMode(driveId);
                        coreEnv.getFilterEngine().reconfigureFilterEngineIfNecessary(rawMode.getRawMode());
                    }
                    // The counter restarts at 1 for each trip, and analytics receives the drive id
                    // with its hyphens removed.
                    if (level == RecordingLevel.HIGH) {
                        CmtService.setStartMethod(startStopTuple.getMethod());
                        tupleCount = 1;
                        analytics.startDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                    } else {
                        CmtService.clearStartMethod();
                        analytics.stopDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                    }

                    // This must run after CmtService.setStartMethod or clearStartMethod, because it reads
                    // isInDrive to choose HIGH or LOW.
                    activateRecordingLevelChange(startStopTuple.getMethod());

                    // Takes the next count, which is 1 for a trip start because the counter was
                    // just reset.
                    startStopTuple.setCount(tupleCount++);
                    coreEnv.getTupleWriter().record(startStopTuple);
                    coreEnv.getTupleWriter().record(rawMode);

                    // A start schedules the drive-start tick when its frequency is positive and
                    // pushes any tag status at once; a stop cancels both repeating ticks.
                    if (level == RecordingLevel.HIGH) {
                        long next = coreEnv.getInternalConfiguration().getPushDriveStartTickFrequencyMillis();
                        if (next > 0) {
                            sendMessageDelayed(obtainMessage(PUSH_DRIVE_START_TICK, new StartStopPair(startStopTuple, rawMode)), next);
                        }
                        if (tagStatus != null) {
                            tripWriter.onTagTripConnection(tagStatus);
                            removeMessages(PUSH_TAG_STATUS_TICK);
                            sendMessage(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus));
                            CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));
                        }
                    } else {
                        removeMessages(PUSH_DRIVE_START_TICK);
                        removeMessages(PUSH_TAG_STATUS_TICK);
                    }

                    DebugUtils.toast(coreEnv.getContext(), TAG, (level == RecordingLevel.HIGH ? "Starting " : "Stopping ") +
                            startStopTuple.getMethod() +
                            " trip! driveid=" + StringUtils.getShortenedString(startStopTuple.getDriveId()) +
                            (startStopTuple.getCannedTripIdentifier() != null ? " can=" + startStopTuple.getCannedTripIdentifier() + " " : "") +
                            (startStopTuple.getTrigger() != null ? " " + startStopTuple.getTrigger() : ""), false);
                    refreshServiceState();
                    // The recording-state broadcast is built here but sent at different times:
                    // right away for a start, and only after the tick upload finishes for a stop.
                    Intent broadcast = new Intent("com.talvario.action.RECORDING_STATE_CHANGE");
                    broadcast.putExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA", (Parcelable) level);
                    if (tagStatus != null) {
                        broadcast.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_MAC_ADDRESS", tagStatus.getTagMacAddress());
                        broadcast.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_TRIP_NUMBER", tagStatus.getTripCount());
                    }
                    CLog.d(TAG, "sent ACTION_RECORDING_STATE_CHANGE broadcast mode=" + level);
                    activityTracker.reset();
                    // Trip start order: log engine time, start tick upload, clear the tuple
                    // writer, report battery and distraction state, record an event on a rooted
                    // device, start the in-trip ping, reset both sensor monitors, notify the trip
                    // logger and live tracker, broadcast, and queue the first active-trip ping a
                    // minute out.
                    if (level == RecordingLevel.HIGH) {
                        // new trip
                        coreEnv.getFilterEngineTimeLogger().logCurrentTime();
                        tickUploader.onTripStart();
                        coreEnv.getTupleWriter().clear();
                        batteryMonitor.broadcastBatteryStatus();
                        activityTracker.recordAllStates();
                        if (RootUtil.isDeviceRooted()) {
                            // insert an event about device and let it continue to collect telemetry
                            coreEnv.getEventsManager().record(DeviceEvent.DEVICE_IS_JAILBROKEN);
                        }
                        scheduleInTripPing();
                        phoneSensorsPrimary.resetForTrip();
                        phoneSensorsSecondary.resetForTrip();
                        tripLogger.onTripStart();
                        liveTracker.onTripStart(startStopTuple, tagMAC);
                        coreEnv.getLocalBroadcastManager().sendBroadcast(broadcast);
                        Message ping = Message.obtain();
                        ping.what = ACTIVE_TRIP_PING;
                        ping.obj = startStopTuple;
                        localHandler.sendMessageDelayed(ping, TelematicsManager.ACTIVE_TRIP_PING_DELAY_MS);
                    } else {
                        // stop trip
                        tickUploader.onTripStop(startStopTuple, new TickUploadCallback() {
                            @Override
                            public void finished(boolean isErrorFree) {
                                coreEnv.getLocalBroadcastManager().sendBroadcast(broadcast);

                                // Also broadcast an intent to notify that our local trip list has changed
                                Intent tripListChangedIntent = new Intent("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
                                coreEnv.getLocalBroadcastManager().sendBroadcast(tripListChangedIntent);

                                if (!isErrorFree) {
                                    Intent stopIntent = new Intent("com.talvario.action.ACTION_STOP_SERVICE");
                                    stopIntent.putExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_ONLY || coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG ? 2 : 0);
                                    coreEnv.getLocalBroadcastManager().sendBroadcast(stopIntent);
                                } else {
                                    scheduleServiceShutdown(TimeUnit.SECONDS.toMillis(30));
                                }
                            }
                        });
                        // Stop order: sensor monitors, trip logger and live tracker are told the
                        // trip ended, and the active-trip ping chain is cut.
                        phoneSensorsPrimary.onTripStop();
                        phoneSensorsSecondary.onTripStop();
                        tripLogger.onTripStop();
                        liveTracker.onTripStop();
                        localHandler.removeMessages(ACTIVE_TRIP_PING);
                    }
                    // assume a valid country until the next heartbeat checks it
                    this.validCountry = true;

                    // Any start or stop moves the next heartbeat to 30 s from now (3 × 10000 ms),
                    // replacing the one-minute cadence until it re-arms.
                    localHandler.removeMessages(ALARM_HEARTBEAT);
                    localHandler.sendEmptyMessageDelayed(ALARM_HEARTBEAT, MIN_INTERVAL_MS * 3);

                    // Only genuine START_STOP_CHANGE intents are forwarded to BgTripReceiver; a
                    // tag sensing that fell through is not.
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                        // forward start/stop changes
                        intent.setClass(coreEnv.getContext(), BgTripReceiver.class);
                        coreEnv.getContext().sendBroadcast(intent);
                    }
                } break;

                // A missing belief extra defaults to AM. DR does nothing while a drive runs;
                // otherwise it passes the start reason and noLo flag to the stop detector when
                // recording is enabled and keeps the service 30 s. ND only logs. PB holds the wake
                // lock for the configured GPS check duration and keeps the service that long. Any
                // other belief takes a 60 s wake lock, requests a GPS burst and keeps the service
                // 30 s.
                case "com.talvario.action.ACTION_TRIP_START_DETECTED": {
                    int beliefValue = intent.getIntExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.AM.getValue());
                    DetectorBelief belief = DetectorBelief.fromValue(beliefValue);
                    if (belief != null) {
                        CLog.i(TAG, "Received ACTION_TRIP_START_DETECTED, belief=" + belief);
                        long serviceKeepAliveTime;
                        switch (belief) {
                            case DR:
                                if (CmtService.isInDrive()) {
                                    // there is already an active trip in progress
                                    return;
                                }

                                PhoneOnlyStartReason startReason = PhoneOnlyStartReason.UNKNOWN;
                                if (intent.hasExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON")) {
                                    startReason = (PhoneOnlyStartReason) intent.getSerializableExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON");
                                }
                                boolean noLo = intent.getBooleanExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", false);

                                if (nonStartManager.isTripRecordingEnabled()) {
                                    detectorManager.notifyAutoStart(startReason, noLo);
                                } else {
                                    CLog.w(TAG, "notifyAutoStart: trip recording disabled " + startReason);
                                    return;
                                }
                                // keep the service running for the duration of start keep alive time
                                serviceKeepAliveTime = 30 * 1000;
                                break;
                            case ND:
                                CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED with belief NOT_DRIVING");
                                serviceKeepAliveTime = -1; // invalid
                                break;
                            case PB:
                                serviceKeepAliveTime = coreEnv.getInternalConfiguration().getDriveDetectorStartMonitorGpsCheckDurationMs();
                                wakeLock.acquire(serviceKeepAliveTime);
                                break;
                            default:
                                // hold wakelock for 60s
                                wakeLock.acquire(60 * 1000);

                                locationManager.requestGpsBurst();
                                // keep the service running for the duration of start keep alive time
                                serviceKeepAliveTime = 30 * 1000;
                        }
                        // Only positive keep-alive values push the shutdown check, so ND's -1
                        // leaves the pending deadline as it is.
                        if (serviceKeepAliveTime > 0) {
                            scheduleServiceShutdown(serviceKeepAliveTime);
                        }
                    } else {
                        CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED,  invalid EXTRA_TRIP_START_DETECTED_BELIEF=" + beliefValue);
                    }
                } break;

                case "com.talvario.action.ACTION_RECORDING_SCHEDULE_CHANGED":
                case "com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED":
                    CLog.d(TAG, "Fleet recording schedule changed or ended");
                    scheduleRedisplay();
                    break;

                // Only GPS-sourced fixes update the current drive and the stop detector; fixes
                // from other providers and a missing extra are dropped.
                case "com.talvario.action.ACTION_LOCATION_RECEIVED": {
                    Location l = intent.getParcelableExtra("location");
                    if (l != null) {
                        com.talvario.sdk.tuple.Location loc = new com.talvario.sdk.tuple.Location(l);
                        CLog.v(TAG, "ACTION_LOCATION_RECEIVED " + loc);
                        if (loc.isGPS()) {
                            tripWriter.updateCurrentDriveLocation(loc);
                            detectorManager.onLocationUpdate(loc);
                        }
                    }
                } break;

                // The CMS provider extracts the user activity from the intent, and the stop
                // detector receives it unfiltered.
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED": {
                    CLog.v(TAG, "Received ACTION_USER_ACTIVITY_DATA");
                    UserActivity userActivity = cmsProvider.getUserActivity(intent);
                    detectorManager.onUserActivity(userActivity);
                } break;

                default:
                    CLog.w(TAG, "received unknown action=" + action);
            }
        }
    }

    /**
     * Filter-engine callback receiver; each callback returns 0, and only phone impacts have an
     * effect beyond logging.
     */
    public class PhoneEngineListener implements EngineEventListener {

        @Override
        public int onEngineEvent(int type, int magnitude) {
            // 7 is the impact event type
            if (type == 7) {
                CLog.i(TAG, "phone-only impact event " + magnitude);
            }
            return 0;
        }

        @Override
        public int onTagImpactEvent(String data) {
            CLog.i(TAG, "onTagImpactEvent****");
            return 0;
        }

        /**
         * Forwards a phone impact to the gate controller unless server notification is disabled,
         * or the detector is TAG or EXTERNAL_WITH_TAG with the suppress_phone_impacts policy. A
         * parse failure is logged and not rethrown, so the engine still receives 0.
         */
        @Override
        public int onPhoneImpactEvent(String data) {
            if (!coreEnv.getInternalConfiguration().isPhoneImpactServerNotificationEnabled()) {
                CLog.i(TAG, "Received phone-only impact event, not sending data to server");
                return 0;
            }

            // phoneUser is true exactly for the two tag-based detector types.
            boolean phoneUser = (coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG ||
                    coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG);
            CrashDetectorSimultaneousCrashesPolicy policy = coreEnv.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
            if (phoneUser && policy == CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts) {
                CLog.i(TAG, "Received phone-only impact event but muting because tag user with policy " + policy);
                return 0;
            }
            try {
                PhoneImpactData phoneImpactData = GsonHelper.getGson().fromJson(data, new TypeToken<PhoneImpactData>(){}.getType());
                CLog.i(TAG, "Received phone-only impact data: " + phoneImpactData.toString());
                gateController.onPhoneImpact(phoneImpactData);
            } catch (Exception e) {
                CLog.e(TAG, "Received phone-only impact but failed to parse phone-only impact data", e);
            }
            return 0;
        }
    }

    /**
     * Local broadcasts are queued as ON_INTENT_RECEIVED messages, so they pass through
     * handleMessage's aborting check and lazy startup.
     */
    final private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "local onReceive: " + intent);
            Message msg = Message.obtain();
            msg.what = LocalServiceHandler.ON_INTENT_RECEIVED;
            msg.obj = intent;
            localHandler.sendMessage(msg);
        }
    };

    /**
     * System broadcasts run on the service thread because registerReceivers passes localHandler as
     * scheduler; they call onReceiveIntent directly, without the aborting check or lazy startup in
     * handleMessage.
     */
    final private BroadcastReceiver globalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "global onReceive: " + intent);
            localHandler.onReceiveIntent(intent);
        }
    };

    /**
     * Stores the collaborators, starts the service thread and builds its handler, then registers
     * receivers; both receivers deliver to localHandler, so it has to exist before the first
     * broadcast can arrive.
     */
    public TelematicsManager(CoreEnv coreEnv, CmtServiceListener serviceListener, Watchdog watchdog, AppAnalyticsManager analytics, TagController tagController, DriveDb driveDb, CurrentTripRecorder wakeMonitor, DistractionMonitor activityTracker, DistractionBtMonitor tripLogger, PhoneOnlyStartDetector driveSession, PhoneOnlyStopDetector detectorManager, CmtLocationManager locationManager, CmsProvider cmsProvider, FleetScheduleManager fleetSchedule, ImpactManager recordingGate, GateController gateController, AnomalyChecker anomalyChecker, Syncher syncher, StillnessDetector stillnessDetector, StandbyModeManager standbyMode, BatteryMonitor batteryMonitor, TickUploader tickUploader, LiveTracker liveTracker, SensorMonitor phoneSensorsPrimary, SensorMonitor phoneSensorsSecondary, BroadcastSender2 healthMonitor, NonStartManager nonStartManager, CountryValidator countryValidator) {
        handler = new Handler(Looper.getMainLooper());
        this.coreEnv = coreEnv;
        this.serviceListener = serviceListener;
        this.watchdog = watchdog;
        this.analytics = analytics;
        this.tagController = tagController;
        this.driveDb = driveDb;
        this.wakeMonitor = wakeMonitor;
        this.activityTracker = activityTracker;
        this.tripLogger = tripLogger;
        this.driveSession = driveSession;
        this.detectorManager = detectorManager;
        this.locationManager = locationManager;
        this.cmsProvider = cmsProvider;
        this.fleetSchedule = fleetSchedule;
        this.recordingGate = recordingGate;
        this.gateController = gateController;
        this.anomalyChecker = anomalyChecker;
        this.syncher = syncher;
        this.stillnessDetector = stillnessDetector;
        this.standbyMode = standbyMode;
        this.batteryMonitor = batteryMonitor;
        this.tickUploader = tickUploader;
        this.liveTracker = liveTracker;
        this.phoneSensorsPrimary = phoneSensorsPrimary;
        this.phoneSensorsSecondary = phoneSensorsSecondary;
        this.healthMonitor = healthMonitor;
        this.nonStartManager = nonStartManager;
        this.countryValidator = countryValidator;

        CLog.v(TAG, "onCreate");
        startElapsedMs = Clock.elapsedRealtime();

        ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread("CmtServiceThread",
                false);
        handlerThread.start();
        localHandler = new LocalServiceHandler(handlerThread.getLooper());
        registerReceivers();
    }

    /**
     * System actions reach globalReceiver through the context with localHandler as scheduler, and
     * SDK actions reach localReceiver through the local broadcast manager. The gate controller is
     * registered with the impact manager in the same step, so unregisterReceivers undoes all three
     * together.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED");
        localFilter.addAction("com.talvario.action.ACTION_TRIP_START_DETECTED");
        localFilter.addAction("action.ACTION_BATTERY_STATUS");
        localFilter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        localFilter.addAction("com.talvario.action.ACTION_UI_SETTING_CHANGED");
        localFilter.addAction("com.talvario.action.LOG_USER_ACTION");
        localFilter.addAction("com.talvario.action.ACTION_RECORDING_SCHEDULE_CHANGED");
        localFilter.addAction("com.talvario.action.START_STOP_CHANGE");
        localFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        localFilter.addAction("com.talvario.action.ACTION_NOTIFY_LISTENER");
        localFilter.addAction("com.talvario.action.ACTION_STOP_SERVICE");
        localFilter.addAction("com.talvario.action.ACTION_BT_AUTO");
        localFilter.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");

        // register.
        coreEnv.getContext().registerReceiver(globalReceiver, filter, null, localHandler);
        coreEnv.getLocalBroadcastManager().registerReceiver(localReceiver, localFilter);
        gateController.register(recordingGate);
        receiversRegistered = true;
    }

    private void unregisterReceivers() {
        if (receiversRegistered) {
            coreEnv.getLocalBroadcastManager().unregisterReceiver(localReceiver);
            coreEnv.getContext().unregisterReceiver(globalReceiver);
            gateController.unregister();
            receiversRegistered = false;
        }
    }

    /**
     * Teardown order: receivers go first so no new intents arrive, onDestroy runs on the caller's
     * thread, then pending messages are cleared and the looper quits after any messages already
     * due.
     */
    public void shutdown() {
        unregisterReceivers();
        localHandler.onDestroy();
        localHandler.removeCallbacksAndMessages(null);
        localHandler.getLooper().quitSafely();
    }

    /**
     * Builds the collaborator graph from a context; many collaborators come from static get or
     * getInstance calls, while others are built here: two sensor monitors for the accelerometer
     * and gyroscope, the distraction monitor on the tag environment's Bluetooth adapter, the
     * impact manager bound to the gate controller, and the stop detector built on the start
     * detector.
     */
    public static TelematicsManager create(Context context, CmtServiceListener serviceListener) {
        CoreEnv coreEnv = new DefaultCoreEnv(context);
        TagEnv tagEnv = new TagEnvImpl(context);
        Watchdog watchdog = Watchdog.get(context);
        AppAnalyticsManager analytics = new AppAnalyticsManager(context);
        TagController tagController = TagController.get(context);
        DriveDb driveDb = DriveDb.get(context);
        CurrentTripRecorder wakeMonitor = CurrentTripRecorder.getInstance(context);
        DistractionBtMonitor tripLogger = DistractionBtMonitor.getInstance(coreEnv);
        PhoneOnlyStartDetector driveSession = PhoneOnlyStartDetector.get(context);
        Syncher syncher = Syncher.get(context);
        StillnessDetector stillnessDetector = StillnessDetector.get(context);
        StandbyModeManager standbyMode = StandbyModeManager.get(context);
        BatteryMonitor batteryMonitor = BatteryMonitor.get(context);
        CmtLocationManager locationManager = CmtLocationManager.get(coreEnv);
        CmsProvider cmsProvider = new CmsProvider(coreEnv.getContext());
        FleetScheduleManager fleetSchedule = FleetScheduleManager.get(context);
        AnomalyChecker anomalyChecker = AnomalyChecker.get(context);
        GateController gateController = GateController.get();
        ImpactManager recordingGate = new ImpactManager(coreEnv, driveDb, locationManager, anomalyChecker, gateController);
        TickUploader tickUploader = TickUploader.get(context);
        LiveTracker liveTracker = LiveTracker.get(coreEnv);

        SensorMonitor phoneSensorsPrimary = new SensorMonitor(context, Sensor.TYPE_ACCELEROMETER, coreEnv.getEventsManager());
        SensorMonitor phoneSensorsSecondary = new SensorMonitor(context, Sensor.TYPE_GYROSCOPE, coreEnv.getEventsManager());

        DistractionMonitor activityTracker = new DistractionMonitor(coreEnv, tagEnv.getBluetoothAdapter(), coreEnv.getTupleWriter());

        PhoneOnlyStopDetector detectorManager = new PhoneOnlyStopDetector(driveSession, BtAutoManager.getInstance(coreEnv, tagEnv), batteryMonitor,
                coreEnv.getConnectionManager(), new AirplaneModeChecker(context), coreEnv.getLocalBroadcastManager(),
                DriveDetectorConfig.get(context));

        BroadcastSender2 healthMonitor = BroadcastSender2.get(coreEnv);
        NonStartManager nonStartManager = NonStartManager.get(coreEnv);
        CountryValidator countryValidator = CountryValidator.get(coreEnv);

        return new TelematicsManager(coreEnv, serviceListener, watchdog, analytics, tagController, driveDb, wakeMonitor, activityTracker, tripLogger, driveSession, detectorManager, locationManager, cmsProvider, fleetSchedule, recordingGate, gateController, anomalyChecker, syncher, stillnessDetector, standbyMode, batteryMonitor, tickUploader, liveTracker, phoneSensorsPrimary, phoneSensorsSecondary, healthMonitor, nonStartManager, countryValidator);
    }
}
