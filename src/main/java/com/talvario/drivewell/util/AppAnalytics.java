/*
 * Wraps a Google Analytics Tracker to send screen views, screen timings and events, optionally
 * echoing each one as a centred toast. The constructor builds the tracker once from the tracking
 * ID string resource. The event helpers resolve string resource IDs through the stored context and
 * all feed into sendAnalyticsResolved, with a fixed label for each family (button press, result,
 * action). mEnableToast is the one piece of mutable state; setEnableToast can change it at any
 * time, and toast reads it on every call.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ConfigConsumer;
import com.talvario.sdk.CLog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AppAnalytics {
    public static final String TAG = "AppAnalytics";
    protected Context mContext;
    protected Tracker mTracker;
    /**
     * toast reads this flag itself, so it also gates the echoes from logScreenDisappeared and the
     * event methods, which call toast unconditionally.
     */
    private boolean mEnableToast;

    public AppAnalytics(Context context) {
        this(context, false);
    }

    /**
     * The constructor calls createTracker, which is public and overridable, so an override runs
     * before any subclass field is initialised. The tracker is also created before mEnableToast is
     * set.
     */
    public AppAnalytics(Context context, boolean enableToast) {
        mContext = context;
        mTracker = createTracker(context);
        mEnableToast = enableToast;
    }

    public void logScreenAppearance(String screenID) {
        // Set screen name.
        if (mTracker != null) {
            // &cd is the Measurement Protocol screen-name parameter. Because it is set on the
            // tracker rather than on a builder, later hits from this tracker also carry it until
            // it is set again.
            mTracker.set("&cd", screenID);
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            if (mEnableToast) {
                toast("Screen " + screenID + " appeared", Toast.LENGTH_SHORT);
            }
        }
    }

    public void logScreenDisappeared(String screenID, long durationMS) {
        // &utc, &utt and &utl are the timing category, time and label parameters. The screen ID
        // goes in as the category and the duration as decimal text, so 1500 ms is sent as "1500".
        HitBuilders.HitBuilder<HitBuilders.TimingBuilder> timingBuilder = new HitBuilders.TimingBuilder();
        timingBuilder.set("&utc", screenID);
        timingBuilder.set("&utt", Long.toString(durationMS));
        timingBuilder.set("&utl", getString(R.string.analytics_screen_view_time));
        mTracker.send(timingBuilder.build());
        toast("Screen " + screenID + " disappeared, timing = " + durationMS, Toast.LENGTH_SHORT);
    }

    public void sendAnalytics(int category, int action, String label, int value) {
        sendAnalyticsResolved(getString(category), getString(action), label, value);
    }

    public void sendAnalyticsResolved(String category, String action, String label, int value) {
        HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.set("&ec", category);
        eventBuilder.set("&ea", action);
        eventBuilder.set("&el", label);
        // &ec, &ea, &el and &ev are the event category, action, label and value. The int value is
        // widened and sent as text, so 3 becomes "3".
        eventBuilder.set("&ev", Long.toString(value));
        mTracker.send(eventBuilder.build());
        toast(label + " of " + action + " on " + category + ", value = " + value, Toast.LENGTH_SHORT);
    }

    /**
     * Each short overload fills in a value of 0, and every path ends in sendAnalyticsResolved with
     * the button-press label.
     */
    public void logButtonPressAnalytics(int categoryResId, int actionResId) {
        logButtonPressAnalytics(getString(categoryResId), getString(actionResId), 0);
    }

    public void logButtonPressAnalytics(String category, String action) {
        logButtonPressAnalytics(category, action, 0);
    }

    public void logButtonPressAnalytics(String category, String action, int value) {
        sendAnalyticsResolved(category, action, getString(R.string.analytics_actionlabel_button_press), value);
    }

    public void logResultAnalytics(int category, int action) {
        logResultAnalytics(getString(category), getString(action));
    }

    public void logResultAnalytics(String category, String action) {
        logResultAnalytics(category, action, 0);
    }

    public void logResultAnalytics(String category, String action, int value) {
        sendAnalyticsResolved(category, action, getString(R.string.analytics_action_result), value);
    }

    /**
     * Switching to the application context keeps the GoogleAnalytics singleton from holding the
     * caller's context. setDryRun(false) means hits are dispatched rather than dropped.
     */
    public Tracker createTracker(Context context) {
        context = context.getApplicationContext();

        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);

        String trackingId = context.getString(R.string.google_analytics_id);

        googleAnalytics.setDryRun(false);
        Log.i(TAG, "Logging Release Analytics");

        // Locking the shared singleton serialises tracker creation with any other code that
        // synchronises on the same instance.
        synchronized (googleAnalytics) {
            return googleAnalytics.newTracker(trackingId);
        }
    }

    /**
     * mContext is not null-checked here, unlike in toast.
     */
    public final String getString(int stringID) {
        return mContext.getString(stringID);
    }

    public void logActionAnalytics(String category, String action) {
        logActionAnalytics(category, action, 0);
    }

    public void logActionAnalytics(String category, String action, int value) {
        sendAnalyticsResolved(category, action, getString(R.string.analytics_actionlabel_action), value);
    }

    public AppAnalytics setEnableToast(boolean enable) {
        mEnableToast = enable;
        return this;
    }

    public boolean isEnableToast() {
        return mEnableToast;
    }

    /**
     * The message always goes to ConfigConsumer.logMessage first. A toast appears only with a
     * non-null context, an application context and mEnableToast set.
     */
    public void toast(String msg, int length) {
        ConfigConsumer.logMessage("toast: ", msg, TAG);
        if (mContext == null) {
            CLog.w(TAG, "toast: no context");
            return;
        }
        Context appcontext = mContext.getApplicationContext();
        if (appcontext != null && mEnableToast) {
            Toast toast = Toast.makeText(appcontext, msg, length);
            View view = toast.getView();
            Drawable background = view.getBackground();
            int red = 128;
            int green = 0;
            int blue = 128;
            // SRC_IN replaces the background's colours with RGB (128, 0, 128) while keeping its
            // alpha shape. The toast is then centred with zero offsets.
            background.setColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.SRC_IN);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
