/*
 * Immutable RotationConfig that carries one sampling rate, hertz, which is 9.0 when built with no
 * argument. Equality and hashing both go through Double, so two instances holding NaN are equal
 * while 0.0 and -0.0 are not.
 */
package app.sensor;

public final class AccelerometerConfiguration extends RotationConfig {
    public final double hertz;

    public AccelerometerConfiguration() {
        this(9.0d);
    }

    @Override
    public final double getHertz() {
        return hertz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AccelerometerConfiguration)) return false;
        AccelerometerConfiguration other = (AccelerometerConfiguration) obj;
        return Double.compare(hertz, other.hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(hertz);
    }

    @Override
    public final String toString() {
        return "AccelerometerConfiguration(hertz=" + hertz + ")";
    }

    public AccelerometerConfiguration(double hertz) {
        this.hertz = hertz;
    }
}
