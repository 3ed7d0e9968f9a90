package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.internal.di.SdkComponent;

/**
 * Hands trip requests to the app's trip recording service, started in the foreground through the
 * SDK's launcher.
 */
public class AppStarter {
    private static final String TAG = "AppStarter";
    private static AppStarter instance;

    public static synchronized AppStarter getInstance(Context context) {
        if (instance == null) {
            instance = new AppStarter();
        }
        return instance;
    }

    public void start(Intent intent, TripRequest request) {
        CLog.i(TAG, "start " + request + " action=" + intent.getAction());
        SdkComponent component = SdkComponentImpl.getInstance();
        component.getServiceLauncher().startForegroundService(component.getServiceIntentFactory().createIntent(intent));
    }
}
