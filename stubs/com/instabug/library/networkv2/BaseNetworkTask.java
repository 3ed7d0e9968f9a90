/*
 * Stand-in for the bug-report library's BaseNetworkTask (not served): a network job run once.
 */
package com.instabug.library.networkv2;

import android.content.Context;

import com.instabug.library.util.InstabugSDKLogger;

public abstract class BaseNetworkTask implements Runnable {
    protected final Context context;

    protected BaseNetworkTask(Context context) {
        this.context = context;
    }

    public abstract void onHandleTask() throws Exception;

    public abstract void onTaskFinished();

    public abstract void onTaskCancelled();

    @Override
    public void run() {
        try {
            onHandleTask();
            onTaskFinished();
        } catch (Exception e) {
            InstabugSDKLogger.e(this, "network task failed", e);
            onTaskCancelled();
        }
    }
}
