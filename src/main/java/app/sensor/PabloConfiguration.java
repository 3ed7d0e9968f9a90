/*
 * Immutable value of per-sensor downsampling rates and crash-detection flags, built through the
 * four-argument constructor, whose last argument is a bit mask that chooses defaults. Only
 * accelerometerDownsamplingHz, detectCrash and detectCrashWithoutGps take caller values. Every
 * other rate is either a fixed default or 0.0, depending on its bit, and
 * enableExperimentalAlgorithms is always false. equals and hashCode compare all twelve fields in
 * declaration order, so instances built from the same arguments and mask are equal.
 */
package app.sensor;

public final class PabloConfiguration extends RecordingState {
    public final double accelerometerDownsamplingHz;
    public final double calibratedMagnetometerDownsamplingHz;
    public final double gravityDownsamplingHz;
    public final double gyroscopeDownsamplingHz;
    public final double pressureDownsamplingHz;
    public final double quaternionDownsamplingHz;
    public final double rawMagnetometerDownsamplingHz;
    public final double userAccelerationDownsamplingHz;
    public final boolean detectCrash;
    public final boolean detectCrashWithoutGps;
    public final boolean performDownsampling;
    public final boolean enableExperimentalAlgorithms;

    public PabloConfiguration() {
        // Mask 4095 sets bits 1 through 2048, so every rate becomes 9.0 except pressure at 50.0.
        // detectCrash and detectCrashWithoutGps become false and performDownsampling becomes true,
        // so the 0.0 and false arguments are never used.
        this(0.0d, false, false, 4095);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PabloConfiguration)) {
            return false;
        }
        PabloConfiguration pabloConfiguration = (PabloConfiguration) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which is
        // consistent with the Double.hashCode used below.
        return Double.compare(this.accelerometerDownsamplingHz, pabloConfiguration.accelerometerDownsamplingHz) == 0 && Double.compare(this.calibratedMagnetometerDownsamplingHz, pabloConfiguration.calibratedMagnetometerDownsamplingHz) == 0 && Double.compare(this.gravityDownsamplingHz, pabloConfiguration.gravityDownsamplingHz) == 0 && Double.compare(this.gyroscopeDownsamplingHz, pabloConfiguration.gyroscopeDownsamplingHz) == 0 && Double.compare(this.pressureDownsamplingHz, pabloConfiguration.pressureDownsamplingHz) == 0 && Double.compare(this.quaternionDownsamplingHz, pabloConfiguration.quaternionDownsamplingHz) == 0 && Double.compare(this.rawMagnetometerDownsamplingHz, pabloConfiguration.rawMagnetometerDownsamplingHz) == 0 && Double.compare(this.userAccelerationDownsamplingHz, pabloConfiguration.userAccelerationDownsamplingHz) == 0 && this.detectCrash == pabloConfiguration.detectCrash && this.detectCrashWithoutGps == pabloConfiguration.detectCrashWithoutGps && this.performDownsampling == pabloConfiguration.performDownsampling && this.enableExperimentalAlgorithms == pabloConfiguration.enableExperimentalAlgorithms;
    }

    @Override
    public final int hashCode() {
        double d = this.accelerometerDownsamplingHz;
        // Runs the 31-multiplier chain over the fields in the same order as equals; the final
        // boolean is added without a further multiply.
        int hashCode = Double.hashCode(d) * 31;
        double d2 = this.calibratedMagnetometerDownsamplingHz;
        int b = (hashCode + Double.hashCode(d2)) * 31;
        double d3 = this.gravityDownsamplingHz;
        int b2 = (b + Double.hashCode(d3)) * 31;
        double d6 = this.gyroscopeDownsamplingHz;
        int b3 = (b2 + Double.hashCode(d6)) * 31;
        double d7 = this.pressureDownsamplingHz;
        int b4 = (b3 + Double.hashCode(d7)) * 31;
        double d8 = this.quaternionDownsamplingHz;
        int b5 = (b4 + Double.hashCode(d8)) * 31;
        double d9 = this.rawMagnetometerDownsamplingHz;
        int b6 = (b5 + Double.hashCode(d9)) * 31;
        double d10 = this.userAccelerationDownsamplingHz;
        int b7 = (b6 + Double.hashCode(d10)) * 31;
        int i = (b7 + (this.detectCrash ? 1 : 0)) * 31;
        int i2 = (i + (this.detectCrashWithoutGps ? 1 : 0)) * 31;
        int i3 = (i2 + (this.performDownsampling ? 1 : 0)) * 31;
        return i3 + (this.enableExperimentalAlgorithms ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PabloConfiguration(accelerometerDownsamplingHz=");
        sb.append(this.accelerometerDownsamplingHz);
        sb.append(", calibratedMagnetometerDownsamplingHz=");
        sb.append(this.calibratedMagnetometerDownsamplingHz);
        sb.append(", gravityDownsamplingHz=");
        sb.append(this.gravityDownsamplingHz);
        sb.append(", gyroscopeDownsamplingHz=");
        sb.append(this.gyroscopeDownsamplingHz);
        sb.append(", pressureDownsamplingHz=");
        sb.append(this.pressureDownsamplingHz);
        sb.append(", quaternionDownsamplingHz=");
        sb.append(this.quaternionDownsamplingHz);
        sb.append(", rawMagnetometerDownsamplingHz=");
        sb.append(this.rawMagnetometerDownsamplingHz);
        sb.append(", userAccelerationDownsamplingHz=");
        sb.append(this.userAccelerationDownsamplingHz);
        sb.append(", detectCrash=");
        sb.append(this.detectCrash);
        sb.append(", detectCrashWithoutGps=");
        sb.append(this.detectCrashWithoutGps);
        sb.append(", performDownsampling=");
        sb.append(this.performDownsampling);
        sb.append(", enableExperimentalAlgorithms=");
        return androidx.activity.q_2.h(sb, this.enableExperimentalAlgorithms, ')');
    }

    public PabloConfiguration(double d, boolean z, boolean z2, int i) {
        // Bit 1 is the only rate bit that falls back to an argument; clearing bits 2 to 128 yields
        // 0.0 instead. For example, mask 1 gives accelerometer 9.0 and all other rates 0.0.
        double d2 = (i & 1) != 0 ? 9.0d : d;
        double d3 = (i & 2) != 0 ? 9.0d : 0.0d;
        double d4 = (i & 4) != 0 ? 9.0d : 0.0d;
        double d5 = (i & 8) != 0 ? 9.0d : 0.0d;
        // Pressure alone defaults to 50.0 when bit 16 is set.
        double d6 = (i & 16) != 0 ? 50.0d : 0.0d;
        double d7 = (i & 32) != 0 ? 9.0d : 0.0d;
        double d8 = (i & 64) != 0 ? 9.0d : 0.0d;
        double d9 = (i & 128) != 0 ? 9.0d : 0.0d;
        // A set bit 256 or 512 forces the flag to false and ignores z or z2; a clear bit keeps the
        // caller's value.
        boolean z3 = (i & 256) != 0 ? false : z;
        boolean z4 = (i & 512) != 0 ? false : z2;
        // performDownsampling has no argument: bit 1024 alone decides it, and bit 2048 is never
        // tested.
        boolean z5 = (i & 1024) != 0;
        this.accelerometerDownsamplingHz = d2;
        this.calibratedMagnetometerDownsamplingHz = d3;
        this.gravityDownsamplingHz = d4;
        this.gyroscopeDownsamplingHz = d5;
        this.pressureDownsamplingHz = d6;
        this.quaternionDownsamplingHz = d7;
        this.rawMagnetometerDownsamplingHz = d8;
        this.userAccelerationDownsamplingHz = d9;
        this.detectCrash = z3;
        this.detectCrashWithoutGps = z4;
        this.performDownsampling = z5;
        // No constructor path sets this to true.
        this.enableExperimentalAlgorithms = false;
    }
}
