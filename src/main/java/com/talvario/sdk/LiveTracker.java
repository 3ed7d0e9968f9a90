/*
 * Posts the phone's current or last-known trip location to the app server, keyed by a lower-cased
 * tag MAC address or by "driver" for phone-only tracking. At trip start there are two paths. One
 * is a repeating loop on a timing handler thread; each tick asks a separate network handler thread
 * to build and send the location. The other is a single post sent ten seconds after the start. A
 * push message starts a counted series of fallback posts, and the series ends in a WorkManager
 * job. At trip stop, pending loop ticks are dropped and the final post goes to that unique job,
 * which LiveTrackingUploadWorker runs and retries. The active target is shared under targetLock,
 * handlers are created lazily under handlerLock, and each handler cancels itself when the user
 * manager reports a non-positive auth timestamp.
 */
package com.talvario.sdk;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.Operation;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.LiveTracking;
import com.talvario.sdk.internal.types.LiveTrackingLocation;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import io.reactivex.Observer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;


class LiveTracker implements WorkEnqueuer {
    private static LiveTracker instance;
    private static final String TAG = "LiveTracker";
    private static final String DRIVER_ONLY_DEVICE_ID = "driver";
    private static final String LIVE_TRACKER_WORK_TAG = "LiveTracker";
    private static final String LIVE_TRACKER_UNIQUE_WORK = "LiveTracker";
    /**
     * Input-data key under which the target is handed to LiveTrackingUploadWorker, which reads it
     * back to call postLocation.
     */
    static final String LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY = "LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY";
    /**
     * Serves as the first-post delay on trip start, and also as the loop period when the
     * configured automatic post period is out of range.
     */
    private static final long POST_LOCATION_DELAY_MILLIS = 10000L;

    /**
     * Message codes shared by both handlers. CANCEL_POSTING is the only code both accept, and each
     * handler throws on any other code it does not handle, so a code sent to the wrong handler
     * throws on that handler's thread.
     */
    private static final int CANCEL_POSTING = 1000;
    private static final int POST_LOCATION_REQUESTED = 1001;
    private static final int POST_FALLBACK_REQUESTED = 1002;
    private static final int UPDATE_LIVE_TRACKING_REQUESTED = 1003;
    private static final int UPDATE_PUSH_MESSAGE_PING = 1004;

    private final CoreEnv env;
    private final DriveDb driveDb;
    private final CmsProvider cmsProvider;
    private final Object targetLock = new Object(); // mutex for postCount and target
    private final Object handlerLock = new Object();
    /**
     * Set by onTripStart only when a post is scheduled, and taken by onTripStop; a null value at
     * stop means no final upload is made.
     */
    private String activeTarget; // tagMacAddress or "driver" during live tracking
    /**
     * Counts payloads that reached the posting step; guarded by targetLock together with
     * activeTarget.
     */
    private int postCount;

    private TimingHandler timingHandler;
    private NetworkHandler networkHandler;
    private io.reactivex.disposables.Disposable timingDisposable;
    private io.reactivex.disposables.Disposable networkDisposable;
    /**
     * Replaced on every scheduleReliableUpload call and null until the first one.
     */
    private EnqueuedWorkRequest lastWorkRequest;

    /**
     * Runs the scheduling loops on its own thread and never sends a request itself; it forwards
     * each post to the network handler, so a slow request does not hold up the next tick.
     */
    public class TimingHandler extends Handler {

