/*
 * Reacts to screen recording events delivered through RxJava. Depending on the status, it may
 * release the recorder and may open the reporting screen, with or without the video. Every handled
 * status ends by clearing the manager's subscription and recorder state.
 */
package screenrecording;

import com.instabug.library.internal.video.InternalScreenRecordHelper;
import com.instabug.library.internal.video.ScreenRecordingEvent;

import io.reactivex.functions.Consumer;

public final class ScreenRecordingEventHandler implements Consumer {
    public final ScreenRecordingManager manager;

    public ScreenRecordingEventHandler(ScreenRecordingManager screenRecordingManager) {
        this.manager = screenRecordingManager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        ScreenRecordingEvent screenRecordingEvent = (ScreenRecordingEvent) obj;
        int status = screenRecordingEvent.getStatus();
        ScreenRecordingManager screenRecordingManager = this.manager;
        // Status 2 sends the video without releasing the recorder. Statuses 0 and 4 release first,
        // and status 4 opens the report with no attachment.
        if (status == 2) {
            ScreenRecordingManager.sendVideoReport(screenRecordingManager, screenRecordingEvent.getVideoUri());
            screenRecordingManager.clear();
        } else if (screenRecordingEvent.getStatus() == 0) {
            InternalScreenRecordHelper.getInstance().release();
            ScreenRecordingManager.sendVideoReport(screenRecordingManager, screenRecordingEvent.getVideoUri());
            screenRecordingManager.clear();
        } else if (screenRecordingEvent.getStatus() == 4) {
            InternalScreenRecordHelper.getInstance().release();
            ScreenRecordingManager.sendVideoReport(screenRecordingManager, null);
            screenRecordingManager.clear();
        } else if (screenRecordingEvent.getStatus() == 3) {
            InternalScreenRecordHelper.getInstance().release();
            screenRecordingManager.clear();
        }
    }
}
