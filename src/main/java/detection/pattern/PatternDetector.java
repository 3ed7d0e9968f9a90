package detection.pattern;

import com.google.zxing.oned.OneDReader;

/**
 * Base for pattern detectors. Holds the reusable counter buffers and the shared
 * helpers that adjust and validate counter ratios.
 */
public abstract class PatternDetector extends OneDReader {

    /**
     * Per-state counters for the current scan, one slot per state; reused rather than reallocated
     * on each scan.
     */
    public final int[] stateCounts = new int[4];
    public final int[] countHistory = new int[8];
    public final float[] stateScores = new float[4];
    public final float[] stateWeights = new float[4];
    /**
     * Each half of countHistory, split by even and odd index, so both arrays always hold
     * countHistory.length / 2 entries.
     */
    public final int[] evenHistory = new int[countHistory.length / 2];
    public final int[] oddHistory = new int[countHistory.length / 2];

    /**
     * Validates that the ratios depicted by counters does represent a valid series of pattern counters.
     */
    public static boolean isValidRatio(final int[] counters) {
        final var range = counters[0] + counters[1];
        // Share of the first two counters in the total; e.g. counts 5,5,1,1 give 10 / 12 ≈ 0.833,
        // inside the accepted band.
        final var ratio = (float) range / (range + counters[2] + counters[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            // Check that max and min counters are less than a factor 10 apart
            var minCounter = Integer.MAX_VALUE;
            var maxCounter = Integer.MIN_VALUE;
            for (final var counter : counters) {
                if (counter > maxCounter) {
                    maxCounter = counter;
                }
                if (counter < minCounter) {
                    minCounter = counter;
                }
            }
            // With a zero counter, minCounter * 10 is 0 and the check fails, so any empty counter
            // is rejected.
            if (maxCounter < minCounter * 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decrements the counter at the index of the smallest score.
     */
    public static void decrementSmallest(final float[] scores, final int[] arr) {
        var index = 0;
        var smallest = scores[index];
        // Only the first arr.length scores are scanned; scores must be at least that long. Ties
        // keep the lowest index.
        for (var i = 1; i < arr.length; i++) {
            final var value = scores[i];
            if (value < smallest) {
                smallest = value;
                index = i;
            }
        }
        arr[index]--;
    }

    /**
     * Increments the counter at the index of the largest score.
     */
    public static void incrementLargest(final float[] scores, final int[] arr) {
        var index = 0;
        var largest = scores[index];
        // As in decrementSmallest, ties keep the first index and scores must cover arr.length
        // entries.
        for (var i = 1; i < arr.length; i++) {
            final var value = scores[i];
            if (value > largest) {
                largest = value;
                index = i;
            }
        }
        arr[index]++;
    }
}
