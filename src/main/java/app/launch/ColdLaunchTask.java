/*
 * Builds the cold-launch record on the shared tracker: under the tracker's lock it replaces
 * launchData with a new AppLaunchData typed "cold", derives the total and per-phase durations from
 * the tracker's recorded timings and the end time given at construction, stores the phases as
 * string extras and logs a millisecond summary.
 */
package app.launch;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import model.AppLaunchData;

public final class ColdLaunchTask implements Runnable {
    public final AppLaunchTracker tracker;
    public final long startTime;
    public final String sessionId;

    public ColdLaunchTask(AppLaunchTracker tracker, long startTime, String sessionId) {
        this.tracker = tracker;
        this.startTime = startTime;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        AppLaunchTracker tracker = this.tracker;
        long time = this.startTime;
        String id = this.sessionId;
        // Holding the tracker's lock keeps the replacement and filling of launchData in step with
        // other code locking the same tracker, such as the save task that clears it.
        synchronized (tracker) {
            tracker.launchData = new AppLaunchData();
            AppLaunchData data = tracker.launchData;
            data.type = "cold";
            data.sessionId = id;
            data.baseTime = tracker.timings.processStart;
            // Total duration runs from launchStart to the given end time; e.g. launchStart 1000
            // and time 251000 give 250000 µs, logged below as 250 ms.
            data.durationUs = time - tracker.timings.launchStart;

            // All timings are in microseconds
            HashMap<String, String> extras = new HashMap<>(3);
            extras.put("ap_on_c_mus", String.valueOf(tracker.timings.appOnCreateEnd - tracker.timings.launchStart));
            extras.put("ac_on_c_mus", String.valueOf(tracker.timings.activityOnCreateEnd - tracker.timings.activityOnCreateStart));
            extras.put("ac_on_st_mus", String.valueOf(time - tracker.timings.activityOnStartBegin));
            if (tracker.ealEnabled) {
                extras.put("eal_mus", String.valueOf(0));
            }
            tracker.launchData.extras = extras;
            // toMillis truncates, so 1999 µs logs as 1 ms.
            tracker.apmLogger.d("App took " +
                    TimeUnit.MICROSECONDS.toMillis(time - tracker.timings.launchStart) + " ms to launch.\n" +
                    "App onCreate(): " + TimeUnit.MICROSECONDS.toMillis(tracker.timings.activityOnCreateStart - tracker.timings.launchStart) + "  ms\n" +
                    "Activity onCreate(): " + TimeUnit.MICROSECONDS.toMillis(tracker.timings.activityOnCreateEnd - tracker.timings.activityOnCreateStart) + " ms\n" +
                    "Activity onStart(): " + TimeUnit.MICROSECONDS.toMillis(time - tracker.timings.activityOnStartBegin) + " ms");
        }// End of synchronized block
    }
}
