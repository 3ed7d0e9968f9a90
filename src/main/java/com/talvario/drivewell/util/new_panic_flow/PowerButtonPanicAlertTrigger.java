/*
 * Turns a quick burst of screen on/off events, read as repeated power-button presses, into a panic
 * alert that is posted to a server, and reports progress as PanicAlertStatus values through a
 * BehaviorSubject. Tag connection and disconnection send LISTEN and QUIT to a handler on its own
 * thread, which registers or removes the screen and location receivers. Each screen event goes
 * through screenChange and addScreenChange, which count recent toggles in a timestamp log; a close
 * proximity reading wipes that log. When enough toggles fall inside the window, a PENDING status
 * is emitted and a delayed START is queued; the handler then creates one PanicAlertState, posts it
 * with the buffered locations, and emits ACTIVE, COMPLETE and NONE in turn. cancel and confirm
 * send messages that drop or hurry a pending alert.
 */
package com.talvario.drivewell.util.new_panic_flow;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ConfigConsumer;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.TagConnectionStatusObserver;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.CmtRuntimeException;
import com.talvario.sdk.types.PanicAlertStatus;
import com.talvario.sdk.types.TagConnectionStatus;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.gson.reflect.TypeToken;
/**
 * Process-wide instance is normally obtained through get; it also listens to the proximity sensor,
 * with callbacks delivered on mHandler's thread.
 */
public class PowerButtonPanicAlertTrigger implements SensorEventListener {
    public static final String TAG = "PowerButtonPanicAlertTrigger";

    public enum RecordingState {
        IDLE,
        RECORDING,
        SENDING
    }

    /**
     * Message codes for PowerButtonHandler.handleMessage; all values are distinct, and
     * START_DELAYED carries its delay in arg1.
     */
    private final static int QUIT = 1000,
            LISTEN = 1001,
            STOP_PROXIMITY_SENSOR = 1002,
            PING = 1003,
            STOP_RECORDING = 1004,
            START = 1005,
            CANCEL = 1006,
            START_DELAYED = 1007,
            CONFIRM = 1008,
            LOCATION_RECEIVED = 1009;

    /**
     * Used three ways: the longest gap since the previous screen event that still counts, how long
     * the proximity sensor stays on after the last event, and the constructor's default delay
     * before sending.
     */
    private static final long INTER_PING_DELAY_MS = 10 * 1000L;
    /**
     * Readings in the range 0 (inclusive) to 1.0 (exclusive) count as something close to the
     * sensor and wipe the screen log.
     */
    private static final float CLOSE_PROXIMITY = 1.0f;

    private static final int MAX_SCREEN_EVENTS = 20;
    /**
     * Once more than this many locations are buffered, the oldest are dropped from the front of
     * the deque.
     */
    private static final long MAX_LOCATIONS_TO_RETAIN = 15;
    /**
     * Newest-first ring of screen event times: index 0 is the latest, and zero marks an empty
     * slot.
     */
    private final long[] mScreenTs = new long[MAX_SCREEN_EVENTS];
    private final CoreEnv mEnv;
    private final TagStatusManager mTagStatusManager;
    private final PowerButtonHandler mHandler;
    private boolean mIsProximityListenerActive;
    /**
     * -1 means no reading yet; the value is only logged.
     */
    private float mLastProximity = -1.0f;
    /**
     * The constructor sets 3 events, 8000 ms and a 100 ms debounce; readConfiguration replaces
     * these with 5, 8000 and 40.
     */
    private int mScreenEventCountForAlarm;
    private long mScreenEventMillisForAlarm;
    private long mMinElapsedScreenEvents;
    private boolean mAlertBeforeSending;
    private long mDelayBeforeSending;
    private final BehaviorSubject<PanicAlertStatus> mSubject;

    /**
     * Null until the first readConfiguration, which runs on tag connection.
     */
    private Boolean mIsButtonEnabled;
    private static PowerButtonPanicAlertTrigger sTrigger;
    private static final long PANIC_ALERT_DURATION_MS = TimeUnit.MINUTES.toMillis(5);

