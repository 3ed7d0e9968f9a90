package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

/** Handles dispatching to main thread and remote action processing.
 */
abstract class MainThreadDispatcher {
    /**
     * One handler shared by all instances and bound to the main looper.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void handleRemoteAction(RemoteAction action);

    public MainThreadDispatcher() {
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
