/*
 * Builds the hot-launch record for a return from the background: under the tracker's lock it
 * replaces launchData with a new AppLaunchData typed "hot", based at hotStart, with its duration
 * measured from activityOnStartBegin to the given end time, and logs it in milliseconds.
 */
package app.launch;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import model.AppLaunchData;

public final class HotLaunchTask implements Runnable {
    public final AppLaunchTracker tracker;
    public final long startTime;
    public final String sessionId;

    public HotLaunchTask(AppLaunchTracker tracker, long startTime, String sessionId) {
        this.tracker = tracker;
        this.startTime = startTime;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        AppLaunchTracker tracker = this.tracker;
        long time = this.startTime;
        String id = this.sessionId;
        synchronized (tracker) {
            tracker.launchData = new AppLaunchData();
            tracker.launchData.type = "hot";
            tracker.launchData.sessionId = id;
            tracker.launchData.baseTime = tracker.timings.hotStart;
            // E.g. activityOnStartBegin 5000 and time 125000 give 120000 µs, which is stored again
            // as the onStart extra and logs as 120 ms.
            tracker.launchData.durationUs = time - tracker.timings.activityOnStartBegin;

            HashMap<String, String> extras = new HashMap<>(1);
            extras.put("ac_on_st_mus", String.valueOf(tracker.launchData.durationUs));
            if (tracker.ealEnabled) {
                extras.put("eal_mus", String.valueOf(0));
            }

            tracker.launchData.extras = extras;
            tracker.apmLogger.d("App took " +
                    TimeUnit.MICROSECONDS.toMillis(tracker.launchData.durationUs) + " ms to launch form the background (hot).\n");
        }// End synchronized
    }
}