    //the screen change logic
    private boolean addScreenChange(long ts) {
        // Records one accepted event and decides whether the run of recent events is a panic. An
        // event less than mMinElapsedScreenEvents after the previous one is dropped as a bounce.
        // Otherwise the ring shifts down and elapsed[i] becomes the age of each stored event.
        // Example with count 5 and 8000 ms: events at 0, 1000, 2000, 3000 and 4000 give, at
        // ts=4000, elapsed 0, 1000, 2000, 3000, 4000. The next slot is zero or older, so it
        // exceeds 8000 and stops the scan at i=5. Since 5 >= 5, this is a panic.
        CLog.v(TAG, "addScreenChange");
        long deltaPrevious = ts - mScreenTs[0];
        if (mMinElapsedScreenEvents > 0) {
            if (deltaPrevious < mMinElapsedScreenEvents) {
                CLog.i(TAG, "Dropping screen change " + deltaPrevious);
                return false;
            }
        }
        for (int i = MAX_SCREEN_EVENTS - 1; i > 0; i--) {
            mScreenTs[i] = mScreenTs[i - 1];
        }
        mScreenTs[0] = ts;
        long[] elapsed = new long[MAX_SCREEN_EVENTS];
        for (int i = 0; i < MAX_SCREEN_EVENTS; i++) {
            elapsed[i] = ts - mScreenTs[i];
        }
        // Every accepted event turns the sensor on, or keeps it on, so a close reading during the
        // burst can still wipe the log.
        startProximityListener();

        // If the previous event is more than 10 s old, the new one starts a fresh run and cannot
        // trigger on its own.
        if (elapsed[1] > INTER_PING_DELAY_MS)
            return false;

        //log the recent screen event intervals
        StringBuilder sb = new StringBuilder();
        sb.append("elapsed: ");
        for (int i = 0; i < MAX_SCREEN_EVENTS; i++) {
            // Only intervals under five minutes are logged, so that empty or ancient slots stay
            // out of the log line.
            if (elapsed[i] < 5 * 60 * 1000L)
                sb.append(elapsed[i]).append(" ");
        }
        sb.append("prox=").append(mLastProximity);


        int i;
        // i ends at the first stored event older than mScreenEventMillisForAlarm. Because
        // elapsed[0] is always 0, i is the number of events inside the window, capped at
        // MAX_SCREEN_EVENTS.
        for (i = 0; i < MAX_SCREEN_EVENTS; i++) {
            if (elapsed[i] > mScreenEventMillisForAlarm) {
                CLog.v(TAG, "i " + i + " " + elapsed[i] + " > " + mScreenEventMillisForAlarm);
                break;
            }
        }
        boolean panic = i >= mScreenEventCountForAlarm;
        sb.append(" panic=").append(panic);
        CLog.i(TAG, sb.toString());
        return panic;
    }

    private void clear() {
        // Resets only the screen log; proximity and alert state are untouched.
        CLog.v(TAG, "clear");
        clearScreenLog();
    }

    private void clearScreenLog() {
        for (int i = 0; i < MAX_SCREEN_EVENTS; i++) {
            mScreenTs[i] = 0;
        }
    }

    /**
     * The handler runs on a dedicated HandlerThread, so all alert state changes happen one message
     * at a time on that thread. Screen broadcasts and sensor callbacks are also delivered to this
     * handler.
     */
    public PowerButtonPanicAlertTrigger(CoreEnv env, TagStatusManager tagStatusManager) {
        mEnv = env;
        mScreenEventCountForAlarm = 3;
        mScreenEventMillisForAlarm = 8000;
        mMinElapsedScreenEvents = 100;
        mAlertBeforeSending = true;
        mDelayBeforeSending = INTER_PING_DELAY_MS;
        mSubject = BehaviorSubject.create();
        mTagStatusManager = tagStatusManager;

        CLog.i(TAG, "constructor");
        HandlerThread ht = new HandlerThread("PowerButtonHandler");
        ht.start();
        Looper l = ht.getLooper();
        mHandler = new PowerButtonHandler(l);

        // Only CONNECTED and DISCONNECTED act; any other status is ignored.
        TagConnectionStatusObserver.get().subscribe(new OnNextObserver<TagConnectionStatus>() {
            @Override
            public void onNext(TagConnectionStatus connectionStatus) {
                if (connectionStatus == TagConnectionStatus.CONNECTED) {
                    onTagConnection();
                } else if (connectionStatus == TagConnectionStatus.DISCONNECTED) {
                    onTagDisconnection();
                }
            }
        });

        // Seeds the subject so getStatus returns NONE before any alert. This write goes straight
        // to the subject, bypassing the duplicate check in onNext.
        mSubject.onNext(new PanicAlertStatus(PanicAlertStatus.State.NONE));
    }

