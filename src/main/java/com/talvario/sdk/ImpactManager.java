/*
 * Turns tag and phone impact events into repeated alert posts to a server, then tells the app
 * about the result through local broadcasts. A processor handler thread subscribes to the impact
 * streams and to auth changes. It keeps at most one active tag impact and one active phone impact,
 * and every 10 seconds while each is active it builds an alert with tick history and adds it to a
 * shared concurrent deque. A separate network handler thread drains that deque one alert at a
 * time, puts retryable failures back at the front, and stops itself after 20 idle seconds. Both
 * handlers are created and cleared under handlerLock, and subscription disposables are swapped
 * under subscriptionLock.
 */
package com.talvario.sdk;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.activity.r_2;

import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.ImpactData;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.tuple.AuxiliaryPhoneImpactDataTuple;
import com.talvario.sdk.tuple.AuxiliaryTagImpactDataTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.Sp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns two handler threads that can each be stopped and restarted; every public entry point that
 * touches a handler field goes through handlerLock.
 */
class ImpactManager {

    /**
     * Set from the onSubscribe callbacks under subscriptionLock, and read back under that lock by
     * unregisterReceivers and the ON_NO_AUTH branch before disposing.
     */
    private Disposable tagSubscription;
    private Disposable phoneSubscription;
    private Disposable secretsSubscription;

    /**
     * Each constructed manager takes the next number, which only makes logTag distinct; the third
     * instance logs as "ImpactManager-2".
     */
    private static int instanceCount;
    private final int instanceId;
    private final String logTag;

    private final CoreEnv env;
    private final DriveDb driveDb;
    private final CmtLocationManager locationManager;
    private final AnomalyChecker anomalyChecker;
    private final GateController impactSource;
    /**
     * Null whenever the processor thread is not running; callers must expect null from
     * getProcessor.
     */
    private ProcessorHandler processorHandler;

    /**
     * Created on demand by startNetworkHandler, which enqueueAlert calls for every alert, and
     * cleared by stopNetworkHandler, so the network thread only exists while there is work or a
     * pending idle shutdown.
     */
    private NetworkHandler networkHandler;
    private final Object handlerLock = new Object();
    private final Object subscriptionLock = new Object();

    /**
     * Last policy seen by postImpactAlert, kept only so a change can be logged once.
     */
    private CrashDetectorAppNotificationPolicy notificationPolicy = null;
    /**
     * Filled at the tail by the processor side and drained from the head by the network thread;
     * failed posts go back with addFirst, so one failing alert holds back newer ones until it
     * succeeds or expires.
     */
    private final Deque<ImpactAlert> pendingAlerts = new ConcurrentLinkedDeque<>();

    public ImpactManager(CoreEnv env,
                         DriveDb driveDb,
                         CmtLocationManager locationManager,
                         AnomalyChecker anomalyChecker,
                         GateController impactSource) {
        this.env = env;
        this.driveDb = driveDb;
        this.locationManager = locationManager;
        this.anomalyChecker = anomalyChecker;
        this.impactSource = impactSource;
        instanceId = instanceCount++;
        logTag = "ImpactManager-" + instanceId;
    }

    /**
     * Launch a thread to manage impact business logic.
     */
    public void startProcessor() {
        synchronized (handlerLock) {
            // A second call while running does nothing, so REGISTER is sent at most once per
            // thread.
            if (processorHandler == null) {
                HandlerThread thread = new HandlerThread("CmtImpactProcessor");
                thread.start();
                processorHandler = new ProcessorHandler(thread.getLooper());
                // Subscriptions are made on the new processor thread by the REGISTER message
                // rather than on the caller's thread.
                processorHandler.sendEmptyMessage(ProcessorHandler.REGISTER);
            }
        }
    }

    /**
     * Returns the running handler, creating its thread first if needed; the return value lets
     * enqueueAlert wake the thread in one call.
     */
    public NetworkHandler startNetworkHandler() {
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(logTag, "startNetworkHandler: starting thread");
                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtImpactNetwork", true);
                thread.start();
                networkHandler = new NetworkHandler(thread.getLooper());
                // The impact source is told the network side is active only while this handler
                // exists; stopNetworkHandler clears it again.
                impactSource.setNetworkActive(true);
            } else {
                CLog.v(logTag, "startNetworkHandler: already running");
            }
            return networkHandler;
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean stopNetworkHandler() {
        Thread networkThread;
        synchronized (handlerLock) {
            if (networkHandler != null) {
                CLog.v(logTag, "stopNetworkHandler: stopping thread");
                // Pending POST_MSG and watchdog messages are removed first so quitSafely does not
                // run ones that are already due.
                networkHandler.removeCallbacksAndMessages(null);
                networkHandler.getLooper().quitSafely();
                networkThread = networkHandler.getLooper().getThread();
                // The field is cleared only after the looper has been told to quit, so the next
                // startNetworkHandler builds a fresh thread instead of reusing a quitting one.
                networkHandler = null;
                impactSource.setNetworkActive(false);
            } else {
                CLog.v(logTag, "stopNetworkHandler: not running");
                return false;
            }
        }
        // The join is skipped on the network thread itself (the watchdog path), because a thread
        // joining itself would wait forever; from any other thread the call blocks until the
        // looper has exited.
        if (!"CmtImpactNetwork".equals(Thread.currentThread().getName())) {
            try {
                networkThread.join();
            } catch (InterruptedException e) {
                CLog.e(logTag, "stopNetworkHandler", e);
            }
        }
        // Sent only on an actual stop, never on the "not running" path.
        sendNotifyListenerBroadcast();
        return true;
    }

