/*
 * Immutable configuration carrying one low-battery threshold, which both constructors end up
 * setting to 15; equality, hashing and the text form all depend on that single value.
 */
package app.sensor;

public final class BatteryConfiguration extends BaseConfiguration {
    public final int lowBatteryThreshold;

    public BatteryConfiguration() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryConfiguration)) {
            return false;
        }

        return this.lowBatteryThreshold == ((BatteryConfiguration) obj).lowBatteryThreshold;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is the threshold, 15.
        return Integer.hashCode(this.lowBatteryThreshold);
    }

    @Override
    public final String toString() {
        return MultiAdapter.appendAndBuild(new StringBuilder("BatteryConfiguration(lowBatteryThreshold="), this.lowBatteryThreshold, ')');
    }

    // The argument is ignored; the threshold always takes its default value.
    public BatteryConfiguration(int i) {
        this.lowBatteryThreshold = 15;
    }
}
