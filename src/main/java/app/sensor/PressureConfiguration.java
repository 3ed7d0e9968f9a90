/*
 * Immutable rate setting for a RotationConfig subtype, compared, hashed and printed by its hertz
 * value.
 */
package app.sensor;

public final class PressureConfiguration extends RotationConfig {
    public final double hertz;

    /**
     * Routes through the int constructor, so new PressureConfiguration() gets 50.0 hertz, not 0.
     */
    public PressureConfiguration() {
        this(0);
    }

    @Override
    public double getHertz() {
        return hertz;
    }

    public PressureConfiguration(double hertz) {
        this.hertz = hertz;
    }

    // Supplies the default rate of 50 Hz
    public PressureConfiguration(int ignored) {
        this(50.0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PressureConfiguration)) return false;
        PressureConfiguration that = (PressureConfiguration) other;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode.
        return Double.compare(this.hertz, that.hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        return "PressureConfiguration(hertz=" + this.hertz + ")";
    }
}