    /**
     * Disposes the subscriptions before quitting the looper, so no new impact callbacks reach a
     * handler whose thread is ending.
     */
    public void stopProcessor() {
        try {
            Thread processorThread = null;
            synchronized (handlerLock) {
                if (processorHandler != null) {
                    processorHandler.unregisterReceivers();
                    if (secretsSubscription != null) {
                        secretsSubscription.dispose();
                    }

                    processorHandler.removeCallbacksAndMessages(null);
                    processorHandler.getLooper().quitSafely();
                    processorThread = processorHandler.getLooper().getThread();
                    processorHandler = null;
                }
            }
            // The join happens outside handlerLock because messages on the processor thread, such
            // as ON_NO_AUTH calling stopNetworkHandler, take that lock; joining while holding it
            // could block both threads.
            if (processorThread != null) {
                processorThread.join();
            }
        } catch (InterruptedException e) {
            CLog.e(logTag, "Failed to unregister", e);
        }
    }

    /**
     * Broadcast with no extras, sent when an impact starts or stops and when the network thread
     * stops.
     */
    private void sendNotifyListenerBroadcast() {
        Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        env.getLocalBroadcastManager().sendBroadcast(intent);
    }

    private long getElapsedRealtime() {
        return Clock.elapsedRealtime();
    }

    /**
     * May return null if the processor has not started or has been stopped.
     */
    public ProcessorHandler getProcessor() {
        synchronized (handlerLock) {
            return processorHandler;
        }
    }

