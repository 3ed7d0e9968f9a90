/*
 * Holds a magnetometer sampling rate in hertz; equality, hashing and text all come from that one
 * field.
 */
package app.sensor;

public final class MagnetometerConfiguration extends RotationConfig {
    public final double hertz;

    public MagnetometerConfiguration() {
        // The literal 0 is an int, so this resolves to the int constructor below rather than the
        // double one, and the result is 9.0 hertz.
        this(0);
    }

    public MagnetometerConfiguration(double d) {
        this.hertz = d;
    }

    public MagnetometerConfiguration(int mask) {
        this((double) 9.0f);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MagnetometerConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(this.hertz, ((MagnetometerConfiguration) obj).hertz) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    public final String toString() {
        return "MagnetometerConfiguration(hertz=" + this.hertz + ")";
    }
}
