/*
 * Scales a value by a power of two, nudged half a unit away from zero, and divides a long by 1000.
 */
package app.sensor;

public final class TimeConverter implements RateScaler {
    @Override
    public final double scaleByRate(int i, double d) {
        // Works out to d * 2^i plus or minus 0.5. With i = 2 and d = 1.0, the offset is 0.125 and
        // (1.0 + 0.125) * 4 = 4.5.
        double offset = 1.0d / (1 << (i + 1));
        return (d + (d < 0.0d ? -offset : offset)) * (1 << i);
    }

    @Override
    public final double scaleByTime(long j) {
        return j / 1000.0d;
    }
}
