/*
 * Rotation configuration that carries one sampling rate in hertz and compares by value.
 */
package app.sensor;

public final class UserAccelerationConfig extends RotationConfig {
    public final double hertz;

    public UserAccelerationConfig() {
        // 0 goes to the int constructor, which discards it, so a default config has hertz 9.0.
        this(0);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAccelerationConfig)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, which
        // matches Double.hashCode.
        return Double.compare(this.hertz, ((UserAccelerationConfig) obj).hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        return "UserAccelerationConfiguration(hertz=" + this.hertz + ")";
    }

    public UserAccelerationConfig(double hertz) {
        this.hertz = hertz;
    }

    // Uses the default rate; the argument is ignored.
    public UserAccelerationConfig(int i) {
        this(9.0d);
    }
}
