/*
 * Tracks whether a tag is disconnected, poorly connected or connected, and which tag address is
 * involved, from event calls made by other SDK code. Each event goes through updateStatus, which
 * publishes real changes through a BehaviorSubject and restarts a watchdog on a dedicated handler
 * thread. rearmWatchdog restarts the timer only when the state is the expected one. If nothing
 * arrives for 21 seconds, the watchdog steps down one level per timeout. The status field is
 * guarded by the object's monitor; readers use the subjects' latest values, and subscribers get
 * updates on the Android main thread.
 */
package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.types.TagConnectionStatus;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class TagConnectionStatusObserver {

    private static final String TAG = "TagConnectionStatusObserver";

    private static TagConnectionStatusObserver instance;
    private TagConnectionStatus status;
    /**
     * Holds the latest status; getStatus reads it here, and each new subscriber has it replayed
     * first.
     */
    private final BehaviorSubject<TagConnectionStatus> statusSubject = BehaviorSubject.create();
    /**
     * Starts empty, so getTagMacAddress returns null until onConnecting or onSensed records an
     * address.
     */
    private final BehaviorSubject<String> tagMacSubject = BehaviorSubject.create();
    private final Handler handler;
    private final long watchdogTimeoutMs = 21000;
    /**
     * Runs on the handler thread after the timeout. Example: CONNECTED at 0 s with no further
     * events becomes POOR_CONNECTION at 21 s, which reposts this runnable through updateStatus,
     * then DISCONNECTED at 42 s, after which nothing is posted.
     */
    private Runnable watchdogRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks the instance held by get(), which is the same monitor the synchronized methods
            // use on that instance.
            synchronized (peekInstance()) {
                CLog.w(TAG, "watchdog went off in state " + status);
                // a first timeout degrades the connection, a second one drops it
                TagConnectionStatus newStatus = TagConnectionStatus.POOR_CONNECTION;
                if (status == TagConnectionStatus.POOR_CONNECTION) {
                    newStatus = TagConnectionStatus.DISCONNECTED;
                }

                updateStatus(newStatus);
            }
        }
    };

    public TagConnectionStatusObserver() {
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);
        // The status field starts null, so this emits DISCONNECTED and posts no watchdog.
        updateStatus(TagConnectionStatus.DISCONNECTED);
    }

    /**
     * Returns null until get() has built the instance.
     */
    public static TagConnectionStatusObserver peekInstance() {
        return instance;
    }

    /**
     * Only when the current status equals requestedState does this push the timeout 21 s forward
     * and return true; otherwise the state and the timer are left alone.
     */
    private synchronized boolean rearmWatchdog(TagConnectionStatus requestedState) {
        if (requestedState == status) {
            handler.removeCallbacks(watchdogRunnable);
            handler.postDelayed(watchdogRunnable, watchdogTimeoutMs);
            return true;
        }
        return false;
    }

    /**
     * Creates the shared instance lazily under the class lock; the SDK must be initialized before
     * the first call.
     */
    public static synchronized TagConnectionStatusObserver get() {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new TagConnectionStatusObserver();
        }
        return instance;
    }

    public TagConnectionStatus getStatus() {
        return statusSubject.getValue();
    }

    public String getTagMacAddress() {
        return tagMacSubject.getValue();
    }

    public void onConnected() {
        CLog.v(TAG, "onConnected");
        updateStatus(TagConnectionStatus.CONNECTED);
    }

    /**
     * Records the tag's address. Keeps an existing connection alive,
     * otherwise reports a poor connection.
     */
    public void onConnecting(String macAddress) {
        CLog.v(TAG, "onConnecting");

        // macAddress must not be null. Publishing only on change keeps subscribers from seeing the
        // same address twice.
        if (!macAddress.equals(tagMacSubject.getValue())) {
            CLog.i(TAG, "onConnecting " + tagMacSubject.getValue() + "->" + macAddress);
            tagMacSubject.onNext(macAddress);
        }

        // From DISCONNECTED or POOR_CONNECTION this moves to POOR_CONNECTION and starts the timer;
        // only onConnected sets CONNECTED.
        if (!rearmWatchdog(TagConnectionStatus.CONNECTED)) {
            updateStatus(TagConnectionStatus.POOR_CONNECTION);
        }

    }

    /**
     * Re-arms the watchdog while the tag is connected or poorly connected.
     */
    public void onDataReceived() {
        // At most one of the two calls matches the current state. When the state is DISCONNECTED
        // neither does, so data alone neither revives nor upgrades the connection.
        rearmWatchdog(TagConnectionStatus.CONNECTED);
        rearmWatchdog(TagConnectionStatus.POOR_CONNECTION);
    }

    public void onDisconnected() {
        CLog.v(TAG, "onDisconnected");
        updateStatus(TagConnectionStatus.DISCONNECTED);
    }


    /**
     * Reports a poor connection unless the tag is already disconnected.
     */
    public void onDisconnecting() {
        CLog.v(TAG, "onDisconnecting");
        synchronized (this) {
            if (status == TagConnectionStatus.DISCONNECTED) {
                return;
            }
        }
        updateStatus(TagConnectionStatus.POOR_CONNECTION);
    }

    /**
     * Reports a sensed tag as a poor connection, only while disconnected.
     */
    public void onSensed(String macAddress) {
        CLog.v(TAG, "onSensed " + macAddress);
        synchronized (this) {
            if (status != TagConnectionStatus.DISCONNECTED) {
                return;
            }
        }
        if (!macAddress.equals(tagMacSubject.getValue())) {
            tagMacSubject.onNext(macAddress);
        }
        updateStatus(TagConnectionStatus.POOR_CONNECTION);
    }

    public void subscribe(Observer<TagConnectionStatus> observer) {
        // BehaviorSubject replays the current status to each new observer before any later
        // changes.
        statusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void subscribeToTagMacAddress(Observer<String> observer) {
        tagMacSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Emits only real changes but always restarts the timer, so repeating a state still extends
     * the 21 s window; DISCONNECTED cancels any pending watchdog.
     */
    private synchronized void updateStatus(TagConnectionStatus newStatus) {
        if (newStatus != status) {
            CLog.i(TAG, "tag_connection_status state_changed " + status + " -> "
                    + newStatus);
            status = newStatus;
            statusSubject.onNext(newStatus);
        }

        handler.removeCallbacks(watchdogRunnable);
        if (newStatus != TagConnectionStatus.DISCONNECTED) {
            handler.postDelayed(watchdogRunnable, watchdogTimeoutMs);
        }
    }
}
