package com.talvario.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.talvario.sdk.CLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads of the SDK: handler threads whose messages are timed, waits with a time limit, and the
 * scheduler on which the SDK's observers are called.
 */
public final class ConcurrentUtils {

    private static final String TAG = "ConcurrentUtils";

    /** A message handled for longer than this is logged. */
    private static final long SLOW_MESSAGE_MS = TimeUnit.SECONDS.toMillis(5);

    /** The wait of the short timedAwait form. */
    private static final long DEFAULT_AWAIT_SECONDS = 10;

    private static final Scheduler SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    private ConcurrentUtils() {
    }

    /**
     * A handler thread of the SDK; a network thread runs at background priority, the others at
     * the default one.
     */
    public static class MonitoredHandlerThread extends HandlerThread {
        public MonitoredHandlerThread(String name, boolean network) {
            super(name, network ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
        }
    }

    /**
     * A handler that logs each message it took too long to handle.
     */
    public static class MonitoredHandler extends Handler {
        private final String name;
        private volatile String event;

        public MonitoredHandler(String name, Looper looper) {
            super(looper);
            this.name = name;
        }

        public MonitoredHandler(Looper looper) {
            this(looper.getThread().getName(), looper);
        }

        /**
         * Names the message being handled, for the slow-message log.
         */
        public void setEvent(String event) {
            this.event = event;
        }

        @Override
        public void dispatchMessage(Message msg) {
            long start = SystemClock.elapsedRealtime();
            int what = msg.what;
            event = null;
            super.dispatchMessage(msg);
            long took = SystemClock.elapsedRealtime() - start;
            if (took > SLOW_MESSAGE_MS) {
                CLog.w(TAG, name + ": message " + what + (event != null ? " " + event : "") + " took " + took + " ms");
            }
        }
    }

    public static Scheduler getScheduler() {
        return SCHEDULER;
    }

    /** Waits up to 10 seconds; a timeout is logged. */
    public static boolean timedAwait(CountDownLatch latch, String tag, String what) throws InterruptedException {
        return timedAwait(latch, tag, what, DEFAULT_AWAIT_SECONDS, TimeUnit.SECONDS, true);
    }

    /**
     * Waits for the latch; false when the time ran out first, which is logged as an error when
     * logTimeout is set.
     */
    public static boolean timedAwait(CountDownLatch latch, String tag, String what, long timeout, TimeUnit unit,
                                     boolean logTimeout) throws InterruptedException {
        boolean finished = latch.await(timeout, unit);
        if (!finished && logTimeout) {
            CLog.e(tag, what + ": timed out after " + timeout + " " + unit);
        }
        return finished;
    }
}
