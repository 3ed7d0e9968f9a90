/*
 * Turns AndroidX lifecycle callbacks into log lines and foreground analytics. Every callback logs
 * through CLog; only onStart and onStop also report to an AppAnalyticsManager, as entering and
 * leaving the foreground. That manager is built once, from the constructor's context.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Adds additional listeners to lifecycle events.
 *
 * Contains a reference of the {@link AppAnalyticsManager} to send analytics events to
 * as well as logging the "onCreate", "onDestroy", "onPause", "onResume", "onStart",
 * "onStop" events.
 */
public class CmtLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Each observer builds and holds its own manager, so two observers report every transition
     * twice.
     */
    private final AppAnalyticsManager analyticsManager;

    public CmtLifecycleObserver(final Context context) {

        this.analyticsManager = new AppAnalyticsManager(context);
    }

    @Override
    public void onCreate(@NonNull final LifecycleOwner owner) {

        CLog.i("CmtLifecycleListener", "Created lifecycle observer");
    }

    @Override
    public void onDestroy(@NonNull final LifecycleOwner owner) {

        CLog.v("CmtLifecycleListener", "Lifecycle onDestroy");
    }

    @Override
    public void onPause(@NonNull final LifecycleOwner owner) {

        CLog.v("CmtLifecycleListener", "Lifecycle onPause");
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {

        CLog.v("CmtLifecycleListener", "Lifecycle onResume");
    }

    @Override
    public void onStart(@NonNull final LifecycleOwner owner) {

        CLog.v("CmtLifecycleListener", "Lifecycle onStart");
        // onStart runs when the owner reaches STARTED, which is reported here as the app entering
        // the foreground.
        this.analyticsManager.logAppDidEnterForeground();
    }

    @Override
    public void onStop(@NonNull final LifecycleOwner owner) {

        CLog.v("CmtLifecycleListener", "Lifecycle onStop");
        // This pairs with onStart: onStop runs when the owner drops below STARTED, which ends the
        // foreground period.
        this.analyticsManager.logAppDidExitForeground();
    }
}