    /**
     * Synchronized on the class, so only one instance is ever built. env is used only on the first
     * call; later calls return the existing instance and ignore the argument.
     */
    synchronized public static PowerButtonPanicAlertTrigger get(CoreEnv env) {
        if (null == sTrigger) {
            sTrigger = new PowerButtonPanicAlertTrigger(env, TagStatusManager.get(env));
        }
        return sTrigger;
    }

    /**
     * Only the enabled flag comes from PanicConfiguration; the thresholds are fixed here. The log
     * line marks only a change of the flag, including the first value after null.
     */
    private void readConfiguration() {
        boolean enabled = PanicConfiguration.isPanicEnabled();

        mScreenEventCountForAlarm = 5;
        mScreenEventMillisForAlarm = 8000;
        mMinElapsedScreenEvents = 40;
        mAlertBeforeSending = true;
        mDelayBeforeSending = 10000;

        CLog.v(TAG, "config: eventCount=" + mScreenEventCountForAlarm + " millis=" + mScreenEventMillisForAlarm);
        if (null == mIsButtonEnabled || mIsButtonEnabled.booleanValue() != enabled) {
            CLog.i(TAG, "active:" + mIsButtonEnabled + "->" + enabled);
            mIsButtonEnabled = enabled;
        }
    }

    @SuppressWarnings("serial")
    private void enqueue(final PanicAlertLocationOnly alert) { //locations included
        // A null alert or disabled panic support ends here without a request. On a successful
        // response a notification is shown; a failure is only logged, and nothing here resends it.
        if (alert == null) {
            CLog.w(TAG, "enqueue: null alert");
            return;
        }
        if (!PanicConfiguration.isPanicEnabled())
            return;

        CLog.v(TAG, "enqueue " + alert);
        // The two TypeTokens give PassThruRequester the full request and response types, which
        // anonymous subclasses keep despite generic erasure.
        PassThruRequester.get(mEnv.getContext()).post("/mobile/v3/panic_button_alert", alert, new TypeToken<PanicAlertLocationOnly>() {
                }.getType(),
                new TypeToken<AppServerResponse>() {
                }.getType(),
                new Observer<AppServerResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        CLog.w(TAG, "Failed to post msg " + alert.counter + ": " + e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(AppServerResponse response) {
                        CLog.v(TAG, "Uploaded panic alert msg " + alert.counter);
                        showNotification();
                    }
                });
    }

    /**
     * Owns the state of one alert. mPanic being non-null means an alert is in progress (isBusy),
     * and state blocks a second recording from starting until the first has gone back to IDLE.
     */
    public class PowerButtonHandler extends Handler {
        /**
         * Keeps the receivers from being registered twice by repeated LISTEN, or unregistered
         * twice by repeated QUIT.
         */
        boolean isReceiverRegistered = false;
        private PanicAlertState mPanic;
        private RecordingState state = RecordingState.IDLE;
        /**
         * Written only from LOCATION_RECEIVED and drained by getNextMessage, both on this
         * handler's thread.
         */
        private final Deque<com.talvario.sdk.tuple.Location> mLocations = new ArrayDeque<com.talvario.sdk.tuple.Location>();

        public PowerButtonHandler(Looper looper) {
            super(looper);
        }

        private void create(Message msg) {
            // Keeps an existing panic, so a START that follows START_DELAYED or CONFIRM reuses the
            // same alert id and start time.
            if (null == mPanic) {
                mPanic = new PanicAlertState(msg);
                CLog.i(TAG, "starting new " + mPanic);
            } else {
                CLog.v(TAG, mPanic + " already exists");
            }
        }


