/*
 * Stand-in for Google Analytics v4's com.google.android.gms.analytics.GoogleAnalytics
 * (play-services-analytics, not served): one instance per process that makes trackers. Nothing is
 * sent anywhere; the trackers keep their hits in memory.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean dryRun;
    private int dispatchPeriodInSeconds;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** How often (seconds) hits would be dispatched; nothing is dispatched here. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        this.dispatchPeriodInSeconds = dispatchPeriodInSeconds;
    }
}
