/*
 * Configuration value with one poll interval that every constructor sets to 10, so all instances
 * are equal and share a hash code.
 */
package app.sensor;

public final class UiTupleConfiguration extends BaseConfiguration {
    public final long pollIntervalSeconds;

    public UiTupleConfiguration() {
        // Passes 0 to the int constructor, whose argument is ignored.
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiTupleConfiguration)) {
            return false;
        }
        UiTupleConfiguration that = (UiTupleConfiguration) other;
        return pollIntervalSeconds == that.pollIntervalSeconds;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(pollIntervalSeconds);
    }

    @Override
    public final String toString() {
        // Prints as UiTupleConfiguration(pollIntervalSeconds=10).
        return new StringBuilder("UiTupleConfiguration(pollIntervalSeconds=").append(pollIntervalSeconds).append(')').toString();
    }

    public UiTupleConfiguration(int unused) {
        pollIntervalSeconds = 10L;
    }
}
