package com.talvario.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talvario.sdk.tuple.DeviceEvent;

/**
 * Follows the app's activities: each time the app comes from the background to the foreground
 * it records APP_LAUNCHED.
 */
public final class BackgroundTracker implements Application.ActivityLifecycleCallbacks {
    private static BackgroundTracker instance;
    private final Context context;
    private int startedActivities;

    private BackgroundTracker(Context context) {
        this.context = context;
    }

    public static synchronized BackgroundTracker get(Context context) {
        if (instance == null) {
            instance = new BackgroundTracker(context.getApplicationContext());
            ((Application) instance.context).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            CLog.v("BackgroundTracker", "foreground");
            DeviceEventsManager.getInstance(context).record(DeviceEvent.APP_LAUNCHED);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            CLog.v("BackgroundTracker", "background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
