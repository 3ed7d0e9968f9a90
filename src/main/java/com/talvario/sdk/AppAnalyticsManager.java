package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.types.AppAnalyticsEvent;
import com.talvario.sdk.types.AppAnalyticsException;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.util.MathUtil;

/**
 * This Class provides interface to log custom App Analytics Events.
 */
public class AppAnalyticsManager {
    protected Context mContext;
    private final TupleWriter tupleWriter;
    private final ConfigTupleFactory configTupleFactory;

    private Integer uiSessionId = null;

    public static final String TAG = "AppAnalyticsManager";

    /**
     * Requires the SDK to be initialized first; the tuple writer and config factory come from the
     * shared SDK component and are fixed for this instance's lifetime.
     */
    public AppAnalyticsManager(Context context) {
        Sdk.throwIfNotInitialized();
        this.mContext = context;
        this.tupleWriter = SdkComponentImpl.getInstance().getTupleWriter();
        this.configTupleFactory = SdkComponentImpl.getInstance().getConfigTupleFactory();
    }

    /**
     * @param category category reported for the event
     * @param action   action of the event
     * @param label    label of the event
     * @param value    if integer
     * @param param    identifier of the event
     */
    public void logCustomEvent(String category, String action, String label, Integer value, String param) {
        // The category is passed as a lambda standing in for a screen, so free-form categories
        // take the same path as screen-based events.
        logEvent(() -> category, action, label, param, value);
    }

    /**
     * @param screen screen the event belongs to
     * @param action action of the event
     * @param label  label of the event
     * @param value  if integer
     */
    public void logCustomEvent(AppAnalyticsScreen screen, String action, String label, Integer value) {
        logEvent(screen, action, label, null, value);
    }

    /**
     * @param screen screen the event belongs to
     * @param result label of the result event
     * @param value  if integer
     */
    public void logResult(AppAnalyticsScreen screen, String result, Integer value) {
        logEvent(screen, "cmt_result", result, null, value);
    }

    /**
     * @param screen screen the event belongs to
     * @param label  label of the tap event
     * @param value  if integer
     */
    public void logTap(AppAnalyticsScreen screen, String label, Integer value) {
        logEvent(screen, "cmt_tap", label, null, value);
    }

    /**
     * @param screen screen that appeared
     */
    public void logScreenDidAppear(AppAnalyticsScreen screen) {
        logEvent(screen, "cmt_screen_appear", null, null, null);
    }

    /**
     * @param screen screen that disappeared
     */
    public void logScreenDidDisappear(AppAnalyticsScreen screen) {
        logEvent(screen, "cmt_screen_disappear", null, null, null);
    }

    /**
     * Call this function when the application enters foreground
     */
    public void logAppDidEnterForeground() {
        CLog.d(TAG, "App entered foreground");
        synchronized (this) {
            // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the id is never negative. Held
            // under this object's monitor with the exit path.
            uiSessionId = MathUtil.getRandom().nextInt(Integer.MAX_VALUE);
        }
        // The new uiSessionId is drawn first, so the session-start event carries the same id as
        // the session's end event.
        logEvent(null, "cmt_start_session", null, null, null);
        // A configuration tuple is recorded at each foreground entry, next to the session-start
        // event.
        tupleWriter.record(configTupleFactory.create());
    }

    /**
     * Call this function when the application exits foreground
     */
    public void logAppDidExitForeground() {
        CLog.d(TAG, "App exited foreground");
        // The end-session event is logged while uiSessionId still holds the session's id; clearing
        // it first would tag the event with null.
        logEvent(null, "cmt_end_session", null, null, null);
        synchronized (this) {
            uiSessionId = null;
        }
    }

    public void startDrive(String param) {
        logEvent(null, "cmt_start_drive", param, null, null);
    }

    public void stopDrive(String param) {
        logEvent(null, "cmt_stop_drive", param, null, null);
    }

    /**
     * Events before the first foreground entry or after exit carry a null uiSessionId. An
     * AppAnalyticsException from building or recording the event is logged and dropped, never
     * rethrown to the caller.
     */
    private void logEvent(AppAnalyticsScreen screen, String action, String label, String param, Integer value) {
        try {
            if (screen == null) {
                // A null screen is normal for session and drive events, so this only changes the
                // log format.
                CLog.v(TAG, String.format("Null Appanalytics screen, action: %s, label: %s, identifier: %s, value: %s, uiSessionId: %s",
                        action, label, param, String.valueOf(value), String.valueOf(uiSessionId)));
            } else {
                CLog.v(TAG, String.format("category: %s, action: %s, label: %s, identifier: %s, value: %s, uiSessionId: %s",
                        screen.getCategory(), action, label, param, String.valueOf(value), String.valueOf(uiSessionId)));
            }
            // Wall-clock time, so the timestamp can move if the device clock is changed.
            final long sensorTimeMs = System.currentTimeMillis();

            AppAnalyticsEvent appAnalyticsEvent =
                    new AppAnalyticsEvent(screen, action, label, value, param, uiSessionId, sensorTimeMs);

            tupleWriter.record(appAnalyticsEvent);
        } catch (AppAnalyticsException exception) {
            CLog.i(TAG, "Unable to log user analytics event " + exception.getMessage());
        }
    }

}
