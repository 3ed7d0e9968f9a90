/*
 * Reacts to state events only when the state is InstabugState.DISABLED. It then sets the bug
 * plugin's state to 0 if that plugin is registered, posts a ScreenRecordingEvent with code 3 and a
 * null value, and closes the reporting container view. Any other state is ignored.
 */
package app.bugreport.ui;

import com.instabug.bug.BugPlugin;
import com.instabug.library.InstabugState;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.ScreenRecordingEventBus;
import com.instabug.library.core.plugin.Plugin;
import com.instabug.library.internal.video.ScreenRecordingEvent;

import io.reactivex.functions.Consumer;

import reportcontainer.ReportingContainerView;

public final class StateDisabledHandler implements Consumer {
    public final ReportingContainerView view;

    public StateDisabledHandler(ReportingContainerView view) {
        this.view = view;
    }

    @Override
    public void accept(Object action) throws Exception {
        // The cast expects the event bus to emit only InstabugState values.
        InstabugState state = (InstabugState) action;
        if (state == InstabugState.DISABLED) {
            Plugin bugPlugin = InstabugCore.getXPlugin(BugPlugin.class);
            if (bugPlugin != null) {
                bugPlugin.setState(0);
            }

            // Posted before close(), so the recording event goes out while the view is still open.
            ScreenRecordingEventBus.getInstance().post(
                    new ScreenRecordingEvent(3, null));
            view.close();
        }
    }
}
