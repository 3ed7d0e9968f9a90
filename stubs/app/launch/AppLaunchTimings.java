/*
 * Stand-in for the bug-report library's APM launch timings (not served): the moments, in
 * microseconds, that the launch callbacks record.
 */
package app.launch;

public class AppLaunchTimings {
    public long processStart;
    public long launchStart;
    public long appOnCreateEnd;
    public long activityOnCreateStart;
    public long activityOnCreateEnd;
    public long activityOnStartBegin;
    public long hotStart;
}
