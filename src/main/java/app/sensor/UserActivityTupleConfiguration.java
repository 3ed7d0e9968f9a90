/*
 * Value object holding a sampling rate in hertz, with equality and hashing based only on that
 * rate.
 */
package app.sensor;

public final class UserActivityTupleConfiguration extends RotationConfig {
    public final double hertz;

    public UserActivityTupleConfiguration(double hertz) {
        this.hertz = hertz;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserActivityTupleConfiguration)) {
            return false;
        }
        UserActivityTupleConfiguration other = (UserActivityTupleConfiguration) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with hashCode.
        return Double.compare(this.hertz, other.hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        return "UserActivityTupleConfiguration(hertz=" + this.hertz + ")";
    }

    public UserActivityTupleConfiguration() {
        // The literal 0 is an int, so this binds to the int constructor and not the double one.
        // The no-argument form therefore yields 0.1 Hz, not 0.
        this(0);
    }

    /** Uses the default rate of 0.1; the argument is ignored. */
    public UserActivityTupleConfiguration(int i) {
        this(0.1d);
    }
}
