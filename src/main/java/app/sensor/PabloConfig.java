/*
 * Immutable value object holding eight downsampling periods and four detection flags, with value
 * equality, a matching hash and a readable string. equals and hashCode both cover all twelve
 * fields, while hashCode and toString also add a fixed detectHardBrakes that has no field behind
 * it.
 */
package app.sensor;

public final class PabloConfig {
    /**
     * Periods are stored as given; nothing here checks their sign or range.
     */
    public final double accelerometerDownsamplingPeriod;
    public final double calibratedMagnetometerDownsamplingPeriod;
    public final double gravityDownsamplingPeriod;
    public final double gyroscopeDownsamplingPeriod;
    public final double pressureDownsamplingPeriod;
    public final double quaternionDownsamplingPeriod;
    public final double rawMagnetometerDownsamplingPeriod;
    public final double userAccelerationDownsamplingPeriod;
    /**
     * These flags are independent fields; nothing in this class ties one to another or to the
     * periods.
     */
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;
    public final boolean enableExperimentalAlgorithms;

    /**
     * Eight doubles, then four booleans, in field order; because neighbours share a type, swapping
     * two arguments still compiles and silently builds a different config.
     */
    public PabloConfig(double accelerometerDownsamplingPeriod, double calibratedMagnetometerDownsamplingPeriod, double gravityDownsamplingPeriod, double gyroscopeDownsamplingPeriod, double pressureDownsamplingPeriod, double quaternionDownsamplingPeriod, double rawMagnetometerDownsamplingPeriod, double userAccelerationDownsamplingPeriod, boolean detectCrash, boolean detectCrashWithoutGps, boolean performDownsampling, boolean enableExperimentalAlgorithms) {
        this.accelerometerDownsamplingPeriod = accelerometerDownsamplingPeriod;
        this.calibratedMagnetometerDownsamplingPeriod = calibratedMagnetometerDownsamplingPeriod;
        this.gravityDownsamplingPeriod = gravityDownsamplingPeriod;
        this.gyroscopeDownsamplingPeriod = gyroscopeDownsamplingPeriod;
        this.pressureDownsamplingPeriod = pressureDownsamplingPeriod;
        this.quaternionDownsamplingPeriod = quaternionDownsamplingPeriod;
        this.rawMagnetometerDownsamplingPeriod = rawMagnetometerDownsamplingPeriod;
        this.userAccelerationDownsamplingPeriod = userAccelerationDownsamplingPeriod;
        this.detectCrash = detectCrash;
        this.detectCrashWithoutGps = detectCrashWithoutGps;
        this.performDownsampling = performDownsampling;
        this.enableExperimentalAlgorithms = enableExperimentalAlgorithms;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, and with the class final no subclass can make the check
        // asymmetric.
        if (!(other instanceof PabloConfig)) return false;
        PabloConfig o = (PabloConfig) other;
        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Double.hashCode below.
        if (Double.compare(this.accelerometerDownsamplingPeriod, o.accelerometerDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.calibratedMagnetometerDownsamplingPeriod, o.calibratedMagnetometerDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.gravityDownsamplingPeriod, o.gravityDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.gyroscopeDownsamplingPeriod, o.gyroscopeDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.pressureDownsamplingPeriod, o.pressureDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.quaternionDownsamplingPeriod, o.quaternionDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.rawMagnetometerDownsamplingPeriod, o.rawMagnetometerDownsamplingPeriod) != 0) return false;
        if (Double.compare(this.userAccelerationDownsamplingPeriod, o.userAccelerationDownsamplingPeriod) != 0) return false;
        if (this.detectCrash != o.detectCrash) return false;
        if (this.detectCrashWithoutGps != o.detectCrashWithoutGps) return false;
        if (this.performDownsampling != o.performDownsampling) return false;
        if (this.enableExperimentalAlgorithms != o.enableExperimentalAlgorithms) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the same fields equals checks, so equal configs always
        // hash alike. With every period 0.0 and every flag false, each step stays 0 and the result
        // is 0*31+1 = 1; setting only enableExperimentalAlgorithms gives (0+1)*31+1 = 32.
        int i = Double.hashCode(this.accelerometerDownsamplingPeriod) * 31;
        int h1 = (i + Double.hashCode(this.calibratedMagnetometerDownsamplingPeriod)) * 31;
        int h2 = (h1 + Double.hashCode(this.gravityDownsamplingPeriod)) * 31;
        int h3 = (h2 + Double.hashCode(this.gyroscopeDownsamplingPeriod)) * 31;
        int h4 = (h3 + Double.hashCode(this.pressureDownsamplingPeriod)) * 31;
        int h5 = (h4 + Double.hashCode(this.quaternionDownsamplingPeriod)) * 31;
        int h6 = (h5 + Double.hashCode(this.rawMagnetometerDownsamplingPeriod)) * 31;
        int h7 = (h6 + Double.hashCode(this.userAccelerationDownsamplingPeriod)) * 31;
        // Booleans count as 1 or 0 here, not the 1231 or 1237 of Boolean.hashCode.
        int h8 = (h7 + (this.detectCrash ? 1 : 0)) * 31;
        int h9 = (h8 + (this.detectCrashWithoutGps ? 1 : 0)) * 31;
        int h10 = (h9 + (this.performDownsampling ? 1 : 0)) * 31;
        // the trailing 1 stands for detectHardBrakes, which is always true
        return (h10 + (this.enableExperimentalAlgorithms ? 1 : 0)) * 31 + 1;
    }

    @Override
    public String toString() {
        // detectHardBrakes is written as literal text, not read from a field, so it reads the same
        // for every instance.
        return "PabloConfig(accelerometerDownsamplingPeriod=" + this.accelerometerDownsamplingPeriod + ", calibratedMagnetometerDownsamplingPeriod=" + this.calibratedMagnetometerDownsamplingPeriod + ", gravityDownsamplingPeriod=" + this.gravityDownsamplingPeriod + ", gyroscopeDownsamplingPeriod=" + this.gyroscopeDownsamplingPeriod + ", pressureDownsamplingPeriod=" + this.pressureDownsamplingPeriod + ", quaternionDownsamplingPeriod=" + this.quaternionDownsamplingPeriod + ", rawMagnetometerDownsamplingPeriod=" + this.rawMagnetometerDownsamplingPeriod + ", userAccelerationDownsamplingPeriod=" + this.userAccelerationDownsamplingPeriod + ", detectCrash=" + this.detectCrash + ", detectCrashWithoutGps=" + this.detectCrashWithoutGps + ", performDownsampling=" + this.performDownsampling + ", enableExperimentalAlgorithms=" + this.enableExperimentalAlgorithms + ", detectHardBrakes=true)";
    }
}
