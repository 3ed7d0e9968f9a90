package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apm.logging.ApmLogger;

@RunWith(RobolectricTestRunner.class)
public class LaunchTaskTest {
    @Test
    public void coldAndHotLaunchesRecordTheirDurationsFromTheTimings() {
        AppLaunchTimings timings = new AppLaunchTimings();
        timings.processStart = 1_000;
        timings.launchStart = 2_000;
        timings.appOnCreateEnd = 5_000;
        timings.activityOnCreateStart = 6_000;
        timings.activityOnCreateEnd = 9_000;
        timings.activityOnStartBegin = 10_000;
        timings.hotStart = 50_000;
        AppLaunchTracker tracker = new AppLaunchTracker(timings, new ApmLogger());

        new ColdLaunchTask(tracker, 12_000, "session-1").run();

        assertEquals("cold", tracker.launchData.type);
        assertEquals("session-1", tracker.launchData.sessionId);
        assertEquals(1_000, tracker.launchData.baseTime);
        assertEquals(10_000, tracker.launchData.durationUs);
        assertEquals("3000", tracker.launchData.extras.get("ap_on_c_mus"));
        assertEquals("3000", tracker.launchData.extras.get("ac_on_c_mus"));
        assertEquals("2000", tracker.launchData.extras.get("ac_on_st_mus"));
        assertFalse(tracker.launchData.extras.containsKey("eal_mus"));

        tracker.ealEnabled = true;
        new HotLaunchTask(tracker, 10_700, "session-2").run();

        assertEquals("hot", tracker.launchData.type);
        assertEquals(50_000, tracker.launchData.baseTime);
        assertEquals(700, tracker.launchData.durationUs);
        assertEquals("700", tracker.launchData.extras.get("ac_on_st_mus"));
        assertEquals("0", tracker.launchData.extras.get("eal_mus"));
    }
}
