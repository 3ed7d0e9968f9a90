/*
 * Runs tick file rotation and upload work on one background handler thread. The public entry
 * points (onTripStart, onTripStop, rotate, sync, uploadInterruptedTrip) pack their arguments into
 * Messages, and TickHandler dispatches them by their what code. On that thread, files are closed
 * through the wrapper and trip files are registered in TickUploadState. syncNow then uploads,
 * sends notifications, records a network tuple and reports the outcome to the callback. When an
 * upload cannot finish, scheduleTickUpload enqueues unique WorkManager work for TickUploadWorker
 * under a tag chosen by network type. The handler's tripActive flag lets rotate requests skip
 * rotation while a trip is being recorded.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.NetworkActivityTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.util.ConcurrentUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;


class TickUploader {
    static final String TAG = "TickUploader";

    /**
     * Message what codes. The senders and handleMessage use the literal numbers, which equal these
     * constants (for example onTripStart sends 1003, which is START_TRIP), so a change here must
     * be made at both ends too.
     */
    static final int ROTATE = 1000;
    static final int END_TRIP = 1001;
    static final int SYNC = 1002;
    static final int START_TRIP = 1003;
    static final int INTERRUPTED_TRIP = 1004;
    /**
     * Process-wide instance. The get overloads create it lazily and set replaces it.
     */
    private static TickUploader instance;
    private final CoreEnv env;
    private final TickUploadState uploadState;
    private final SensorEngineTickFileUploadManagerWrapper tickFileUploader;
    /**
     * Guards the lazy creation of handler so that concurrent callers end up sharing one thread and
     * one handler.
     */
    private final Object handlerLock = new Object();
    private TickHandler handler;

    /**
     * Carries the end tuple and callback to the handler thread through Message.obj, where
     * handleTripEnd unpacks them.
     */
    public static class TripEndRequest {
        final TickUploadCallback callback;
        final StartStopTuple end;

        public TripEndRequest(StartStopTuple end2, TickUploadCallback callback2) {
            this.end = end2;
            this.callback = callback2;
        }
    }

    @SuppressLint({"UnsafeOptInUsageWarning"})
    public TickUploader(CoreEnv env2, SensorEngineTickFileUploadManagerWrapper tickFileUploader2) {
        this.env = env2;
        this.uploadState = TickUploadState.get(env2);
        this.tickFileUploader = tickFileUploader2;
    }

    /**
     * Returns the name of the file the wrapper closed. Any exception is logged and rethrown as
     * FilterEngineException, so a failure inside handleMessage propagates out of the handler
     * instead of continuing.
     */
    private String rotateFile() {
        try {
            return this.tickFileUploader.rotate();
        } catch (Exception e) {
            CLog.e(TAG, "exception thrown when trying to close filterengine file: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    /**
     * The first call builds the instance from a DefaultCoreEnv for this context. Later calls
     * return the existing instance and ignore the argument.
     */
    public static synchronized TickUploader get(Context context) {
        TickUploader tickUploader;
        synchronized (TickUploader.class) {
            if (instance == null) {
                instance = new TickUploader(new DefaultCoreEnv(context), SdkComponentImpl.getInstance().getTickFileUploader());
            }
            tickUploader = instance;
        }
        return tickUploader;
    }

    /**
     * Same as the Context overload. If an instance already exists, env2 is ignored.
     */
    public static synchronized TickUploader get(CoreEnv env2) {
        TickUploader tickUploader;
        synchronized (TickUploader.class) {
            if (instance == null) {
                instance = new TickUploader(env2, SdkComponentImpl.getInstance().getTickFileUploader());
            }
            tickUploader = instance;
        }
        return tickUploader;
    }

    /**
     * Later get calls return instance2. Passing null makes the next get build a fresh instance.
     */
    public static synchronized void set(TickUploader instance2) {
        synchronized (TickUploader.class) {
            instance = instance2;
        }
    }

    /**
     * Cancels both unique work names, because scheduleTickUpload may have used either one
     * depending on the wifi-only setting at the time it ran.
     */
    @Keep
    public void cancelTickUpload(String reason) {
        WorkManager manager = WorkManager.getInstance(this.env.getContext());
        CLog.i(TAG, "cancelling any existing Worker, trigger=" + reason);
        manager.cancelUniqueWork("TickUploader-UNMETERED");
        manager.cancelUniqueWork("TickUploader-CONNECTED");
    }

    /**
     * Starts a single thread named CmtTickUploader on first use and binds the handler to its
     * looper. Every message-based method goes through here, so queued requests run one at a time
     * in the order they were sent.
     */
    public TickHandler getHandler() {
        TickHandler tickHandler;
        synchronized (this.handlerLock) {
            if (this.handler == null) {
                CLog.v(TAG, "creating handler");
                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtTickUploader", true);
                thread.start();
                this.handler = new TickHandler(thread.getLooper());
            }
            tickHandler = this.handler;
        }
        return tickHandler;
    }

    /**
     * The handler rotates the current file and marks a trip as active.
     */
    public void onTripStart() {
        getHandler().sendEmptyMessage(1003);
    }

    /**
     * The handler clears tripActive, closes the trip file and, unless the trip is phantom, queues
     * a sync.
     */
    public void onTripStop(StartStopTuple end, TickUploadCallback callback) {
        Message m = Message.obtain();
        m.what = 1001;
        m.obj = new TripEndRequest(end, callback);
        getHandler().sendMessage(m);
    }

    /**
     * A null callback throws before anything is queued. notify travels as arg1 and becomes
     * notifyMapEngine in syncNow.
     */
    public void rotate(TickUploadCallback callback, boolean notify) {
        if (callback != null) {
            CLog.d(TAG, callback.id + " rotate");
            Message m = Message.obtain();
            m.what = 1000;
            m.arg1 = notify ? 1 : 0;
            m.obj = callback;
            getHandler().sendMessage(m);
            return;
        }
        throw new IllegalArgumentException("rotate called with null callback");
    }

    /**
     * The network constraint and the unique work name both follow isUploadOnWifiOnly. KEEP leaves
     * any pending work with the same name in place and drops the new request, yet the returned
     * EnqueuedWorkRequest still carries the new request's id. Retries back off exponentially from
     * 30 seconds.
     */
    @Keep
    public EnqueuedWorkRequest scheduleTickUpload(String trigger) {
        WorkManager manager = WorkManager.getInstance(this.env.getContext());
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workBuilder = new OneTimeWorkRequest.Builder(TickUploadWorker.class);
        Constraints.Builder constraints = new Constraints.Builder();
        String tag;
        if (this.env.getConfiguration().isUploadOnWifiOnly()) {
            constraints.setRequiredNetworkType(NetworkType.UNMETERED);
            tag = "TickUploader-UNMETERED";
        } else {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
            tag = "TickUploader-CONNECTED";
        }
        workBuilder.addTag(tag).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS);
        CLog.i(TAG, "schedule, trigger=" + trigger + " tag=" + tag);
        workBuilder.setConstraints(constraints.build());
        OneTimeWorkRequest task = workBuilder.build();
        Operation operation = manager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, task);
        return new EnqueuedWorkRequest(task.getId(), operation);
    }

    /**
     * Both flags are false, so this sync never schedules a follow-up upload or a device log
     * upload.
     */
    public void sync(TickUploadCallback callback) {
        CLog.d(TAG, callback.id + " sync");
        sync(callback, false, false);
    }

    /**
     * Runs on the handler thread. An unauthenticated user gets finished(false) with no upload.
     * Otherwise the callback receives needsReschedule. For example, when the upload succeeds but
     * the notifications fail, needsReschedule is true, yet work is scheduled only if
     * notifyMapEngine is set.
     */
    public void syncNow(boolean notifyMapEngine, boolean alwaysScheduleFollowup, TickUploadCallback callback) {
        boolean needsReschedule;
        if (!this.env.getUserManager().isAuthenticated()) {
            callback.finished(false);
            return;
        }
        CLog.d(TAG, callback.id + " syncNow start");
        boolean notificationSent = false;
        if (this.env.getConnectionManager().isNetworkAvailable()) {
            boolean sent2 = this.tickFileUploader.upload();
            if (sent2) {
                // Notifications are attempted only after a successful upload, and
                // onUploadNotificationsSent is called only after they succeed.
                notificationSent = this.uploadState.sendUploadNotifications();
                if (notificationSent) {
                    this.uploadState.onUploadNotificationsSent();
                }
            }
            // A network activity tuple is recorded after every online attempt, even when getTuple
            // returned null, which is only logged.
            NetworkActivityTuple networkActivityTuple = NetworkActivityTuple.getTuple();
            if (networkActivityTuple == null) {
                CLog.d(TAG, callback.id + " NetworkActivityTuple was null");
            }
            this.env.getTupleWriter().record(networkActivityTuple);
            // Upload and notifications must both succeed to avoid a reschedule.
            if (!sent2 || !notificationSent) {
                needsReschedule = true;
            } else {
                needsReschedule = false;
            }
           CLog.i(TAG, callback.id + " sync ended needsReschedule=" + needsReschedule + " pendingUploads=" + (sent2 ^ true) + " pendingNotifications=" + (notificationSent ^ true));
            if (needsReschedule && notifyMapEngine) {
                CLog.v(TAG, "scheduling trip upload");
                scheduleTickUpload("TickUploader-syncNow");
            }
            // The device log upload is scheduled whatever the upload outcome was.
            if (alwaysScheduleFollowup) {
                CLog.v(TAG, "uploading device logs");
                CLog.scheduleUpload();
            }
        } else {
            // Chooses the log reason. If uploads are not restricted to wifi, or wifi is connected,
            // the cause is that no network is available at all. Otherwise the wifi-only setting is
            // blocking the upload.
            if (!this.env.getConfiguration().isUploadOnWifiOnly() || this.env.getConnectionManager().isWiFiConnected()) {
                CLog.i(TAG, callback.id + " deferring ticks upload because no network is available");
            } else {
                CLog.i(TAG, callback.id + " deferring ticks upload because upload via wifi only is set to true and there is no wifi available");
            }
            if (notifyMapEngine) {
                CLog.v(TAG, "scheduling trip upload");
                scheduleTickUpload("TickUploader-syncNow");
            }
            // The offline path always reports true, meaning the upload is still pending.
            callback.finished(true);
            return;
        }
        callback.finished(needsReschedule);
    }

    public void uploadInterruptedTrip(String driveId) {
        Message m = Message.obtain();
        m.what = 1004;
        m.obj = driveId;
        getHandler().sendMessage(m);
    }

    /**
     * The two flags travel as arg1 and arg2, each set to 1 for true and 0 for false.
     */
    public void sync(TickUploadCallback callback, boolean notifyMapEngine, boolean alwaysScheduleFollowup) {
        CLog.d(TAG, callback.id + " sync");
        Message m = Message.obtain();
        m.what = 1002;
        m.arg1 = notifyMapEngine ? 1 : 0;
        m.arg2 = alwaysScheduleFollowup ? 1 : 0;
        m.obj = callback;
        getHandler().sendMessage(m);
    }

    /**
     * The file is rotated before the phantom check, so it is closed in every case. A phantom trip
     * gets finished(false), its file is not registered and no sync follows. Otherwise a battery
     * tuple is recorded, and the file is registered under the drive id, which throws
     * NullPointerException if the id is null. Then a SYNC message is queued rather than run
     * inline.
     */
    private void handleTripEnd(TripEndRequest req) {
        StartStopTuple end = req.end;
        TickUploadCallback callback = req.callback;
        String sensorEngineTripFileName = rotateFile();
        CLog.v(TAG, "closeFile " + sensorEngineTripFileName);
        if (end.isPhantom()) {
            CLog.i(TAG, "Postponing upload of phantom " + end);
            callback.finished(false);
            return;
        }
        BatteryTuple batteryTuple = BatteryMonitor.get(this.env.getContext()).readBatteryTuple();
        this.env.getTupleWriter().record(batteryTuple);
        this.uploadState.addTripFile(sensorEngineTripFileName, Objects.requireNonNull(end.getDriveId()));
        sync(callback, true, true);
    }

    /**
     * Closes and registers the file under driveId, then relies on WorkManager for the upload
     * instead of a sync message. No callback is involved.
     */
    private void handleInterruptedTrip(String driveId) {
        String sensorEngineTripFileName = rotateFile();
        CLog.i(TAG, "onInterruptedTrip: closeFile " + sensorEngineTripFileName);
        this.uploadState.addTripFile(sensorEngineTripFileName, driveId);
        scheduleTickUpload("TickUploader-onInterruptedTrip");
    }

    /**
     * tripActive is read and written only inside handleMessage, so it stays confined to the looper
     * thread.
     */
    public class TickHandler extends ConcurrentUtils.MonitoredHandler {
        private boolean tripActive = false;

        public TickHandler(Looper looper) {
            super("CmtTickUploader", looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 1003) {
                setEvent("START_TRIP");
                this.tripActive = true;
                CLog.i(TickUploader.TAG, "Rotated ticks at trip start, file=" + TickUploader.this.rotateFile());
            } else if (i == 1004) {
                setEvent("INTERRUPTED_TRIP");
                TickUploader.this.handleInterruptedTrip((String) msg.obj);
            } else if (i == 1001) {
                setEvent("END_TRIP");
                this.tripActive = false;
                TickUploader.this.handleTripEnd((TripEndRequest) msg.obj);
            } else if (i == 1002) {
                setEvent("SYNC");
                boolean alwaysScheduleFollowup = false;
                boolean notifyMapEngine = msg.arg1 == 1;
                if (msg.arg2 == 1) {
                    alwaysScheduleFollowup = true;
                }
                TickUploader.this.syncNow(notifyMapEngine, alwaysScheduleFollowup, (TickUploadCallback) msg.obj);
            } else if (i != 1000) {
                CLog.w(TickUploader.TAG, "Message type " + msg);
            } else {
                setEvent("ROTATE");
                // During a trip the file opened at START_TRIP stays open until END_TRIP rotates
                // it. The sync below still runs either way.
                if (this.tripActive) {
                    CLog.w(TickUploader.TAG, "Skipping rotate while recording trip");
                } else {
                    CLog.i(TickUploader.TAG, "Rotated ticks now, file=" + TickUploader.this.rotateFile());
                }
                // Follow-up log upload is never requested from a rotate.
                TickUploader.this.syncNow(msg.arg1 == 1, false, (TickUploadCallback) msg.obj);
            }
        }
    }
}
