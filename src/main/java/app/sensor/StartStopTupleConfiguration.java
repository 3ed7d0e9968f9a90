/*
 * Configuration value carrying one start tick writing interval, which every constructor fixes at
 * 30000, so all instances compare equal and share a hash code.
 */
package app.sensor;

public final class StartStopTupleConfiguration extends BaseConfiguration {
    public final long startTickWritingInterval;

    public StartStopTupleConfiguration() {
        // Delegates to the int constructor, which ignores its argument.
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartStopTupleConfiguration)) {
            return false;
        }
        StartStopTupleConfiguration that = (StartStopTupleConfiguration) other;
        return startTickWritingInterval == that.startTickWritingInterval;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(startTickWritingInterval);
    }

    @Override
    public final String toString() {
        // Prints as StartStopTupleConfiguration(startTickWritingInterval=30000).
        return new StringBuilder("StartStopTupleConfiguration(startTickWritingInterval=").append(startTickWritingInterval).append(')').toString();
    }

    public StartStopTupleConfiguration(int unused) {
        startTickWritingInterval = 30000L;
    }
}
