package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.types.FilterEngineException;

/**
 * Clock
 * <p>
 * Acts as an effectively monotonic clock. Does this by tracking the amount of elapsed
 * time according to CLOCK_BOOTTIME (which is essentially CLOCK_MONOTONIC + elapsed time we
 * spent suspended in a deep sleep). Breadcrumbs this with a single time-of-day reading, and tracks the time
 * thereafter using the difference between the current elapsed time and the elapsed time at the last
 * breadcrumb.
 * <p>
 * We call SystemClock.elapsedRealtime(Nanos), which should be close to calling
 * clock_gettime(CLOCK_BOOTTIME) under the covers (it maps to a special time that includes
 * deep sleep accounting). We cache the absolute time when we create the clock, so normal use
 * should only call clock_gettime once at startup to construct this clock singleton.
 */
public final class Clock {
    // mockNanos represents the fake time since boot in nanoseconds.
    // A nonnegative value means mock time is in use; -1 means it has not been set.
    private long mockNanos = -1;

    /**
     * Created lazily by every static entry point; all fields below are read and written under the
     * Clock.class lock, except in getFilterEngineClock.
     */
    private static Clock instance;
    private long absStartMs;
    /**
     * Elapsed-since-boot reading paired with absStartMs; wall time is absStartMs plus elapsed time
     * past this point.
     */
    private long sinceBootNs;

    @SuppressWarnings("ConstantConditions")
    private Clock() {
        absStartMs = System.currentTimeMillis();
        sinceBootNs = currentElapsedNanos();
        CLog.v("Clock", "abs_start_ms=" + absStartMs + " since_boot_ns=" + sinceBootNs);
    }

    @SuppressLint("NewApi")
    private long currentElapsedNanos() {
        // Mock time replaces the boot clock entirely once set, so mocked time does not advance on
        // its own.
        return (mockNanos >= 0) ? mockNanos : SystemClock.elapsedRealtimeNanos();
    }

    // Adds mock time to elapsed time. Sets elapsed time to the given amount if mock time is not yet in use
    public synchronized static void addMockElapsedRealTimeMillis(long millis) {
        if (instance == null) {
            instance = new Clock();
        }
        // The first call sets mock time rather than adding to it, since -1 is the unset marker and
        // must not be added to.
        if (instance.mockNanos == -1) {
            instance.mockNanos = millis * 1000000L;
        } else {
            instance.mockNanos += millis * 1000000L;
        }
    }

    private long currentElapsedMillis() {
        return (mockNanos >= 0) ? mockNanos / 1000000L : SystemClock.elapsedRealtime();
    }

    public synchronized static long elapsedRealtime() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance.currentElapsedMillis();
    }

    /**
     * @return the filter engine clock in milliseconds when it is available and mock time is not in use,
     * otherwise {@link #now()}
     * @throws FilterEngineException if exception is thrown when trying to access the filter engine clock
     */
    public static long getFilterEngineClock() {
        if (instance == null) {
            instance = new Clock();
        }
        FilterEngineInterface fe = Fe.getMaybeNull();
        // Mock time bypasses the engine clock so tests see one consistent time source.
        if (fe != null && instance.mockNanos < 0) {
            try {
                // The engine clock is in microseconds, e.g. 1,500,000 becomes 1500 ms.
                return fe.getClockInMicros() / 1000;
            } catch (Exception e) {
                CLog.e("Clock", "exception thrown when trying to access filterengine"
                                + " clock: " + e.getMessage());
                throw new FilterEngineException(e);
            }
        } else {
            return now();
        }
    }

    public synchronized static long now() {
        if (instance == null) {
            instance = new Clock();
        }
        if (instance.mockNanos >= 0) {
            // Under mocking, sinceBootNs is 0 after setMock, so wall time is absStartMs plus all
            // mock elapsed time.
            return instance.absStartMs + instance.currentElapsedMillis();
        } else {
            return instance.nanosToWallMillis(instance.currentElapsedNanos());
        }
    }

    public synchronized static void setMockElapsedRealTimeMillis(long millis) {
        if (instance == null) {
            instance = new Clock();
        }
        // Zeroing the breadcrumb makes mock elapsed time count from the moment mocking started.
        instance.sinceBootNs = 0;
        instance.absStartMs = System.currentTimeMillis();    // use current clock for absolute time
        instance.mockNanos = millis * 1000000L;
    }

    public static void sleep(long timeMs) throws InterruptedException {
        boolean mocking;
        synchronized (Clock.class) {
            if (instance == null) {
                instance = new Clock();
            }
            // The state is read under the lock, but the sleep happens outside it so other threads
            // can keep using the clock.
            mocking = instance.mockNanos >= 0;
        }
        if (mocking) {
            // A mocked sleep returns at once, only moving mock time forward.
            addMockElapsedRealTimeMillis(timeMs);
        } else {
            Thread.sleep(timeMs);
        }
    }

    public synchronized static long uptimeMillis() {
        if (instance == null) {
            instance = new Clock();
        }

        if (instance.mockNanos >= 0) {
            return instance.currentElapsedMillis();
        } else {
            return SystemClock.uptimeMillis();
        }
    }

    private long nanosToWallMillis(long elapsedNanos) {
        // For example, elapsed 5,000,000,000 ns with a breadcrumb at 2,000,000,000 ns gives 3000
        // ms past absStartMs.
        long diff_ms = (elapsedNanos - sinceBootNs) / 1000000L;
        return absStartMs + diff_ms;
    }

    /*
     * Set the correct time given the server timestamp.
     */
    public static void setTimeFromServer(long time) {
        // Read before the update so the log shows how far the server time moved the clock.
        long old = now();
        long timer;
        synchronized (Clock.class) {
            if (instance == null) {
                instance = new Clock();
            }
            instance.absStartMs = time;         // update to server time for absolute time
            // Re-breadcrumbing here makes now() return the server time exactly at this moment and
            // advance from it afterwards.
            instance.sinceBootNs = instance.currentElapsedNanos();     // update boot ns for diff calculation
            timer = now();
        }
        CLog.i("Clock", "setTimeFromServer old=" + old + " new=" + timer);
    }
}
