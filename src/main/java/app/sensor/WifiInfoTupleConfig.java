/*
 * Configuration whose only value, a heartbeat of 60000 ms, is fixed in the constructor.
 */
package app.sensor;

public final class WifiInfoTupleConfig extends BaseConfiguration {
    public final long heartbeatDurationMillis;

    // the argument is ignored; the heartbeat duration is always one minute
    public WifiInfoTupleConfig(int ignored) {
        this.heartbeatDurationMillis = 60000L;
    }

    /**
     * Every instance holds 60000, so any two instances compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WifiInfoTupleConfig)) return false;
        WifiInfoTupleConfig o = (WifiInfoTupleConfig) other;
        if (this.heartbeatDurationMillis != o.heartbeatDurationMillis) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode(60000) is 60000 ^ (60000 >>> 32) = 60000, the hash of every instance.
        return Long.hashCode(this.heartbeatDurationMillis);
    }

    @Override
    public String toString() {
        return new StringBuilder("WifiInfoTupleConfiguration(heartbeatDurationMillis=").append(this.heartbeatDurationMillis).append(')').toString();
    }

    /**
     * Convenience no-arg form; the result matches every other instance.
     */
    public WifiInfoTupleConfig() { this(0); }
}