        public TimingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick requests one post and re-arms itself after arg1 milliseconds, so the
                // loop runs until onTripStop removes it or CANCEL_POSTING clears the queue.
                // Removing first drops any duplicate tick queued meanwhile. For example, a 30000
                // ms period gives posts at 10 s, 40 s, 70 s and so on.
                case UPDATE_LIVE_TRACKING_REQUESTED:
                    CLog.d(TAG, "Handling IntraTripPing mac=" + msg.obj + " frequency=" + msg.arg1);
                    removeMessages(UPDATE_LIVE_TRACKING_REQUESTED);
                    Message messageLive = Message.obtain();
                    messageLive.what = POST_LOCATION_REQUESTED;
                    messageLive.obj = msg.obj;
                    getNetworkHandler().sendMessage(messageLive);
                    Message msgliveTracking = Message.obtain();
                    msgliveTracking.what = UPDATE_LIVE_TRACKING_REQUESTED;
                    msgliveTracking.obj = msg.obj;
                    msgliveTracking.arg1 = msg.arg1;
                    getTimingHandler().sendMessageDelayed(msgliveTracking, msg.arg1);
                    break;
                // arg2 counts the pings left. With arg2 = 3, this tick and the next (arg2 3, then
                // 2) each post a fallback directly; at arg2 = 1 the final post goes to the
                // WorkManager job instead. So 3 gives two direct posts plus one reliable upload.
                case UPDATE_PUSH_MESSAGE_PING:
                    CLog.d(TAG, "Handling PushMessagPing mac=" + msg.obj + " frequency=" + msg.arg1 + " msgRemaining=" + msg.arg2);
                    removeMessages(UPDATE_PUSH_MESSAGE_PING);
                    if (msg.arg2 > 1) {
                        Message messageN = Message.obtain();
                        messageN.what = POST_FALLBACK_REQUESTED;
                        messageN.obj = msg.obj;
                        getNetworkHandler().sendMessage(messageN);
                        Message msgPing = Message.obtain();
                        msgPing.what = UPDATE_PUSH_MESSAGE_PING;
                        msgPing.obj = msg.obj;
                        msgPing.arg1 = msg.arg1;
                        msgPing.arg2 = msg.arg2 - 1;
                        getTimingHandler().sendMessageDelayed(msgPing, msg.arg1);
                    } else {
                        scheduleReliableUpload((String) msg.obj);
                    }
                    break;
                // Drops every pending tick and ping on this thread; the network handler receives
                // its own CANCEL_POSTING from its own subscription.
                case CANCEL_POSTING:
                    removeCallbacksAndMessages(null);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled message ID: " + msg.what);
            }
        }
    }

    /**
     * Performs the blocking request through postLocation on a thread apart from the timing loop.
     * The retry result postLocation returns is ignored here, so only the WorkManager path retries.
     */
    public class NetworkHandler extends Handler {

        public NetworkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Removing queued requests of the same code, for any target, collapses a backlog
                // into one post; the payload is built when the message is handled, so it carries
                // the location as of that moment.
                case POST_LOCATION_REQUESTED:
                    removeMessages(POST_LOCATION_REQUESTED);
                    postLocation((String) msg.obj);
                    break;
                case POST_FALLBACK_REQUESTED:
                    removeMessages(POST_FALLBACK_REQUESTED);
                    postLocation((String) msg.obj);
                    break;
                // Besides clearing the queue, cancels any pending reliable upload, so nothing more
                // is sent once authentication ends.
                case CANCEL_POSTING:
                    removeCallbacksAndMessages(null);
                    WorkManager.getInstance(env.getContext()).cancelUniqueWork(LIVE_TRACKER_UNIQUE_WORK);
                    break;
                default:
                    throw new IllegalArgumentException("Message ID received is invalid");
            }
        }
    }

    /**
     * lastWorkRequest starts null, so getLastWorkRequest reports nothing until an upload is
     * enqueued.
     */
    public LiveTracker(CoreEnv env, DriveDb driveDb, CmsProvider cmsProvider) {
        this.env = env;
        this.driveDb = driveDb;
        this.cmsProvider = cmsProvider;
        this.lastWorkRequest = null;
    }

    /**
     * Synchronized on the class so that concurrent first calls create one instance; later calls
     * ignore the env passed in.
     */
    public synchronized static LiveTracker get(CoreEnv env) {
        if (LiveTracker.instance == null) {
            LiveTracker.instance = new LiveTracker(env, DriveDb.get(env.getContext()), new CmsProvider(env.getContext()));
        }

        return LiveTracker.instance;
    }

    /**
     * Builds the payload from the newest pending drive for the target, or from the newest drive of
     * any tag when the target is "driver". Returns null when there is neither a drive nor a
     * location, or on any exception.
     */
    public LiveTracking buildLiveTracking(String tagMacAddress) {
        CLog.v(TAG, "getLocationRequest mac=" + tagMacAddress);
        Cursor c = null;

        try {
            final Location location = getLastCmtLocation();
            // Null, or "driver" in any case, selects the phone-only query, which has no WHERE
            // clause.
            boolean isDriver = DRIVER_ONLY_DEVICE_ID.equals(normalizeTagMacAddress(tagMacAddress));
            // Fetch the most recent pending drive
            c = driveDb.getDb().query("pending_drives",
                    new String[] {"drive_id", "end_lat", "end_lon", "last_update_ts", "tag_trip_number", "tag_connection_count"},
                    isDriver ? null : "tag_mac_address=?", isDriver ? null : new String[] {tagMacAddress},
                    null, null, "start_ts desc", "1");

            // Without a drive, the payload has no drive id and is marked not driving; tag payloads
            // carry trip number -1.
            if (c.getCount() == 0) {
                CLog.w(TAG, "no trip found: tagMacAddress=" + tagMacAddress);
                if (location != null) {
                    LiveTrackingLocation liveTrackingLocation = new LiveTrackingLocation(location, env.getInternalConfiguration().isLocationLoggingEnabled());
                    return isDriver ? new LiveTracking(null, liveTrackingLocation, false) : new LiveTracking(null, liveTrackingLocation, tagMacAddress, -1, false);
                } else {
                    CLog.w(TAG, "No location available to respond to LiveTracking request for " + tagMacAddress);
                    return null;
                }
            }

            c.moveToNext();
            String id = c.getString(0);
            float endLat = (float) c.getDouble(1);
            float endLon = (float) c.getDouble(2);
            long ts = c.getLong(3);
            // Column 4 (tag_trip_number) is passed on as the trip number.
            int tagTripNumber = c.getInt(4);

            CLog.v(TAG, "end lat=" + endLat + " lon=" + endLon);
            LiveTrackingLocation liveTrackingLocation;
            boolean driving = CmtService.isInDrive();
            // The stored end point is used when not in a drive and the point is not (0,0), or when
            // no live location exists; a (0,0) end point counts as unset. For example, a finished
            // drive ending at 48.1, 11.5 is reported from the database even if a newer fix exists,
            // while during a drive the live fix is used.
            if ((!driving && (endLat != 0 || endLon != 0)) || location == null) {
                CLog.v(TAG, "using db location");
                liveTrackingLocation = new LiveTrackingLocation(endLat, endLon, ts, env.getInternalConfiguration().isLocationLoggingEnabled());
            } else {
                CLog.v(TAG, "using inDrive/best location");
                liveTrackingLocation = new LiveTrackingLocation(location, env.getInternalConfiguration().isLocationLoggingEnabled());
            }

            return isDriver ? new LiveTracking(id, liveTrackingLocation, driving) : new LiveTracking(id, liveTrackingLocation, tagMacAddress, tagTripNumber, driving);
        } catch (Exception e) {
            CLog.e(TAG, "getLocationRequest", e);
        } finally {
            if (c != null) {
                c.close();
            }

        }

        return null;
    }

    /**
     * Wraps the provider's last Android location; any exception is logged and turned into null.
     */
    public Location getLastCmtLocation() {
        try {
            android.location.Location loc = cmsProvider.getLastLocation();
            if (loc != null) {
                return new Location(loc);
            }
        } catch (Exception e) {
            CLog.w(TAG, "getLastCmtLocation: " + e);
        }
        return null;
    }

    @Override
    public EnqueuedWorkRequest getLastWorkRequest() {
        return this.lastWorkRequest;
    }

    /**
     * Stops the automatic loop and any pending one-time start post before the final upload.
     * Push-message pings and fallback posts already queued stay in place.
     */
    public void onTripStop() {
        getTimingHandler().removeMessages(UPDATE_LIVE_TRACKING_REQUESTED);
        getNetworkHandler().removeMessages(POST_LOCATION_REQUESTED);

        String tagMacAddress;
        // Reading and clearing under targetLock means one stop consumes the target; a second stop
        // finds null and returns.
        synchronized (targetLock) {
            tagMacAddress = activeTarget;
            activeTarget = null;
        }
        if (tagMacAddress == null) {
            CLog.e(TAG, "onTripStop: no active target");
            return;
        }
        // The final post goes out only if at least one of the three live-tracking modes is
        // enabled.
        if (!env.getInternalConfiguration().isTagLiveTrackingEnabled() &&
                !env.getInternalConfiguration().isPhoneOnlyLiveTrackingEnabled() &&
                !env.getInternalConfiguration().areAutomaticLocationUpdatesEnabled()) {
            CLog.d(TAG, "onTripEnd: location updates not enabled");
            return;
        }

        CLog.i(TAG, "onTripEnd: posting end location");
        scheduleReliableUpload(tagMacAddress);
    }

    /**
     * Enqueued as unique work with REPLACE, so a newer request replaces a still-pending one
     * instead of queuing a second upload. The job waits for any network connection and retries
     * with linear backoff in 60 s steps.
     */
    public void scheduleReliableUpload(String tagMacAddress) {
        CLog.v(TAG, "scheduleReliableUpload tagMacAddress=" + tagMacAddress);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LiveTrackingUploadWorker.class);
        builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
                .addTag(LIVE_TRACKER_WORK_TAG)
                .setInputData(new Data.Builder().putString(LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY, tagMacAddress).build());

        OneTimeWorkRequest workRequest = builder.build();
        Operation operation = WorkManager.getInstance(env.getContext())
                .enqueueUniqueWork(LIVE_TRACKER_UNIQUE_WORK, ExistingWorkPolicy.REPLACE, workRequest);
        this.lastWorkRequest = new EnqueuedWorkRequest(workRequest.getId(), operation);
    }

    /**
     * Lower-cases with Locale.US so MAC matching ignores case under any default locale; null, and
     * "driver" in any case, map to "driver". For example, "AA:BB" becomes "aa:bb".
     */
    public static String normalizeTagMacAddress(String tagMacAddress) {
        return tagMacAddress == null || DRIVER_ONLY_DEVICE_ID.equals(tagMacAddress.toLowerCase(Locale.US)) ? DRIVER_ONLY_DEVICE_ID : tagMacAddress.toLowerCase(Locale.US);
    }

    /**
     * Does nothing without full location permissions, and a drive started by TAG must carry a real
     * MAC rather than resolving to "driver".
     */
    public void onTripStart(StartStopTuple startTuple, String tagMacAddress) {
        if (!PermissionUtils.hasFullNetLocPermissions(env.getContext())) {
            CLog.i(TAG, "onTripStart: cannot track location because missing location permissions");
            return;
        }

        String target = normalizeTagMacAddress(tagMacAddress);
        if (startTuple.getMethod() == DriveStartStopMethod.TAG && DRIVER_ONLY_DEVICE_ID.equals(target)) {
            CLog.e(TAG, "onTripStart: start method is TAG but tagMacAddress is null");
            return;
        }

        // Automatic updates take precedence over the one-time start post.
        if (env.getInternalConfiguration().areAutomaticLocationUpdatesEnabled()) {
            long delay = env.getInternalConfiguration().getAutomaticLocationPostDelayPeriod();
            // The period travels in the int msg.arg1, so a value that is non-positive or too large
            // for an int falls back to 10000 ms; for example, 0 becomes 10000.
            if (delay <= 0 || delay >= Integer.MAX_VALUE) {
                delay = POST_LOCATION_DELAY_MILLIS; // default to 10 seconds
            }
            CLog.i(TAG, "onTripStart: Starting automatic location updates");
            TimingHandler handler = getTimingHandler();
            // Clears anything left from an earlier drive, push-message pings included, so only one
            // loop runs.
            handler.removeCallbacksAndMessages(null);
            Message msg = Message.obtain();
            msg.what = UPDATE_LIVE_TRACKING_REQUESTED;
            msg.obj = target;
            msg.arg1 = (int) delay;
            handler.sendMessageDelayed(msg, POST_LOCATION_DELAY_MILLIS); // first push at the 10 second mark
            // Set after scheduling; onTripStop reads it to send the final post for this target.
            synchronized (targetLock) {
                activeTarget = target;
            }
        } else if ((startTuple.getMethod() == DriveStartStopMethod.AUTOMATIC &&
                env.getInternalConfiguration().isPhoneOnlyLiveTrackingEnabled()) ||
                (startTuple.getMethod() == DriveStartStopMethod.TAG &&
                        env.getInternalConfiguration().isTagLiveTrackingEnabled())) {
            CLog.i(TAG, "onTripStart: posting start location");
            Message msg = Message.obtain();
            msg.what = POST_LOCATION_REQUESTED;
            msg.obj = target;
            getNetworkHandler().sendMessageDelayed(msg, POST_LOCATION_DELAY_MILLIS); // 1-time push at the 10 second mark
            synchronized (targetLock) {
                activeTarget = target;
            }
        } else {
            CLog.d(TAG, "onTripStart: location updates not enabled");
        }
    }

    /**
     * Turns a server push into a series of pings. messageCountRemaining divided by frequency gives
     * the count, which is raised to at least 1 and forced to 1 outside a drive. With frequency 30
     * and 300 remaining while driving, there are 10 ticks 30 s apart, and the last becomes a
     * reliable upload. Outside a drive, a single ping is handled at once and schedules a reliable
     * upload.
     */
    public void onPushMessage(int frequency, int messageCountRemaining, String tagMacAddress) {
        if (!PermissionUtils.hasFullNetLocPermissions(env.getContext())) {
            CLog.i(TAG, "onPushMessage: cannot track location because missing location permissions");
            return;
        }

        boolean inDrive = CmtService.isInDrive();
        String target = normalizeTagMacAddress(tagMacAddress);
        int msgRemaining = frequency > 0 ? messageCountRemaining / frequency : 1;
        CLog.i(TAG, "onPushMessage inDrive=" + inDrive + " mac=" + target + " frequency=" + frequency + " msgRemaining=" + msgRemaining);

        msgRemaining = msgRemaining < 1 ? 1 : msgRemaining;
        msgRemaining = inDrive ? msgRemaining : 1;
        Message msg = Message.obtain();
        msg.what = UPDATE_PUSH_MESSAGE_PING;
        msg.obj = target;
        // frequency is taken as seconds and converted to milliseconds for the re-arm delay.
        msg.arg1 = frequency * 1000;
        msg.arg2 = msgRemaining;
        if (msgRemaining > 1) {
            // several pings while in drive: the first one after one interval
            getTimingHandler().sendMessageDelayed(msg, frequency * 1000L);
        } else {
            getTimingHandler().sendMessage(msg);
        }
    }

    /**
     * Starts the handler thread lazily under handlerLock. Only the call that created the handler
     * subscribes to auth changes, and it does so outside the lock, so each handler gets one
     * subscription.
     */
    public TimingHandler getTimingHandler() {
        boolean created;
        TimingHandler handler;
        synchronized (handlerLock) {
            if (timingHandler == null) {
                CLog.v(TAG, "creating timing handler");
                ConcurrentUtils.MonitoredHandlerThread mht = new ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-timing", false);
                mht.start();
                timingHandler = new TimingHandler(mht.getLooper());
                created = true;
            } else {
                created = false;
            }
            handler = timingHandler;
        }
        if (created) {
            // cancel posting once the user is no longer authenticated
            env.getUserManager().subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    synchronized (handlerLock) {
                        timingDisposable = d;
                    }
                }

                @Override
                public void onNext(Long authTimestamp) {
                    CLog.v(TAG, "onNext auth " + (authTimestamp > 0));
                    // An auth timestamp of zero or less is taken as not authenticated and cancels
                    // all posting on the timing thread.
                    if (authTimestamp <= 0) {
                        synchronized (handlerLock) {
                            if (timingHandler != null) {
                                timingHandler.sendEmptyMessage(CANCEL_POSTING);
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        }
        return handler;
    }

    /**
     * Same lazy creation and auth-driven cancellation as getTimingHandler, for the thread that
     * performs the requests.
     */
    public NetworkHandler getNetworkHandler() {
        boolean created;
        NetworkHandler handler;
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(TAG, "creating network handler");
                created = true;
                ConcurrentUtils.MonitoredHandlerThread mht = new ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-network", true);
                mht.start();
                networkHandler = new NetworkHandler(mht.getLooper());
            } else {
                created = false;
            }
            handler = networkHandler;
        }
        if (created) {
            // cancel posting once the user is no longer authenticated
            env.getUserManager().subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    synchronized (handlerLock) {
                        networkDisposable = d;
                    }
                }

                @Override
                public void onNext(Long authTimestamp) {
                    CLog.v(TAG, "onNext auth " + (authTimestamp > 0));
                    // Besides clearing this queue, the cancel also drops the unique upload job.
                    if (authTimestamp <= 0) {
                        synchronized (handlerLock) {
                            if (networkHandler != null) {
                                networkHandler.sendEmptyMessage(CANCEL_POSTING);
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        }
        return handler;
    }

    // Returns true when the post failed and should be retried, false otherwise.
    public boolean postLocation(String tagMacAddress) {
        // A null payload means there is nothing to post, so the caller is told not to retry.
        LiveTracking liveTracking = buildLiveTracking(tagMacAddress);
        if (liveTracking == null) {
            return false;
        }
        synchronized (targetLock) {
            postCount++;
        }
        CLog.v(TAG, "posting " + liveTracking);
        AppServerLiveTrackingTask task = new AppServerLiveTrackingTask(env, liveTracking);
        NetworkResultStatus result = task.makeRequest();

        if (result == NetworkResultStatus.SUCCESS) {
            CLog.v(TAG, "posted OK");
        } else if (task.getCode() >= 400 && task.getCode() < 500) {
            CLog.w(TAG, "post rejected");
        } else {
            CLog.v(TAG, "post failed code=" + task.getCode());
            return true;
        }
        return false;
    }
}
