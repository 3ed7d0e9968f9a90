/*
 * Stand-in for the bug-report library's APM app-launch tracker (not served): the timings of the
 * launch under way, the launch record the tasks build, and whether early app launch is on.
 */
package app.launch;

import apm.logging.ApmLogger;

import model.AppLaunchData;

public class AppLaunchTracker {
    public final AppLaunchTimings timings;
    public final ApmLogger apmLogger;
    public boolean ealEnabled;
    public AppLaunchData launchData;

    public AppLaunchTracker(AppLaunchTimings timings, ApmLogger apmLogger) {
        this.timings = timings;
        this.apmLogger = apmLogger;
    }
}
