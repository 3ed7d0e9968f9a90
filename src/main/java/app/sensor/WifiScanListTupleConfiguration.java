/*
 * Configuration value holding a maximum access point count of 5 and a heartbeat duration of 60000
 * ms, which is one minute. Both constructors produce these same values, so all instances compare
 * equal and share one hash code.
 */
package app.sensor;

public final class WifiScanListTupleConfiguration extends BaseConfiguration {
    public final int maxLoggerApNum;
    public final long heartbeatDurationMillis;

    // the argument is ignored; the defaults are always used
    public WifiScanListTupleConfiguration(int i) {
        super();
        this.maxLoggerApNum = 5;
        this.heartbeatDurationMillis = 60000L;
    }

    public WifiScanListTupleConfiguration() {
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WifiScanListTupleConfiguration)) {
            return false;
        }
        WifiScanListTupleConfiguration that = (WifiScanListTupleConfiguration) other;
        if (this.maxLoggerApNum != that.maxLoggerApNum) {
            return false;
        }
        return this.heartbeatDurationMillis == that.heartbeatDurationMillis;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. Integer.hashCode(5) is 5, then 5 * 31 +
        // Long.hashCode(60000), which is 60000, gives 60155.
        int result = Integer.hashCode(this.maxLoggerApNum);
        result = result * 31 + Long.hashCode(this.heartbeatDurationMillis);
        return result;
    }

    @Override
    public final String toString() {
        // Renders as WifiScanListTupleConfiguration(maxLoggerApNum=5,
        // heartbeatDurationMillis=60000).
        return new StringBuilder("WifiScanListTupleConfiguration(maxLoggerApNum=").append(this.maxLoggerApNum)
                .append(", heartbeatDurationMillis=").append(this.heartbeatDurationMillis).append(')').toString();
    }
}