        /**
         * Synchronized because screenChange calls it from outside the handler's own messages.
         */
        private synchronized boolean isBusy() {
            return mPanic != null;
        }

        /**
         * Registers the receivers for screen on/off and location broadcasts
         */
        private void startReceiver() {
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

            IntentFilter locationIntentFilter = new IntentFilter();
            locationIntentFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");

            if (!isReceiverRegistered) {
                // The handler is passed as the scheduler, so screen broadcasts run onReceive on
                // this thread rather than the main thread.
                mEnv.getContext().registerReceiver(mScreenStateReceiver, screenStateFilter, null, this);
                mEnv.getLocalBroadcastManager().registerReceiver(mLocationReceiver, locationIntentFilter);
                isReceiverRegistered = true;
            }
        }

        /**
         * Unregisters the screen state and location receivers
         */
        private void stopReceiver() {
            if (isReceiverRegistered) {
                mEnv.getContext().unregisterReceiver(mScreenStateReceiver);
                mEnv.getLocalBroadcastManager().unregisterReceiver(mLocationReceiver);
                isReceiverRegistered = false;
            }
        }


        /**
         * Returns null when no alert exists. Otherwise builds a payload from the alert plus the
         * current connection status and buffered locations, then clears the buffer and bumps
         * counter, so the next message carries only newer locations and a higher counter.
         */
        public PanicAlertLocationOnly getNextMessage(boolean moreToFollow) {
            if (null == mPanic)
                return null;

            PanicAlertLocationOnly msg = new PanicAlertLocationOnly(mPanic.startTs,
                    mPanic.phoneAlertId, mPanic.tagStatus, TagConnectionStatusObserver.get().getStatus(), mLocations, mPanic.counter, mPanic.userAction,
                    moreToFollow);
            mLocations.clear();
            mPanic.counter++;
            return msg;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CANCEL: {
                    CLog.v(TAG, "handleMessage: CANCEL");
                    // Drops every queued message, including a delayed START and the pending
                    // proximity shutdown.
                    removeCallbacksAndMessages(null);
                    if (mPanic != null) {
                        mPanic.userAction = PanicAlertLocationOnly.UserAction.suppress;
                    } else {
                        // With no alert, one is created only so the cancel is logged with suppress
                        // set; it is discarded on the next line.
                        create(msg);
                    }
                    CLog.i(TAG, "panic_cancel_requested " + mPanic);
                    mPanic = null;
                    onNext(new PanicAlertStatus(PanicAlertStatus.State.NONE));

                    break;
                }
                // Marks the alert as confirmed, drops any delayed start, and falls into START so
                // the alert is sent at once rather than after the delay. If no alert exists yet,
                // create builds one with confirm already set.
                case CONFIRM: {
                    CLog.v(TAG, "handleMessage: CONFIRM");
                    if (mPanic != null) {
                        mPanic.userAction = PanicAlertLocationOnly.UserAction.confirm;
                    }
                    removeMessages(START);
                    removeMessages(START_DELAYED);
                    //fall through
                }
                case START: {
                    CLog.v(TAG, "handleMessage: START");
                    create(msg);

                    //start a new recording
                    synchronized (PowerButtonHandler.this) {
                        // A second START while one is recording or sending returns here, and
                        // nothing is posted.
                        if (state != RecordingState.IDLE) {
                            CLog.w(TAG, "Cannot start new alert until idle");
                            return;
                        }
                        state = RecordingState.RECORDING;
                        onNext(new PanicAlertStatus(PanicAlertStatus.State.ACTIVE, mPanic.phoneAlertId, false, 0));
                    }
                    //fall through: send the alert right away
                }
                // Reached directly, from START, or from STOP_RECORDING. When panic support is off,
                // it resets to idle with nothing posted. Otherwise it posts one final message
                // (moreToFollow false), emits COMPLETE then NONE, and clears the alert and all
                // queued messages.
                case PING: {
                    if (!PanicConfiguration.isPanicEnabled()) {
                        synchronized (PowerButtonHandler.this) {
                            state = RecordingState.IDLE;
                        }
                        mPanic = null;
                        onNext(new PanicAlertStatus(PanicAlertStatus.State.NONE));
                        return;
                    }

                    CLog.v(TAG, "handleMessage: PING");

                    removeMessages(PING);
                    String shortId = null;
                    synchronized (PowerButtonHandler.this) {
                        if (null == mPanic) {
                            CLog.w(TAG, "PING: cannot create messages when panic state does not exist");
                        } else {
                            enqueue(getNextMessage(false));
                            shortId = StringUtils.getShortenedString(mPanic.phoneAlertId);
                        }
                        state = RecordingState.IDLE;
                    }
                    ConfigConsumer.logMessage("Finished ", shortId, TAG);

                    if (null != mPanic) {
                        // COMPLETE goes out before NONE; both reach subscribers because each
                        // differs from the value before it.
                        onNext(new PanicAlertStatus(PanicAlertStatus.State.COMPLETE, mPanic.phoneAlertId, false, 0));
                    }
                    mPanic = null;
                    removeCallbacksAndMessages(null);
                    onNext(new PanicAlertStatus(PanicAlertStatus.State.NONE));
                    break;
                }
                // Ignored while an alert exists. Creating the alert here makes isBusy true during
                // the wait, so screenChange skips further presses, and a CANCEL in that window
                // removes the queued START.
                case START_DELAYED: {
                    CLog.v(TAG, "handleMessage: START_DELAYED");
                    if (isBusy()) {
                        CLog.w(TAG, "Ignoring START_DELAYED because handling existing panic");
                        return;
                    }
                    create(msg);

                    //schedule START after the requested delay
                    removeCallbacksAndMessages(null);
                    Message delayedStart = Message.obtain();
                    delayedStart.what = START;
                    // The delay comes from arg1 as set by startDelayed, for example 10000 ms after
                    // a screen burst.
                    mHandler.sendMessageDelayed(delayedStart, msg.arg1);
                    break;
                }
                case STOP_RECORDING: {
                    CLog.v(TAG, "handleMessage: STOP_RECORDING");
                    removeMessages(STOP_RECORDING);
                    // Moves to SENDING and queues a single fresh PING to post the final message.
                    synchronized (PowerButtonHandler.this) {
                        state = RecordingState.SENDING;
                    }
                    onNext(new PanicAlertStatus(PanicAlertStatus.State.SENDING, mPanic != null ? mPanic.phoneAlertId : null, false, 0));
                    //remove any stale PING messages
                    removeMessages(PING);
                    //and send an end message instead
                    sendEmptyMessage(PING);
                    break;
                }
                case LISTEN: {
                    //startup
                    CLog.v(TAG, "listen");
                    startReceiver();
                    // Starting with an empty log keeps screen events from before this connection
                    // from counting.
                    clear();
                    break;
                }
                case QUIT: {
                    CLog.v(TAG, "quit");
                    stopReceiver();
                    clear();
                    break;
                }
                case STOP_PROXIMITY_SENSOR: {
                    stopProximityListener();
                    break;
                }
                case LOCATION_RECEIVED: {
                    CLog.v(TAG, "handleMessage: LOCATION_RECEIVED size=" + mLocations.size());
                    // Example: when a 16th location arrives, the while loop removes the oldest,
                    // leaving the newest 15.
                    mLocations.addLast((com.talvario.sdk.tuple.Location) msg.obj);

                    while (mLocations.size() > MAX_LOCATIONS_TO_RETAIN) {
                        mLocations.removeFirst();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Snapshot taken when an alert is created: connected tag summary, start time, and an
     * upper-case random UUID as the alert id. userAction starts as suppress for CANCEL, confirm
     * for CONFIRM, or null for any other message.
     */
    public class PanicAlertState {
        int counter = 0;
        final TagSummary tagStatus;
        PanicAlertLocationOnly.UserAction userAction = null;
        final long startTs;
        final String phoneAlertId;

        public PanicAlertState(Message msg) {
            tagStatus = mTagStatusManager.getConnectedTagSummary();
            startTs = Clock.now();
            phoneAlertId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        	
        	switch(msg.what)
			{
			case CANCEL:
				userAction = PanicAlertLocationOnly.UserAction.suppress;
				break;
				
			case CONFIRM:
				userAction = PanicAlertLocationOnly.UserAction.confirm;
				break;
			}
        }

        @Override
        public String toString() {
            // The id is shortened so that log lines stay compact.
            return "{startTs=" + startTs + ", phoneAlertId=" + StringUtils.getShortenedString(phoneAlertId) + ", counter=" + counter + ", tagStatus=" + tagStatus + ", userAction="+userAction+"}";
        }
    }

    private final BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen on and screen off are treated the same way, so each toggle counts as one
            // event.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                CLog.v(TAG, "screen on received");
                screenChange();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                CLog.v(TAG, "screen off received");
                screenChange();
            }
        }
    };

