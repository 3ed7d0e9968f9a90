/*
 * Immutable gyroscope setting holding a sampling frequency in hertz, 9.0 by default, with value
 * equality.
 */
package app.sensor;

public final class GyroscopeConfig extends RotationConfig {
    public final double hertz;

    public GyroscopeConfig() {
        this(9.0);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    /**
     * Compares hertz with Double.compare, so two NaN values are equal and 0.0 differs from -0.0,
     * which keeps equals consistent with Double.hashCode.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof GyroscopeConfig)) {
                return false;
            }
            GyroscopeConfig gyroscopeConfig = (GyroscopeConfig)object;
            int comparison = Double.compare(this.hertz, gyroscopeConfig.hertz);
            if (comparison != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    /**
     * Prints GyroscopeConfiguration(hertz=9.0) for the default instance.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("GyroscopeConfiguration(hertz=");
        stringBuilder.append(this.hertz);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public GyroscopeConfig(double hertz) {
        this.hertz = hertz;
    }
}
