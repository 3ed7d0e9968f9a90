/*
 * Value object holding a telephony polling interval in seconds, compared and hashed by that
 * interval alone.
 */
package app.sensor;

public final class TelephoneConfiguration extends BaseConfiguration {
    public final long pollIntervalSeconds;

    public TelephoneConfiguration() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelephoneConfiguration)) {
            return false;
        }
        // Both constructors store 10, so any two instances compare equal and share one hash code.
        return this.pollIntervalSeconds == ((TelephoneConfiguration) obj).pollIntervalSeconds;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.pollIntervalSeconds);
    }

    @Override
    public final String toString() {
        // Prints under the label TelephoneTupleConfiguration, for example
        // TelephoneTupleConfiguration(pollIntervalSeconds=10).
        return new StringBuilder("TelephoneTupleConfiguration(pollIntervalSeconds=").append(this.pollIntervalSeconds).append(')').toString();
    }

    // The argument is ignored; the poll interval is always 10 seconds.
    public TelephoneConfiguration(int ignored) {
        this.pollIntervalSeconds = 10L;
    }
}
