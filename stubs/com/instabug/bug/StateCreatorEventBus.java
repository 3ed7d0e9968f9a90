/*
 * Stand-in for the bug-report library's com.instabug.bug.StateCreatorEventBus (not served): counts
 * the report-state builds under way; each build releases what it took.
 */
package com.instabug.bug;

import java.util.concurrent.atomic.AtomicInteger;

public final class StateCreatorEventBus {
    private static final AtomicInteger holders = new AtomicInteger();

    private StateCreatorEventBus() {
    }

    public static void acquire() {
        holders.incrementAndGet();
    }

    public static void release() {
        holders.updateAndGet(count -> Math.max(0, count - 1));
    }

    public static boolean isBuilding() {
        return holders.get() > 0;
    }
}
