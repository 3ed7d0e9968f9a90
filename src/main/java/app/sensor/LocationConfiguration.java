/*
 * Immutable value holding location request settings. Every instance comes from the five-argument
 * constructor, where bits of the last argument replace caller values with defaults. Only hertz,
 * priority, fastestHz, maxWaitHz and gpsProviderEnabled can vary, and the other four fields are
 * fixed at zero or false. equals, hashCode and toString cover all nine fields in the same order,
 * so two instances built from the same arguments and mask are equal and hash alike.
 */
package app.sensor;

public final class LocationConfiguration extends SensorSample {
    public final double hertz;
    public final int priority;
    public final double fastestHz;
    public final float smallestDisplacementMeters;
    public final double maxWaitHz;
    public final boolean gpsProviderEnabled;
    public final boolean networkProviderEnabled;
    public final boolean passiveProviderEnabled;
    public final float minDistanceMeters;

    /**
     * Mask 511 sets bits 1, 2, 4, 16 and 32, giving hertz 1.11111, priority 100, fastestHz 0.0,
     * maxWaitHz 1.0 and gpsProviderEnabled true.
     */
    public LocationConfiguration() {
        this(0.0d, 0, 0.0d, 0.0d, 511);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final double getFastestHz() {
        return this.fastestHz;
    }

    @Override
    public final boolean isGpsProviderEnabled() {
        return this.gpsProviderEnabled;
    }

    @Override
    public final double getMaxWaitHz() {
        return this.maxWaitHz;
    }

    @Override
    public final float getMinDistanceMeters() {
        return this.minDistanceMeters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationConfiguration)) {
            return false;
        }
        LocationConfiguration locationConfiguration = (LocationConfiguration) obj;
        // Double.compare and Float.compare make NaN equal to NaN and 0.0 unequal to -0.0, which
        // matches the hashCode of those wrappers.
        return Double.compare(this.hertz, locationConfiguration.hertz) == 0 && this.priority == locationConfiguration.priority && Double.compare(this.fastestHz, locationConfiguration.fastestHz) == 0 && Float.compare(this.smallestDisplacementMeters, locationConfiguration.smallestDisplacementMeters) == 0 && Double.compare(this.maxWaitHz, locationConfiguration.maxWaitHz) == 0 && this.gpsProviderEnabled == locationConfiguration.gpsProviderEnabled && this.networkProviderEnabled == locationConfiguration.networkProviderEnabled && this.passiveProviderEnabled == locationConfiguration.passiveProviderEnabled && Float.compare(this.minDistanceMeters, locationConfiguration.minDistanceMeters) == 0;
    }

    @Override
    public final boolean isNetworkProviderEnabled() {
        return this.networkProviderEnabled;
    }

    @Override
    public final boolean isPassiveProviderEnabled() {
        return this.passiveProviderEnabled;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, in the same field order as
        // equals; the last field is added without a multiply.
        int priorityHash = (Double.hashCode(this.hertz) * 31 + this.priority) * 31;
        int fastestHash = (priorityHash + Double.hashCode(this.fastestHz)) * 31;
        int displacementHash = (fastestHash + Float.hashCode(this.smallestDisplacementMeters)) * 31;
        int b = (displacementHash + Double.hashCode(this.maxWaitHz)) * 31;
        int i = (b + (this.gpsProviderEnabled ? 1 : 0)) * 31;
        int i2 = (i + (this.networkProviderEnabled ? 1 : 0)) * 31;
        int i3 = (i2 + (this.passiveProviderEnabled ? 1 : 0)) * 31;
        return Float.hashCode(this.minDistanceMeters) + i3;
    }

    @Override
    public final float getSmallestDisplacementMeters() {
        return this.smallestDisplacementMeters;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LocationConfiguration(hertz=");
        sb.append(this.hertz);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", fastestHz=");
        sb.append(this.fastestHz);
        sb.append(", smallestDisplacementMeters=");
        sb.append(this.smallestDisplacementMeters);
        sb.append(", maxWaitHz=");
        sb.append(this.maxWaitHz);
        sb.append(", gpsProviderEnabled=");
        sb.append(this.gpsProviderEnabled);
        sb.append(", networkProviderEnabled=");
        sb.append(this.networkProviderEnabled);
        sb.append(", passiveProviderEnabled=");
        sb.append(this.passiveProviderEnabled);
        sb.append(", minDistanceMeters=");
        sb.append(this.minDistanceMeters);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Mask bit 1 overrides d, bit 2 overrides i, bit 4 overrides d2 and bit 16 overrides d3; bit 8
     * is not tested, so it has no effect.
     */
    public LocationConfiguration(double d, int i, double d2, double d3, int i2) {
        super(0);
        double d4 = (i2 & 1) != 0 ? 1.11111d : d;
        int i3 = (i2 & 2) != 0 ? 100 : i;
        double d5 = (i2 & 4) != 0 ? 0.0d : d2;
        double d6 = (i2 & 16) != 0 ? 1.0d : d3;
        // gpsProviderEnabled has no argument of its own: it is true only when bit 32 of the mask
        // is set, so 511 gives true and 0 gives false.
        boolean z = (i2 & 32) != 0;

        this.hertz = d4;
        this.priority = i3;
        this.fastestHz = d5;
        // These four fields take no input from either constructor.
        this.smallestDisplacementMeters = 0.0f;
        this.maxWaitHz = d6;
        this.gpsProviderEnabled = z;
        this.networkProviderEnabled = false;
        this.passiveProviderEnabled = false;
        this.minDistanceMeters = 0.0f;
    }
}
