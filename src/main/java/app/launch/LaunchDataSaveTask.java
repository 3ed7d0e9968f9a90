/*
 * Persists a captured launch record for a session through the attachment manager, then clears the
 * tracker's launchData under the tracker's lock.
 */
package app.launch;

import com.instabug.library.model.common.Session;

import core.locator.ServiceLocator;
import model.AppLaunchData;
import model.SessionRecord;

public final class LaunchDataSaveTask implements Runnable {
    public final AppLaunchTracker tracker;
    public final Session session;
    public final AppLaunchData launchData;

    public LaunchDataSaveTask(AppLaunchTracker tracker, SessionRecord session, AppLaunchData launchData) {
        this.tracker = tracker;
        this.session = session;
        this.launchData = launchData;
    }

    @Override
    public final synchronized void run() {
        ServiceLocator.getAttachmentManager().insertLaunchData(this.session.getId(), launchData);
        synchronized (tracker) {
            // Clearing comes only after the insert returns, so if insertLaunchData throws,
            // launchData stays set.
            tracker.launchData = null;
        }
    }
}
