/*
 * Window of at most maxRangeSize consecutive values that begins at start and is clipped to
 * endLimit.
 */
package app.sensor;

public final class LimitedRange {
    public final long maxRangeSize;
    public final long start;
    public final long end;

    public LimitedRange(long start, long endLimit, long maxRangeSize) {
        this.maxRangeSize = maxRangeSize;
        this.start = start;
        // Example: start 100, max 50 and endLimit 500 give end 149 (size 50); with endLimit 120
        // instead, end is 120 (size 21).
        long lastInRange = maxRangeSize - 1L + start;
        this.end = Math.min(lastInRange, endLimit);
    }

    @Override
    public final String toString() {
        long maxRangeSize = this.maxRangeSize;
        long end = this.end;
        long start = this.start;
        return "LimitedRange(maxRangeSize=" + maxRangeSize + ", end=" + end + ", start=" + start + ", size=" + (end - (start - 1L)) + ")";
    }
}
