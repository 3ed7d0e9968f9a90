/*
 * RotationConfig value holding one rate in hertz, which defaults to 9.0. Equality uses
 * Double.compare, so NaN equals NaN and 0.0 differs from -0.0. Double.hashCode follows the same
 * rules.
 */
package app.sensor;

public final class GravityConfiguration extends RotationConfig {
    public final double hertz;

    public GravityConfiguration(double v) {
        super();
        this.hertz = v;
    }

    public GravityConfiguration() {
        this(9.0);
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
        if (!(obj instanceof GravityConfiguration)) {
            return false;
        }
        return Double.compare(this.hertz, ((GravityConfiguration) obj).hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        return "GravityConfiguration(hertz=" + this.hertz + ")";
    }
}
