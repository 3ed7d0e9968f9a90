/*
 * Immutable location request settings exposed through the SensorSample getters, with value
 * equality and hashing over all nine fields. The int constructor ignores its argument and fills in
 * fixed defaults. The no-argument constructor delegates to it, so every instance built here holds
 * the same values.
 */
package app.sensor;

public final class LocationTupleConfiguration extends SensorSample {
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
     * Delegates to the int constructor with 0, whose value is not read.
     */
    public LocationTupleConfiguration() {
        this(0);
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
        if (!(obj instanceof LocationTupleConfiguration)) {
            return false;
        }

        LocationTupleConfiguration that = (LocationTupleConfiguration) obj;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, which keeps equals in line with Double.hashCode and Float.hashCode.
        if (Double.compare(this.hertz, that.hertz) != 0) {
            return false;
        }
        // Priority is compared as a plain int, and the checks stop at the first difference.
        if (this.priority != that.priority) {
            return false;
        }
        if (Double.compare(this.fastestHz, that.fastestHz) != 0) {
            return false;
        }
        if (Float.compare(this.smallestDisplacementMeters, that.smallestDisplacementMeters) != 0) {
            return false;
        }
        if (Double.compare(this.maxWaitHz, that.maxWaitHz) != 0) {
            return false;
        }
        if (this.gpsProviderEnabled != that.gpsProviderEnabled) {
            return false;
        }
        if (this.networkProviderEnabled != that.networkProviderEnabled) {
            return false;
        }
        if (this.passiveProviderEnabled != that.passiveProviderEnabled) {
            return false;
        }
        return Float.compare(this.minDistanceMeters, that.minDistanceMeters) == 0;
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
    public final float getSmallestDisplacementMeters() {
        return this.smallestDisplacementMeters;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, the same order that equals and hashCode follow.
        return "LocationTupleConfiguration(hertz=" + this.hertz + ", priority=" + this.priority + ", fastestHz=" + this.fastestHz + ", smallestDisplacementMeters=" + this.smallestDisplacementMeters + ", maxWaitHz=" + this.maxWaitHz + ", gpsProviderEnabled=" + this.gpsProviderEnabled + ", networkProviderEnabled=" + this.networkProviderEnabled + ", passiveProviderEnabled=" + this.passiveProviderEnabled + ", minDistanceMeters=" + this.minDistanceMeters + ")";
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier chain over the fields in declaration order: each step adds a
        // field's hash and multiplies by 31, and int overflow simply wraps.
        int result = Double.hashCode(this.hertz) * 31;
        int priorityHash = androidx.appcompat.widget.n.e(this.priority, result);
        int fastestHash = (priorityHash + Double.hashCode(this.fastestHz)) * 31;
        int displacementHash = (fastestHash + Float.hashCode(this.smallestDisplacementMeters)) * 31;
        int maxWaitHash = (displacementHash + Double.hashCode(this.maxWaitHz)) * 31;
        // Each flag adds 1 when true and 0 when false; with all three true, as in the defaults,
        // each of these steps adds 1 before the multiply.
        int gps = this.gpsProviderEnabled ? 1 : 0;
        int gpsHash = (maxWaitHash + (gps != 0 ? 1 : gps)) * 31;
        int network = this.networkProviderEnabled ? 1 : 0;
        int networkHash = (gpsHash + (network != 0 ? 1 : network)) * 31;
        int passive = this.passiveProviderEnabled ? 1 : 0;
        int passiveHash = (networkHash + (passive == 0 ? passive : 1)) * 31;
        // The last field is added without a further multiply, which closes the chain.
        return Float.hashCode(this.minDistanceMeters) + passiveHash;
    }

    public LocationTupleConfiguration(int i) {
        super(0);
        this.hertz = 1.0;
        this.priority = 100;
        this.fastestHz = 0.0;
        this.smallestDisplacementMeters = 0.0f;
        this.maxWaitHz = 1.0;
        this.gpsProviderEnabled = true;
        this.networkProviderEnabled = true;
        this.passiveProviderEnabled = true;
        this.minDistanceMeters = 0.0f;
    }
}
