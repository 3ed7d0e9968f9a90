/*
 * Attaches the recording overlay to the current activity or detaches it and its hint, depending on
 * which lifecycle event arrives. Only the event at position 2 attaches, and only the one at
 * position 3 detaches; every other event is ignored.
 */
package app.screenrecord;

import android.app.Activity;

import com.instabug.library.tracking.ActivityLifeCycleEvent;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Consumer;

public final class LifecycleListener implements Consumer {
    public final ScreenRecordingFab fab;

    public LifecycleListener(ScreenRecordingFab fab) {
        this.fab = fab;
    }

    @Override
    public void accept(Object event) throws Exception {
        ActivityLifeCycleEvent lifeCycleEvent = (ActivityLifeCycleEvent) event;
        // Cases are positions in ActivityLifeCycleEvent
        switch (lifeCycleEvent.ordinal()) {
            case 2:
                Activity activity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
                if (activity != null) {
                    // Sizes here come straight from the activity's display metrics in pixels.
                    // layoutParams is left as it is, so the button returns to its previous spot
                    // instead of its configured corner.
                    fab.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                    fab.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    fab.attachToActivity(activity, fab.screenWidth, fab.screenHeight);
                } else {
                    // Nothing is attached in this case, so the overlay stays off screen until a
                    // later event finds an activity.
                    InstabugSDKLogger.w("ScreenRecordingFab", "current activity equal null");
                }
                break;
            case 3:
                // Only detaches the views; the fab object keeps them and its position for the next
                // attach.
                fab.removeContainer();
                fab.hideHint();
                break;
            default:
                break;
        }
    }
}
