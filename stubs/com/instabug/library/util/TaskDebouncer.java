/*
 * Stand-in for the bug-report library's TaskDebouncer (not served): a task asked for again within
 * the window after the last one that ran is dropped.
 */
package com.instabug.library.util;

import io.reactivex.Observable;

public class TaskDebouncer {
    private final long windowMillis;
    private long lastRunAt = -1L;

    public TaskDebouncer(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public synchronized <T> Observable<T> debounce(Observable<T> task) {
        long now = TimeUtils.currentTimeMillis();
        if (lastRunAt != -1L && now - lastRunAt < windowMillis) {
            return Observable.empty();
        }
        lastRunAt = now;
        return task;
    }
}
