/*
 * Stand-in for the bug-report library's APM app-launch record (model.AppLaunchData, not served).
 */
package model;

import java.util.Map;

public class AppLaunchData {
    public String type;
    public String sessionId;
    public long baseTime;
    public long durationUs;
    public Map<String, String> extras;
}
