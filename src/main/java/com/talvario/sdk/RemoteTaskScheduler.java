/*
 * Keeps a first-in, first-out queue of server tasks keyed by their tag and starts them on the
 * shared AsyncTask thread pool. runTask or runUniqueTask records a TaskState for the tag, appends
 * the task and calls startNextTask, which starts at most one queued task per call. taskEnded must
 * then be called with the same tag to decrement runningCount, clear active, stamp lastRunTime and
 * pull the next task. The tasks map, queue and runningCount are unsynchronized shared state, so
 * runTask, runUniqueTask and taskEnded first check that they run on the main looper.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.types.QueuedNetworkCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Schedule remote tasks to run.
 *
 *
 *
 * Scheduling is non-preemptive. All methods of this class
 * are called from the UI thread only. Tasks are tracked by
 * their tag so the same task is not run again too soon.
 **/

public class RemoteTaskScheduler {
    private static RemoteTaskScheduler instance;
    final int maxConcurrentTasks = 2;
    final Map<String, TaskState> tasks = new HashMap<>();
    final Deque<AppServerAsyncTask<?,?>> queue = new ArrayDeque<>();
    /**
     * Number of started tasks not yet reported through taskEnded; startNextTask increments it and
     * taskEnded decrements it, throwing if it goes below zero.
     */
    int runningCount = 0;

    private RemoteTaskScheduler(Context context) {
    }

    private void startNextTask() {
        // When the running count is too high the task simply stays queued and is started by a
        // later taskEnded call.
        if (maxConcurrentTasks < runningCount) {
            CLog.v("RemoteTaskScheduler", "Cannot run another concurrent task: too busy");
            return;
        }
        if (queue.size() > 0) {
            AppServerAsyncTask<?,?> task = queue.removeFirst();
            // The state is present here because both queueing methods put a TaskState for the tag
            // before adding the task to the queue.
            TaskState taskState = tasks.get(task.tag);
            taskState.active = true;
            CLog.v("RemoteTaskScheduler", "Starting " + task.tag);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            runningCount++;
        } else {
            CLog.v("RemoteTaskScheduler", "Cannot run another concurrent task: no more tasks");
        }
    }

    public synchronized static RemoteTaskScheduler get(Context context) {
        if (instance == null) {
            instance = new RemoteTaskScheduler(context);
        }
        return instance;
    }

    public void checkMainThread() {
        // Comparing loopers detects the main thread; any other thread gets a
        // NotMainThreadException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w("RemoteTaskScheduler", "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    public class TaskState {
        /**
         * A new state starts active, so a second runTask with the same tag is refused while the
         * first is queued or running, unless the delay is FORCED.
         */
        boolean active = true;
        long lastRunTime = 0;
    }

    /**
     * Queues the task unless it is already active or, when delay is OK, ran recently.
     *
     * @return true if we plan to run it
     */
    public boolean runTask(AppServerAsyncTask<?,?> task, Delay delay, QueuedNetworkCallback<?> callback) {
        checkMainThread();
        String tag = task.tag;
        TaskState prev = tasks.get(tag);
        if (prev != null) {
            if (delay == Delay.FORCED) {
                CLog.d("RemoteTaskScheduler", "Running " + tag + " because forced");
            } else if (prev.active) {
                CLog.d("RemoteTaskScheduler", "Not running " + tag + " because currently active or in queue");
                if (callback != null) {
                    callback.skipped();
                }
                return false;
            } else if (delay == Delay.OK && Clock.now() - prev.lastRunTime < 20000L) {
                CLog.d("RemoteTaskScheduler", "Not running " + tag + " because recently ran");
                if (callback != null) {
                    callback.skipped();
                }
                return false;
            }
            prev.active = true;
        } else {
            tasks.put(tag, new TaskState());
        }
        queue.addLast(task);
        if (callback != null) {
            callback.enqueued();
        }
        startNextTask();
        return true;
    }

    /**
     * Queues the task unconditionally, resetting the state kept for its tag.
     */
    public void runUniqueTask(AppServerAsyncTask<?,?> task, QueuedNetworkCallback<?> callback) {
        checkMainThread();
        String tag = task.tag;
        // Replacing the state resets lastRunTime to 0, so a later runTask with Delay.OK for this
        // tag is not held back by the 20 second window.
        tasks.put(tag, new TaskState());
        queue.addLast(task);
        if (callback != null) {
            callback.enqueued();
        }
        startNextTask();
    }

    public void taskEnded(String tag, boolean wasCancelled) {
        CLog.v("RemoteTaskScheduler", "taskEnded " + tag);
        checkMainThread();
        TaskState state = tasks.get(tag);
        // A tag without state was never queued through this scheduler, so runningCount is left
        // unchanged.
        if (state == null) {
            CLog.v("RemoteTaskScheduler", "Some other task ended " + tag);
            return;
        }
        runningCount--;
        if (runningCount < 0) {
            throw new IllegalStateException("RemoteTaskScheduler has negative number of tasks " + runningCount);
        }
        state.active = false;
        if (!wasCancelled) {
            // don't reset delay if cancelled
            state.lastRunTime = Clock.now();
        }
        startNextTask();
    }
}
