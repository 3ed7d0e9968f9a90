package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceStarter;

/**
 * Starts and stops the SDK's foreground service through the SDK's launcher and starter, and passes
 * on the events that may let a blocked start through.
 */
public class BroadcastSender2 {
    private static final String TAG = "BroadcastSender2";
    private static BroadcastSender2 instance;

    private final ForegroundServiceLauncher launcher;
    private final ServiceStarter starter;

    private BroadcastSender2(ForegroundServiceLauncher launcher, ServiceStarter starter) {
        this.launcher = launcher;
        this.starter = starter;
    }

    public static synchronized BroadcastSender2 getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastSender2(SdkComponentImpl.getInstance().getServiceLauncher(),
                    SdkComponentImpl.getInstance().getServiceStarter());
        }
        return instance;
    }

    public static BroadcastSender2 getInstance(CoreEnv env) {
        return getInstance(env.getContext());
    }

    public static BroadcastSender2 get(Context context) {
        return getInstance(context);
    }

    public static BroadcastSender2 get(CoreEnv env) {
        return getInstance(env.getContext());
    }

    public static BroadcastSender2 create(CoreEnv env) {
        return getInstance(env.getContext());
    }

    public void start(Intent intent) {
        CLog.i(TAG, "start " + intent.getAction());
        launcher.startForegroundService(intent);
    }

    public void stop() {
        CLog.i(TAG, "stop");
        starter.stop();
    }

    public void requestStop() {
        stop();
    }

    public void onServiceStart() {
        launcher.onStartForegroundSuccess();
    }

    public void reset() {
        launcher.unblockStartForegroundService(TAG);
    }

    public void unblockStartForegroundService(String from) {
        launcher.unblockStartForegroundService(from);
    }
}
