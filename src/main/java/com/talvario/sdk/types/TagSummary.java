package com.talvario.sdk.types;

/**
 * What the device knows of a tag: its address, firmware and hardware, battery, whether it is
 * connected or blacklisted, and how often it connected and recorded trips.
 */
public class TagSummary {
    public String mac;
    public Version firmwareVersion;
    public Version hardwareVersion;
    public int batteryLevel;
    public boolean isConnected;
    public boolean isBlacklisted;
    public long lastConnectionTs;
    public int tagConnectionCount;
    public int tripCount;

    /** The firmware version as text, e.g. "2.7", or "" when it is not known. */
    public String getVersion() {
        return firmwareVersion != null ? firmwareVersion.toString() : "";
    }

    @Override
    public String toString() {
        return "TagSummary{mac=" + mac + ", firmware=" + firmwareVersion + ", battery=" + batteryLevel
                + ", connected=" + isConnected + ", blacklisted=" + isBlacklisted + "}";
    }
}
