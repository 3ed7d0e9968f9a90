package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.internal.di.SdkComponent;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceStarter;

/**
 * Starts and stops the SDK's service (CmtService) for receivers, workers and the tag and
 * telematics managers, through the SDK's foreground service launcher and service starter.
 */
public class BroadcastSender2 implements ForegroundServiceCallback {
    private static final String TAG = "BroadcastSender2";
    private static BroadcastSender2 instance;

    private final ForegroundServiceLauncher launcher;
    private final ServiceStarter serviceStarter;
    private final ServiceIntentFactory intentFactory;

    BroadcastSender2(ForegroundServiceLauncher launcher, ServiceStarter serviceStarter, ServiceIntentFactory intentFactory) {
        this.launcher = launcher;
        this.serviceStarter = serviceStarter;
        this.intentFactory = intentFactory;
    }

    public static synchronized BroadcastSender2 getInstance(Context context) {
        if (instance == null) {
            SdkComponent component = SdkComponentImpl.getInstance();
            instance = new BroadcastSender2(component.getServiceLauncher(), component.getServiceStarter(), component.getServiceIntentFactory());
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

    /** Starts the service, passing on what started it. */
    public void start(Intent trigger) {
        CLog.i(TAG, "start " + (trigger != null ? trigger.getAction() : null));
        launcher.startForegroundService(intentFactory.createIntent(trigger));
    }

    @Override
    public void dispatchIntent(Intent i) {
        start(i);
    }

    /** Starts the service again when it is not running. */
    public void reset() {
        start(null);
    }

    public void stop() {
        serviceStarter.stop();
    }

    public void requestStop() {
        CLog.i(TAG, "requestStop");
        serviceStarter.stop();
    }

    public void onServiceStart() {
        serviceStarter.onServiceStarted();
        launcher.onStartForegroundSuccess();
    }

    @Override
    public void unblockStartForegroundService(String reason) {
        launcher.unblockStartForegroundService(reason);
    }
}
