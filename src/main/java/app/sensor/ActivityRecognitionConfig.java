package app.sensor;

public final class ActivityRecognitionConfig extends RotationConfig {
    public final double hertz;
    public final boolean passiveOnly;

    public ActivityRecognitionConfig() {
        this(false, 3);
    }

    // Bit 2 of the mask selects the default value (false) for passiveOnly.
    public ActivityRecognitionConfig(boolean passiveOnly, int mask) {
        if ((mask & 2) != 0) {
            passiveOnly = false;
        }

        // hertz is always 0.0 for this config whatever is passed.
        this.hertz = (double)0.0F;
        this.passiveOnly = passiveOnly;
    }

    @Override
    public double getHertz() {
        return this.hertz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActivityRecognitionConfig)) {
            return false;
        } else {
            ActivityRecognitionConfig config = (ActivityRecognitionConfig)other;
            // Double.compare is used rather than == so NaN equals NaN and 0.0 differs from -0.0,
            // keeping equals consistent with hashCode.
            if (Double.compare(this.hertz, config.hertz) != 0) {
                return false;
            } else {
                return this.passiveOnly == config.passiveOnly;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: hertz 0.0 and passiveOnly true give 0 * 31 + 1 = 1.
        int result = Double.hashCode(this.hertz) * 31;
        int passive = this.passiveOnly ? 1 : 0;
        return result + passive;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder("ActivityRecognitionConfiguration(hertz=")).append(this.hertz).append(", passiveOnly=");
        return androidx.activity.q_2.h(builder, this.passiveOnly, ')');
    }
}
