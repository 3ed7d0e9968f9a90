/*
 * Immutable rotation setting that holds a sampling rate in hertz. Equality and hashing depend only
 * on that rate.
 */
package app.sensor;

public final class QuaternionRotationConfig extends RotationConfig {
    public final double hertz;

    public QuaternionRotationConfig() {
        // Delegates to the int constructor, so a default instance has a rate of 9.0 Hz.
        this(0);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Double.compare makes NaN equal to NaN and keeps 0.0 distinct from -0.0.
        return (obj instanceof QuaternionRotationConfig) && Double.compare(this.hertz, ((QuaternionRotationConfig) obj).hertz) == 0;
    }

    public final int hashCode() {
        // This matches equals, since both depend on the bits of the double.
        return Double.hashCode(this.hertz);
    }

    public final String toString() {
        return "QuaternionGameRotationConfiguration(hertz=" + this.hertz + ")";
    }

    public QuaternionRotationConfig(double d) {
        this.hertz = d;
    }

    // The argument is ignored; the default rate of 9 Hz is always used.
    public QuaternionRotationConfig(int unused) {
        this(9.0d);
    }
}
