/*
 * Rebuilds the recording overlay when a configuration change event carries a configuration. It
 * detaches the overlay and hides the hint, then clears the saved button layout so the button is
 * placed again at its configured corner. Finally it reattaches the overlay at the new size.
 */
package app.screenrecord;

import android.app.Activity;

import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

import config.ConfigurationChange;
import io.reactivex.functions.Consumer;

public final class ConfigChangeListener implements Consumer {
    public final ScreenRecordingFab fab;

    public ConfigChangeListener(ScreenRecordingFab fab) {
        this.fab = fab;
    }

    @Override
    public void accept(Object event) throws Exception {
        ConfigurationChange configEvent = (ConfigurationChange) event;
        if (configEvent.configuration != null) {
            Activity activity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
            if (activity != null) {
                fab.removeContainer();
                fab.hideHint();
                fab.layoutParams = null;
                // Sizes in dp become pixels through the application density, truncated toward
                // zero; for example 411 dp at density 2.625 gives 1078 px.
                fab.screenWidth = (int) (configEvent.configuration.screenWidthDp * activity.getApplicationContext().getResources().getDisplayMetrics().density);
                fab.screenHeight = (int) (configEvent.configuration.screenHeightDp * activity.getApplicationContext().getResources().getDisplayMetrics().density);
                fab.attachToActivity(activity, fab.screenWidth, fab.screenHeight);
            }
        }
    }
}