    private final BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the location action is handled; the location is converted to the SDK type and
            // handed to the handler thread, and an intent with no location extra is ignored.
            if (!action.equals("com.talvario.action.ACTION_LOCATION_RECEIVED")) {
                return;
            }

            Location parcelableExtra = (Location) intent.getParcelableExtra("location");
            if (parcelableExtra != null) {
                com.talvario.sdk.tuple.Location sdkLoc = new com.talvario.sdk.tuple.Location(parcelableExtra);
                Message msg = Message.obtain();
                msg.what = LOCATION_RECEIVED;
                msg.obj = sdkLoc;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * The fixed id 345 means each successful upload replaces the earlier notification rather than
     * stacking. Vibration runs only when the notification manager was obtained.
     */
    private void showNotification() {
        Notification notification = getNotification();
        NotificationManager nm = (NotificationManager) DwApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(345, notification);
            vibrate();
        }
    }

    private Notification getNotification() {
        // Uses a high-importance channel; tapping the notification opens DwApp and removes the
        // notification (auto-cancel).
        NotificationCompat.Builder builder = getNotificationBuilder(DwApplication.getApplication(),
                "com.talvario.drivewell.app.CHANNEL_ID_FOREGROUND",
                NotificationManager.IMPORTANCE_HIGH);

        Intent appActivityIntent = new Intent(DwApplication.getApplication(), DwApp.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(DwApplication.getApplication(), 0,
                appActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(
                        DwApplication.getApplication().getResources().getBoolean(R.bool.useMipmapIconInNotifications) ? R.mipmap.ic_launcher
                                : R.drawable.noti_bar_lollipop)
                .setContentText(DwApplication.getApplication().getLocalizedContext().getString(R.string.panic_alert_message))
                .setContentTitle(DwApplication.getApplication().getLocalizedContext().getString(R.string.app_name))
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * On API 26 and above a notification needs an existing channel, so the channel is prepared
     * first; older versions build without one.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId, int channelImportance) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            prepareChannel(context, channelId, channelImportance);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    @TargetApi(26)
    private static void prepareChannel(Context context, String id, int importance) {
        final String appName = context.getString(R.string.app_name);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creates the channel only when it is missing, so an existing channel with this id keeps
        // its settings.
        if (null != notificationManager && notificationManager.getNotificationChannel(id) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(id, appName, importance);
            notificationChannel.setDescription("Description");
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void vibrate() {
        Vibrator v = (Vibrator)DwApplication.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // In Android's waveform format, entries alternate off and on durations starting with off:
        // wait 500 ms, vibrate 500 ms, wait 500 ms, vibrate 500 ms. -1 means the pattern does not
        // repeat.
        long[] pattern = new long[] { 500, 500, 500, 500 };
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            v.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
        else
        {
            v.vibrate(pattern, -1);
        }
    }

    public void onTagConnection() {
        CLog.i(TAG, "onTagConnection");
        // The enabled flag is refreshed on every connection, and receivers start only when it is
        // true. Disconnection always sends QUIT.
        readConfiguration();
        if (mIsButtonEnabled) {
            mHandler.sendEmptyMessage(LISTEN);
        }
    }

    public void onTagDisconnection() {
        mHandler.sendEmptyMessage(QUIT);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Normally reached through the delayed STOP_PROXIMITY_SENSOR message queued by
     * startProximityListener.
     */
    private void stopProximityListener() {
        CLog.v(TAG, "stopProximityListener active=" + mIsProximityListenerActive);
        if (!mIsProximityListenerActive) {
            return;
        }
        SensorManager mSensorManager = (SensorManager) mEnv.getContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.unregisterListener(this);
        mIsProximityListenerActive = false;
        CLog.i(TAG, "ProximityListener: stopped");
    }

    private void startProximityListener() {
        CLog.v(TAG, "startProximityListener active=" + mIsProximityListenerActive);
        // Each call pushes the shutdown 10 s later, so the sensor stays on while presses keep
        // arriving. It is registered only once per active period.
        mHandler.removeMessages(STOP_PROXIMITY_SENSOR);
        mHandler.sendEmptyMessageDelayed(STOP_PROXIMITY_SENSOR, INTER_PING_DELAY_MS);

        if (mIsProximityListenerActive) {
            return;
        }
        SensorManager mSensorManager = (SensorManager) mEnv.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Passing mHandler delivers sensor events on the handler thread, alongside the screen
        // events.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL, mHandler);
        mIsProximityListenerActive = true;
        CLog.i(TAG, "ProximityListener: started");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the distance. An event with no values gives -1, which is logged but never
        // clears the log.
        float distance = event.values.length > 0 ? event.values[0] : -1;
        CLog.v(TAG, "onSensorChanged value=" + distance);
        mLastProximity = distance;
        if (distance >= 0 && distance < CLOSE_PROXIMITY) {
            CLog.i(TAG, "onSensorChanged: too proximate");
            clearScreenLog();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void screenChange() {
        CLog.v(TAG, "screenChange buttonActive=" + mIsButtonEnabled + " isBusy=" + mHandler.isBusy());
        // Checks are applied in order: button enabled, no alert in progress, location permission;
        // only then is the event counted.
        if (!mIsButtonEnabled) {
            return;
        }

        if (mHandler.isBusy()) {
            return;
        }

        if (!PermissionUtils.hasMinimalGpsPermission(mEnv.getContext())) {
            CLog.v(TAG, "ignoring screen change because no location permission");
            return;
        }

        if (addScreenChange(Clock.now())) {
            // PENDING with an empty id goes straight to the subject, skipping the duplicate check
            // in onNext, before the delayed START is queued.
            mSubject.onNext(new PanicAlertStatus(PanicAlertStatus.State.PENDING, "", false, 0));
            startDelayed(getPanicButtonDelayBeforeSending());
        }
    }

    public void start() {
        startDelayed(0);
    }

    public void startDelayed(long delayMs) {
        // The delay must fit in an int because it travels in Message.arg1; zero sends START
        // immediately, while a positive value goes through START_DELAYED.
        if (delayMs >= Integer.MAX_VALUE || delayMs < 0) {
            throw new CmtRuntimeException("startDelayed: invalid delay " + delayMs);
        }
        Message msg = Message.obtain();
        msg.what = delayMs > 0 ? START_DELAYED : START;
        msg.arg1 = (int) delayMs;
        CLog.i(TAG, "start, delay=" + delayMs);
        mHandler.sendMessage(msg);
    }

    public void cancel() {
        // Processed on the handler thread; see the CANCEL case for the effect.
        mHandler.sendEmptyMessage(CANCEL);
    }

    synchronized public void confirm() {
        mHandler.sendEmptyMessage(CONFIRM);
    }

    private long getPanicButtonDelayBeforeSending() {
        // With the configured values this is 10000 ms, or 0 when no alert is wanted before
        // sending.
        return mAlertBeforeSending ? mDelayBeforeSending : 0;
    }

    public PanicAlertStatus getStatus() {
        return mSubject.getValue();
    }

    public void subscribe(Observer<PanicAlertStatus> l) {
        // Observers receive statuses on the main thread, and the BehaviorSubject first gives each
        // new observer the latest status.
        mSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(l);
    }

    private synchronized void onNext(PanicAlertStatus status) {
        // Compares with the latest value using equals, so a status equal to the current one is
        // logged and dropped rather than sent again.
        if (!status.equals(mSubject.getValue())) {
            CLog.i(TAG, "onNext " + status);
            mSubject.onNext(status);
        } else {
            CLog.v(TAG, "onNext: ignoring dup " + mSubject.getValue());
        }
    }
}
