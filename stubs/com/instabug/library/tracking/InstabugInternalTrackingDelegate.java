/*
 * Stand-in for the bug-report library's InstabugInternalTrackingDelegate (not served): follows the
 * host app's activities to know the one on screen, and posts their lifecycle on
 * CurrentActivityLifeCycleEventBus.
 */
package com.instabug.library.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.instabug.library.core.eventbus.CurrentActivityLifeCycleEventBus;

import java.lang.ref.WeakReference;

public class InstabugInternalTrackingDelegate implements Application.ActivityLifecycleCallbacks {
    private static InstabugInternalTrackingDelegate instance;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private Application registeredOn;

    public static synchronized InstabugInternalTrackingDelegate getInstance() {
        if (instance == null) {
            instance = new InstabugInternalTrackingDelegate();
        }
        return instance;
    }

    public void startTracking(Application application) {
        if (registeredOn != application) {
            if (registeredOn != null) {
                registeredOn.unregisterActivityLifecycleCallbacks(this);
            }
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        CurrentActivityLifeCycleEventBus.getInstance().post(ActivityLifeCycleEvent.DESTROYED);
    }
}
