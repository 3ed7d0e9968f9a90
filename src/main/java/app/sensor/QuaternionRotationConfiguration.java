/*
 * Immutable RotationConfig holding one hertz value, 9.0 when built without arguments; equality,
 * hash and text all derive from that value.
 */
package app.sensor;

public final class QuaternionRotationConfiguration extends RotationConfig {
    public final double hertz;

    public QuaternionRotationConfiguration() {
        this(9.0d);
    }

    @Override
    public double getHertz() {
        return this.hertz;
    }

    public QuaternionRotationConfiguration(double hertz) {
        this.hertz = hertz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuaternionRotationConfiguration)) return false;
        QuaternionRotationConfiguration that = (QuaternionRotationConfiguration) other;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, consistent with
        // Double.hashCode.
        return Double.compare(this.hertz, that.hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        return "QuaternionRotationConfiguration(hertz=" + this.hertz + ")";
    }
}