    /**
     * @return
     *  true = caller should move along to the next alert
     *  false = caller should sleep and try again
     */
    public boolean postImpactAlert(ImpactAlert alert) {
        // build the task
        AppServerTask task;
        // The alert's own flag picks the cast; tag alerts come from buildTagAlert and phone alerts
        // from buildPhoneAlert.
        if (alert.isTagImpact()) {
            task = new AppServerImpactAlertTask(env.getContext(), (ImpactAlertTag) alert);
        } else {
            task = new AppServerImpactAlertTask(env.getContext(), (ImpactAlertPhone) alert);
        }

        // Refreshed on every attempt, so a retry of the same alert recomputes its delta.
        alert.updateImpactTimeDelta();
        CLog.d(logTag, "phoneTs tagTimeDelta="+alert.getImpactTimeDelta());

        // Make the request to the app server
        NetworkResultStatus status = task.makeRequest();

        // Track changes of the notification policy
        final CrashDetectorAppNotificationPolicy localPolicy = env.getInternalConfiguration().getCrashDetectorClientNotificationPolicy();
        // The policy is reread on every post; the first post logs a change from null to the
        // configured value.
        if (localPolicy != notificationPolicy) {
            CLog.i(logTag, "crash_detector_app_notification_policy: " + notificationPolicy+ " -> "+localPolicy);
            notificationPolicy = localPolicy;
        }

        // Return rules: true on SUCCESS, on any 4xx code, and on LOCAL_FAILURE; false otherwise,
        // which makes the network handler put the alert back at the head and retry after 5
        // seconds.
        if (status == NetworkResultStatus.SUCCESS) {
            JSONObject result = (JSONObject) task.getResponse(); // may be null!
            // A null or empty JSON body sends no app notification under any policy, but the alert
            // still counts as delivered.
            if (result != null && result.length() != 0) {
                CLog.i(logTag, "impact body response received");
                String msg = "impact response body: ";
                // The preference only chooses which logging call is used; the response body is
                // logged on both paths.
                if (Sp.getBooleanPreference(env.getSp(), "log_impact_response_body", AppConfiguration.PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT)) {
                    r_2.g(new StringBuilder(msg), task.getResponseBody(), logTag);
                } else {
                    CLog.d(logTag, msg + task.getResponseBody());
                }

                // disposition the receiver:
                switch (localPolicy) {
                    // Under never, the server reply is logged and dropped; the app gets nothing.
                    case never:
                        CLog.i(logTag, "NOT sending notification for local id "
                                + alert.getImpactId() + " to app");
                        break;
                    case always:
                        sendAppNotification(alert, task.getResponseBody());
                        break;
                    // Notifies only when the verified key is present and holds boolean true; a
                    // missing key, a non-boolean value or false all suppress the broadcast.
                    case backend_verified_only:
                        Boolean verified = null;
                        if (result.has("cmt_verified")) {
                            try {
                                verified = result.getBoolean("cmt_verified");
                            } catch (JSONException e) { // in case it has the wrong type, it stays null.
                            }
                        }

                        // Checking for null first keeps the unboxing from failing when the key was
                        // absent or badly typed.
                        if (verified != null && verified) {
                            sendAppNotification(alert, task.getResponseBody());
                        } else {
                            CLog.i(logTag, "NOT sending notification for local id "
                                    + alert.getImpactId() + " to app: cmt_verified=" + verified);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                CLog.i(logTag, "impact body response empty");
            }
            return true;
        }

        // Some mistake in building the post. Retrying will never help.
        if (task.getCode() >= 400 && task.getCode() < 500) {
            CLog.w(logTag, "server rejected impact, code=" + task.getCode() +
                    " " + alert);
            return true;
        }

        // The response could not be read locally, so the alert is dropped and the app is told
        // nothing.
        if (status == NetworkResultStatus.LOCAL_FAILURE) {
            if (localPolicy != CrashDetectorAppNotificationPolicy.never) {
                CLog.w(logTag, "error in deserializing the response, not going to send raw data to app");
            }

            return true;
        }

        // Every remaining status whose code is outside 400–499 lands here and is retried.
        CLog.v(logTag, "post impact failed, sleeping");
        return false;
    }


    /**
     * Alerts created more than 15 minutes ago are dropped.
     */
    public boolean isExpired(ImpactAlert alert) {
        // Age is taken on the wall clock from the alert's creation; the test is strictly greater
        // than 900,000 ms, so an alert exactly 15 minutes old is still posted, while one 1 ms
        // older is dropped.
        return Clock.now() - alert.getCreateTs() > TimeUnit.MINUTES.toMillis(15);
    }

    /**
     * Called from the processor thread for every built alert; it also restarts the network thread
     * if the idle watchdog had stopped it.
     */
    public void enqueueAlert(ImpactAlert alert) {
        CLog.v(logTag, "enqueue " + alert);
        pendingAlerts.add(alert);
        // Wake up the network handler if its waiting for more work
        startNetworkHandler().sendEmptyMessage(NetworkHandler.POST_MSG);
    }

    private void sendAppNotification(ImpactAlert alert, String json) {
        CLog.i(logTag, "sending notification for local id " + alert.getImpactId() + " to app");
        Intent intent = new Intent("com.talvario.action.ACTION_IMPACT_DETECTED");
        intent.putExtra("com.talvario.extra.EXTRA_IMPACT_JSON", json);
        env.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * Single consumer of pendingAlerts; because each message handles at most one alert and then
     * reschedules itself, posts are strictly sequential.
     */
    public class NetworkHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Message codes kept apart from ProcessorHandler's 1000-range codes.
         */
        static final int POST_MSG = 2000;
        static final int NETWORK_WATCHDOG = 2001;

        public NetworkHandler(Looper looper) {
            super("CmtImpactNetwork", looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POST_MSG:
                    CLog.v(logTag, "handleMessage: POST_MSG");
                    //Remove delayed shutdown
                    removeMessages(POST_MSG);
                    removeMessages(NETWORK_WATCHDOG);
                    ImpactAlert alert = pendingAlerts.poll();
                    // Empty queue: the thread is not stopped at once but after 20,000 ms, so an
                    // alert enqueued within that window reuses it.
                    if (alert == null) {
                        CLog.v(logTag, "network queue is empty, scheduling shutdown");
                        sendEmptyMessageDelayed(NETWORK_WATCHDOG, 1000*20);
                        break;
                    }

                    // Expired alerts are discarded without a network call, and the loop moves on
                    // to the next one at once.
                    if (isExpired(alert)) {
                        CLog.i(logTag, "msg " + alert.getSequence() + " expired");
                        sendEmptyMessage(POST_MSG);
                        break;
                    }

                    // Each success immediately posts another POST_MSG, so a backlog drains back to
                    // back; a failure waits 5,000 ms before the head alert is tried again.
                    if (postImpactAlert(alert)) {
                        CLog.i(logTag, "msg " + alert.getSequence() + " complete");
                        // We finished with this alert, wake up the thread to check for the next one.
                        sendEmptyMessage(POST_MSG);
                    } else {
                        CLog.i(logTag, "sent msg " + alert.getSequence() + " failed, will try again soon");
                        // Impact post failed, so place it back into the queue
                        pendingAlerts.addFirst(alert);

                        // Try again in 5 seconds
                        sendEmptyMessageDelayed(POST_MSG, 1000*5L);
                    }
                    break;

                // Acts only when no POST_MSG is waiting: it either restarts posting for alerts
                // still queued or stops this handler.
                case NETWORK_WATCHDOG:
                    CLog.v(logTag, "handleMessage: NETWORK_WATCHDOG");
                    removeMessages(NETWORK_WATCHDOG);
                    if (!hasMessages(POST_MSG)) {
                        if (pendingAlerts.size() > 0) {
                            CLog.w(logTag, "watchdog restarting posts");
                            sendEmptyMessage(POST_MSG);
                        } else {
                            // Called on this handler's own thread, which is why stopNetworkHandler
                            // skips its join here; a later enqueueAlert builds a fresh thread.
                            stopNetworkHandler();
                        }
                    }
                    break;

                default:
                    CLog.e(logTag, "Unhandled message: " + msg.what);
            }
        }
    }

    /**
     * Records when an impact started, backdated by secondsAgo, in three time bases: elapsed
     * seconds, wall seconds and the subclass-specific filter clock. For example, with elapsed time
     * 500,000 ms, wall time 2,000,000 ms and secondsAgo 3, startSecs is 497 and wallStartSecs is
     * 1997.
     */
    public abstract class ImpactEvent {
        final long startElapsedMs;
        final long startSecs, wallStartSecs;
        final Location location;
        final ImpactData impactData;
        /**
         * Passed to fetchTicks as the ring; tag impacts use 0, and phone impacts use 0 in app-only
         * mode and 2 in tag modes.
         */
        final int kind;
        int secondsAgo;
        /**
         * Advanced by nextSequence for each alert built from this event; only sequence 0 triggers
         * the full tick-history fetch.
         */
        int nextIndex = 0;
        final long filterClock;

        public ImpactEvent(ImpactData impactData, int kind, TagTrip tagTrip) {
            this.impactData = impactData;
            this.kind = kind;
            // secondsAgo and impactData are assigned before getFilterClock runs, because the
            // subclass overrides read them while the subclass constructors have not yet run.
            this.secondsAgo = impactData.getSecondsAgo();
            startElapsedMs = getElapsedRealtime();
            startSecs = startElapsedMs / 1000 - this.secondsAgo;
            wallStartSecs = Clock.now() / 1000 - this.secondsAgo;
            // A virtual call from the constructor: TagImpact's version must not rely on its own
            // tagTrip field, which is still null at this point.
            filterClock = getFilterClock();
            CLog.i(logTag, "start", "new impact phTs=" + wallStartSecs +
                    " sec=" + this.secondsAgo +
                    " fe=" + filterClock +
                    " ela=" + startSecs + " count=" + impactData.getCount());

            // Chosen once; every alert built from this event reuses the same location.
            location = chooseLocation(tagTrip);
        }

        /**
         * Prefers the last GPS fix, then the last network fix, then swaps in the tag trip's
         * location if nothing was found or the tag's is newer. For example, a GPS epoch of 100
         * against a tag epoch of 120 yields the tag location; with no tag trip and no fixes the
         * result is null.
         */
        public Location chooseLocation(TagTrip tagTrip) {
            Location eventLocation = locationManager.getLastGpsLocation();
            if (eventLocation == null && locationManager.getLastNetlocLocation() != null) {
                eventLocation = locationManager.getLastNetlocLocation();
            }

            //pick latest timestamp among current location and tag location
            if (tagTrip != null) {
                Location tagLocation = tagTrip.getLastLocation();
                if(eventLocation == null || (tagLocation != null && eventLocation.getEpoch() < tagLocation.getEpoch())) {
                    eventLocation = tagLocation;
                }
            }

            CLog.d(logTag, "Most recent location at time of impact set to " + (eventLocation != null ? eventLocation.toString() : "null"));
            return eventLocation;
        }

        public abstract long getFilterClock();

        public int nextSequence() {
            return nextIndex++;
        }

    }

    /**
     * A duplicate report of the same tag impact moves lastExtendedMs forward, which
     * ProcessorHandler.getRemainingMs uses to push back the stop time.
     */
    public class TagImpact extends ImpactEvent {
        final TagTrip tagTrip;
        long lastExtendedMs;

        public TagImpact(TagTrip tagTrip, TagImpactData impactData) {
            super(impactData, 0, tagTrip);
            this.tagTrip = tagTrip;
            // Starts equal to the event start, so before any duplicate arrives the extension is
            // measured from the impact itself.
            lastExtendedMs = startElapsedMs;
        }

        @Override
        public long getFilterClock() {
            // Reads the filter engine clock, divides it by 1000 and backdates it by secondsAgo,
            // matching how startSecs is derived.
            return Clock.getFilterEngineClock()/1000 - secondsAgo;
        }

        /**
         * The impact count identifies a tag impact: onTagImpact treats an equal count as a
         * duplicate of the current impact.
         */
        public long getCount2() {
            return impactData.getCount();
        }

        public void extendTimer() {
            lastExtendedMs = getElapsedRealtime();
        }

    }

    public class PhoneImpact extends ImpactEvent {

        public PhoneImpact(PhoneImpactData impactData, int kind) {
            super(impactData, kind, null); // tag trip only needed when we are building the impactalerttag
        }

        @Override
        public long getFilterClock() {
            // Unlike the tag version, the phone timestamp is used as given, without subtracting
            // secondsAgo.
            return ((PhoneImpactData) impactData).getPhoneTs();
        }

        /**
         * Used for logging and as the id in the auxiliary phone tuple.
         */
        public long getId2() {
            return ((PhoneImpactData) impactData).getId();
        }
    }

    /**
     * Holds the active tagImpact and phoneImpact. The periodic enqueue and stop timers are
     * messages on this handler, so cancelling a timer means removing its message code. onTagImpact
     * and onPhoneImpact are called straight from the subscription callbacks, so they run on
     * whatever thread the impact source delivers on.
     */
    public class ProcessorHandler extends ConcurrentUtils.MonitoredHandler {
        static final int REGISTER = 1000;
        static final int ENQUEUE_MSG_TAG = 1001;
        static final int ENQUEUE_MSG_PHONE = 1002;
        static final int STOP_RECORDING_TAG = 1003;
        static final int STOP_RECORDING_PHONE = 1004;
        static final int ON_NO_AUTH = 1005;
        static final int ON_AUTH = 1006;

        /**
         * Seeded from the user manager at registration, then compared against each secrets
         * emission so only real transitions produce ON_AUTH or ON_NO_AUTH.
         */
        private boolean authenticated;

        TagImpact tagImpact;
        PhoneImpact phoneImpact;

        public ProcessorHandler(Looper looper) {
            super("CmtImpactProcessor", looper);
        }

        /**
         * For example, a start at 10,000 ms with a 60,000 ms lifespan and a last extension at
         * 50,000 ms with a 30 s extension gives max(70,000, 80,000) = 80,000; at elapsed time
         * 55,000 this returns 25,000.
         */
        public long getRemainingMs() {
            assert tagImpact != null; // This method should only be used when a tag impact exists

            // The tag impact lasts until the later of its lifespan since start and the
            // extension time since its last duplicate; this returns the time left until then.

            long impactAlertDuration = env.getInternalConfiguration().getImpactAlertLifespan();
            long extensionTime = env.getInternalConfiguration().getImpactTimerExtensionSeconds()
                    * 1000;

            long alarmTarget = Math.max(
                    tagImpact.startElapsedMs + impactAlertDuration,
                    tagImpact.lastExtendedMs + extensionTime);
            return alarmTarget - getElapsedRealtime();
        }

        /**
         * Null when no drive is recording; otherwise whole seconds since the drive start by
         * integer division, so a start 90,500 ms ago gives 90.
         */
        public Long getDriveDurationSecs() {
            Long driveDuration = null;
            TripSummary ts = driveDb.getRecordingDriveSummary();
            if (ts != null) {
                long startTs = ts.start.ts.getTime();
                driveDuration = (Clock.now() - startTs) / 1000;
            }
            return driveDuration;
        }

        /**
         * Errors and completions from all three streams are ignored, so a failed stream stops
         * delivering without any log or resubscribe here.
         */
        public void registerReceivers() {
            impactSource.subscribePhoneImpacts(new Observer<PhoneImpactData>() {
                @Override
                public void onNext(PhoneImpactData phoneImpactData) {
                    CLog.i(logTag, "Received phone-only impact data: " + phoneImpactData.toString());
                    onPhoneImpact(phoneImpactData);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (subscriptionLock) {
                        phoneSubscription = disposable;
                    }
                }
            });

            impactSource.subscribeTagImpacts(new Observer<TagTripAndImpactData>() {
                @Override
                public void onNext(TagTripAndImpactData t) {
                    onTagImpact(t);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSubscribe(Disposable disposable){
                    synchronized (subscriptionLock){
                        tagSubscription = disposable;
                    }
                }
            });

            // Read before subscribing, so the first secrets emission is compared against the
            // current state rather than a default of false.
            authenticated = env.getUserManager().isAuthenticated();
            env.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onNext(Long t) {
                    onAuthStateChanged(t);
                }

                @Override
                public void onSubscribe(Disposable disposable){
                    synchronized (subscriptionLock){
                        secretsSubscription = disposable;
                    }
                }
            });
        }

        /**
         * Run on every new impact; it broadcasts to listeners and asks the anomaly checker for an
         * immediate network check.
         */
        public void checkNetworkNow() {
            sendNotifyListenerBroadcast();
            anomalyChecker.checkNetworkEnvironmentNow(true);
        }

        /**
         * Cancels the stop timer and the periodic enqueue, then clears phoneImpact so
         * onPhoneImpact accepts the next impact. Alerts already in pendingAlerts are still posted.
         */
        public void stopPhoneImpact() {
            removeMessages(STOP_RECORDING_PHONE);
            removeMessages(ENQUEUE_MSG_PHONE);
            impactSource.setPhoneImpactActive(false);
            phoneImpact = null;
            sendNotifyListenerBroadcast();
        }

        /**
         * The tag counterpart of stopPhoneImpact; after this, the next tag report with any count
         * starts a new impact.
         */
        public void stopTagImpact() {
            removeMessages(STOP_RECORDING_TAG);
            removeMessages(ENQUEUE_MSG_TAG);
            impactSource.setTagImpactActive(false);
            tagImpact = null;
            sendNotifyListenerBroadcast();
        }

        /**
         * Disposes the tag, phone and secrets subscriptions.
         */
        public void unregisterReceivers() {
            Disposable tagCopy;
            Disposable phoneCopy;
            Disposable secretCopy;

            // References are copied under the lock and disposed outside it, so subscriptionLock is
            // held only for the reads.
            synchronized (subscriptionLock) {
                tagCopy = tagSubscription;
                phoneCopy = phoneSubscription;
                secretCopy = secretsSubscription;
            }

            if(tagCopy != null && !tagCopy.isDisposed()) {
                tagCopy.dispose();
            }

            if(phoneCopy != null && !phoneCopy.isDisposed()) {
                phoneCopy.dispose();
            }

            if(secretCopy != null && !secretCopy.isDisposed()) {
                secretCopy.dispose();
            }

            CLog.i(logTag, "unregistered impact receivers");
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First message after startProcessor.
                case REGISTER:
                    CLog.v(logTag, "handleMessage: REGISTER");
                    registerReceivers();
                    break;

                case ENQUEUE_MSG_TAG:
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_TAG");
                    // Dropping queued copies collapses duplicates. While tagImpact stays set, the
                    // message reschedules itself every 10,000 ms, so an impact stopped at 35 s
                    // yields alerts at 0, 10, 20 and 30 s with sequences 0 to 3.
                    removeMessages(ENQUEUE_MSG_TAG);
                    if (tagImpact != null) {
                        enqueueAlert(buildTagAlert(tagImpact));
                        sendEmptyMessageDelayed(ENQUEUE_MSG_TAG, 1000 * 10);
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_TAG: impact finished");
                    }
                    break;

                case ENQUEUE_MSG_PHONE:
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_PHONE");
                    removeMessages(ENQUEUE_MSG_PHONE);
                    if (phoneImpact != null) {
                        enqueueAlert(buildPhoneAlert(phoneImpact));
                        sendEmptyMessageDelayed(ENQUEUE_MSG_PHONE, 1000 * 10);
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_PHONE: impact finished");
                    }
                    break;

                case STOP_RECORDING_TAG:
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_TAG");
                    stopTagImpact();
                    break;

                case STOP_RECORDING_PHONE:
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_PHONE");
                    stopPhoneImpact();
                    break;

                // Cancels the pending periodic enqueues and subscribes to all streams again; the
                // active impact fields are left as they are.
                case ON_AUTH:
                    CLog.w(logTag, "Weird state: handleMessage: ON_AUTH");
                    removeMessages(ENQUEUE_MSG_PHONE);
                    removeMessages(ENQUEUE_MSG_TAG);
                    registerReceivers();
                    break;

                case ON_NO_AUTH:
                    CLog.v(logTag, "handleMessage: ON_NO_AUTH");
                    // Runs on the processor thread, so stopNetworkHandler joins the network thread
                    // before continuing.
                    CLog.v(logTag, "The Network Handler was stopped: " + stopNetworkHandler());
                    stopPhoneImpact();
                    stopTagImpact();
                    // Only the tag and phone subscriptions are disposed; the secrets subscription
                    // stays live, so a later login can still arrive as ON_AUTH.
                    Disposable tagCopy;
                    Disposable phoneCopy;
                    synchronized (subscriptionLock) {
                        tagCopy = tagSubscription;
                        phoneCopy = phoneSubscription;
                    }
                    if (tagCopy != null && !tagCopy.isDisposed()) {
                        tagCopy.dispose();
                    }
                    if (phoneCopy != null && !phoneCopy.isDisposed()) {
                        phoneCopy.dispose();
                    }

                    CLog.i(logTag, "User has logged out. Dropping any pending Impact messages");
                    break;

                default:
                    CLog.e(logTag, "Received unexpected message " + msg.what);
            }
        }

        /**
         * Gates a new phone impact in order: null data, then the simultaneous-crash policy (tag
         * modes only), then an already active phone impact. Only after all three pass does it
         * start the stop timer and the periodic enqueue.
         */
        public void onPhoneImpact(PhoneImpactData impactData) {
            if (impactData == null) {
                CLog.e(logTag, "Attempting to start or extend impact with null impact data");
                return;
            }

            int kind = 0;

            // Both TAG and EXTERNAL_WITH_TAG count as tag mode, where the policy applies and kind
            // becomes 2.
            if (env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG ||
                env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
                // We are in tag mode
                CrashDetectorSimultaneousCrashesPolicy policy = env.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();

                switch (policy) {
                    case suppress_phone_impacts:
                        CLog.i(logTag, "Received phone-only impact event but muting because tag user with policy " + policy);
                        return;
                    case allow_phone_impacts:
                        // nothing: continue processing
                        CLog.i(logTag, "Received phone-only impact with policy " + policy);
                        break;
                    case tag_impacts_preempt_phone_impacts:
                        // Under this policy the phone impact is dropped only while a tag impact is
                        // active; otherwise it proceeds like allow_phone_impacts.
                        if (tagImpact != null) {
                            CLog.i(logTag, "Received phone-only impact but preempted by existing tag impact with policy " + policy);
                            return;
                        } else {
                            CLog.i(logTag, "Received phone-only impact with policy " + policy);
                            break;
                        }
                    default:
                        break;
                }
                kind = 2;
            } else {
                CLog.d(logTag, "Received phone impact in app-only mode");
            }

            // A new phone impact is muted while another phone impact is active
            if (phoneImpact != null) {
                CLog.i(logTag, "Received phone impact event but muting because existing phone-only impact id=" + phoneImpact.getId2());
                return;
            }
            phoneImpact = new PhoneImpact(impactData, kind);

            // Seconds are widened with 1000L so the product is computed as a long; 60 seconds
            // gives 60,000 ms.
            long impactDurationMs = env.getInternalConfiguration().getPhoneImpactDurationSeconds() * 1000L;
            CLog.i(logTag, "onPhoneImpact: impactDurationMs=" + impactDurationMs);
            // The phone stop time is fixed from the start; later phone reports are muted above, so
            // they never extend it.
            removeMessages(STOP_RECORDING_PHONE);
            sendEmptyMessageDelayed(STOP_RECORDING_PHONE, impactDurationMs);
            checkNetworkNow();
            impactSource.setPhoneImpactActive(true);
            locationManager.onStartOrExtendAlert(impactDurationMs);

            // record the auxiliary impact data
            long impactId = phoneImpact.getId2();
            AuxiliaryPhoneImpactDataTuple tuple = new AuxiliaryPhoneImpactDataTuple(getDriveDurationSecs(), impactId);
            env.getTupleWriter().record(tuple);
            CLog.v(logTag, "phone impact_auxiliary_data " + tuple);

            removeMessages(ENQUEUE_MSG_PHONE); // in case of duplicates
            sendEmptyMessage(ENQUEUE_MSG_PHONE);
        }

        /**
         * An equal count extends the current tag impact; any other count replaces it with a new
         * TagImpact. The replacement does not go through stopTagImpact, so its sequence restarts
         * at 0 and its first alert fetches full tick history.
         */
        public void onTagImpact(TagTripAndImpactData impactTriplet) {
            boolean isFirstTagImpact;
            if (tagImpact != null && tagImpact.getCount2() == impactTriplet.getImpactData().getCount()) {
                CLog.d(logTag, "onTagImpact: received duplicate impact id=" + tagImpact.getCount2());
                // Duplicate tag impact: extend timer if this is the current impact
                tagImpact.extendTimer();
                isFirstTagImpact = false;
            } else {
                tagImpact = new TagImpact(impactTriplet.getTagTrip(), impactTriplet.getImpactData());
                isFirstTagImpact = true;
            }

            // Recomputed for both new and duplicate impacts, so every report resets the stop timer
            // to the later of lifespan and extension.
            long extensionMs = getRemainingMs();
            CLog.i(logTag, "onTagImpact: extensionMs="+extensionMs);
            locationManager.onStartOrExtendAlert(extensionMs);

            // reset the timer
            removeMessages(STOP_RECORDING_TAG);
            sendEmptyMessageDelayed(STOP_RECORDING_TAG, extensionMs);

            // Network check, active flag, auxiliary tuple and the first enqueue happen only for a
            // new impact, never for duplicates.
            if (isFirstTagImpact) {
                // new impact, do extra things
                checkNetworkNow();
                impactSource.setTagImpactActive(true);

                String macAddress = tagImpact.tagTrip.tagMacAddress;
                AuxiliaryTagImpactDataTuple tuple = new AuxiliaryTagImpactDataTuple(
                                        macAddress,
                                        getDriveDurationSecs(),
                                        impactTriplet.getImpactData().getLogOffset(),
                                        impactTriplet.getImpactData().getCount());
                env.getTupleWriter().record(tuple);
                CLog.v(logTag, "tag impact_auxiliary_data " + tuple);

                // Queue the impact
                removeMessages(ENQUEUE_MSG_TAG); // in case of duplicates
                sendEmptyMessage(ENQUEUE_MSG_TAG);
            }

            // Checked on every tag report, duplicates included, so a phone impact started in
            // between is also stopped.
            CrashDetectorSimultaneousCrashesPolicy policy = env.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
            if (policy == CrashDetectorSimultaneousCrashesPolicy.tag_impacts_preempt_phone_impacts) {
                if (phoneImpact != null) {
                    CLog.i(logTag, "Tag impact preempting active phone impact");
                    stopPhoneImpact();
                }
            }
        }

        /**
         * A positive expiry means logged in, and zero or less means logged out; for example, 0
         * after a positive value posts ON_NO_AUTH. Nothing is posted when the state is unchanged
         * or when the processor handler has been cleared.
         */
        private void onAuthStateChanged(Long expiryTimeMs) {
            boolean wasAuthed = authenticated;
            authenticated = expiryTimeMs > 0;

            if (wasAuthed != authenticated) {
                CLog.v(logTag, "TimingHandler auth " + wasAuthed + "->" + authenticated);

                synchronized (handlerLock) {
                    if (processorHandler != null) {
                        processorHandler.sendEmptyMessage(authenticated ? ProcessorHandler.ON_AUTH : ProcessorHandler.ON_NO_AUTH);
                    }
                }
            }
        }

        public ImpactAlertTag buildTagAlert(TagImpact alert) {

            // The sequence is taken before building, so the first alert of each event carries 0
            // and triggers the full history fetch.
            int seq = alert.nextSequence();
            ImpactAlertTag msg =  new ImpactAlertTag(
                    seq,
                    alert.tagTrip,
                    (TagImpactData)alert.impactData,
                    alert.startSecs,
                    alert.wallStartSecs,
                    alert.filterClock,
                    alert.location,
                    getDriveId(),
                    env.getNonStartReasons());
            // The tag path passes isPhone false, so the tag buffer history length is used.
            msg.ticks = fetchTicks(seq == 0, false, alert.secondsAgo, alert.kind);
            return msg;
        }

        public ImpactAlertPhone buildPhoneAlert(PhoneImpact alert) {
            int seq = alert.nextSequence();
            // We may want an ImpactAlertPhone instance to reference a TagTrip so that we can rely on that
            // for location logic as well. However, the use case for this is currently ill-defined, and
            // currently we construct these special alerts with null for the TagTrip.
            ImpactAlertPhone msg = new ImpactAlertPhone(
                    seq,
                    (PhoneImpactData)alert.impactData,
                    alert.startSecs,
                    alert.wallStartSecs,
                    alert.filterClock,
                    alert.location,
                    getDriveId(),
                    env.getNonStartReasons());
            // Passing isPhone true selects the phone buffer history length on the first posting.
            msg.ticks = fetchTicks(seq == 0, true, alert.secondsAgo, alert.kind);
            return msg;
        }

        /**
         * First postings fetch buffer history plus the impact's delay: a 30-second tag buffer with
         * secondsAgo 5 fetches 35 seconds. Later postings ask the filter engine to update the
         * history for the same ring. Any engine exception is logged and rethrown as
         * FilterEngineException.
         */
        public String fetchTicks(boolean firstPosting, boolean isPhone, int impactTimeDelta, int kind) {
            String ticks;
            int ring = kind;

            if (firstPosting) {
                // It will be the first time a ImpactAlert instance is posted to the back end.
                // Update the amount of tick data by the impact time delta and  impact-specific
                // buffer history length.
                int impactBufferHistorySeconds;

                if (isPhone) {
                    impactBufferHistorySeconds = env.getInternalConfiguration().getPhoneImpactBufferHistorySeconds();
                } else {
                    impactBufferHistorySeconds = env.getInternalConfiguration().getTagImpactBufferHistorySeconds();
                }

                int secondsOfTickDataToFetch = impactBufferHistorySeconds + impactTimeDelta;
                CLog.i(logTag, String.format(Locale.US, "Fetching %d seconds of historical tick data for for first impact posting (impactBufferHistorySeconds = %d, impactTimeDelta = %d).", secondsOfTickDataToFetch, impactBufferHistorySeconds, impactTimeDelta));
                try {
                    ticks = env.getFilterEngine().retrieveTicksHistory(ring, secondsOfTickDataToFetch);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to retrieve ticks history from filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }

                android.support.v4.media.session.a_2.k(new StringBuilder("Retrieve ticks... ").append(ticks.length()).append(" bytes: ").append(ticks.substring(0, Math.min(20, ticks.length()))).append(" ring="), ring, logTag);

            } else {
                // Later postings only update the tick history
                try {
                    ticks = env.getFilterEngine().updateTicksHistory(ring);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to update ticks history in filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }

                android.support.v4.media.session.a_2.k(new StringBuilder("Update ticks... ").append(ticks.length()).append(" bytes: ").append(ticks.substring(0, Math.min(20, ticks.length()))).append(" ring="), ring, logTag);
            }
            return ticks;
        }

        /**
         * Null when no drive is recording, in which case alerts are built with a null drive id.
         */
        public String getDriveId() {
            // driveId is only known while a trip is recording
            String driveId = null;
            TripSummary ts = driveDb.getRecordingDriveSummary();
            if (ts != null) {
                driveId = ts.driveId;
            }
            return driveId;
        }
    }
}
