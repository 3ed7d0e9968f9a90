/*
 * Stand-in for the bug-report library's public entry com.instabug.library.Instabug (not served):
 * the Builder keeps the application context and the app token, and the library's files read them
 * back from here; the settings live in the library's InstabugConfig; it starts the invocation
 * (shake) and follows the app's activities.
 */
package com.instabug.library;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.instabug.bug.BugPlugin;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.model.Report;

import app.config.InstabugConfig;

public class Instabug {
    private static Context applicationContext;
    private static String appToken;
    private static boolean built;
    private static InstabugInvocationEvent[] invocationEvents = new InstabugInvocationEvent[0];
    private static Report.OnReportCreatedListener onReportCreatedListener;
    private static final java.util.Set<View> privateViews = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static boolean isBuilt() {
        return built;
    }

    public static void addPrivateViews(View... views) {
        java.util.Collections.addAll(privateViews, views);
    }

    public static int getPrimaryColor() {
        return InstabugConfig.getInstance().primaryColor;
    }

    public static void setPrimaryColor(int color) {
        InstabugConfig.getInstance().primaryColor = color;
    }

    public static InstabugColorTheme getTheme() {
        return InstabugConfig.getInstance().colorTheme;
    }

    public static InstabugCustomTextPlaceHolder getCustomTextPlaceHolders() {
        return InstabugConfig.getInstance().customTextPlaceHolder;
    }

    public static void setCustomTextPlaceHolders(InstabugCustomTextPlaceHolder placeHolders) {
        InstabugConfig.getInstance().customTextPlaceHolder = placeHolders;
    }

    public static InstabugInvocationEvent[] getInvocationEvents() {
        return invocationEvents.clone();
    }

    /** The app's hook on every report before it is sent. */
    public static void onReportSubmitHandler(Report.OnReportCreatedListener listener) {
        InstabugConfig.getInstance().onReportCreatedListener = listener;
    }

    public static Report.OnReportCreatedListener getOnReportCreatedListener() {
        return InstabugConfig.getInstance().onReportCreatedListener;
    }

    public static class Builder {
        private final Application application;
        private final String token;
        private InstabugInvocationEvent[] events = {InstabugInvocationEvent.SHAKE};

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            this.events = events;
            return this;
        }

        public void build() {
            applicationContext = application.getApplicationContext();
            appToken = token;
            invocationEvents = events;
            built = true;
            InstabugCore.registerPlugin(new BugPlugin());
            InstabugInternalTrackingDelegate.getInstance().startTracking(application);
            InvocationManager.getInstance().start(application, events);
        }
    }
}
