/*
 * Bundles a candidate's index and positions with two result points, each pairing one nominal
 * module size, X then Y, with the same score.
 */
package detection.pattern;

import com.google.zxing.ResultPoint;

public final class Candidate {

    public final ResultPoint[] ranges;
    public final int index;
    public final int[] positions;

    public Candidate(final int index, final int nominalModuleSizeX, final int nominalModuleSizeY, final int score, final int[] positions) {
        this.index = index;
        this.positions = positions;
        this.ranges = new ResultPoint[]{
                new ResultPoint(nominalModuleSizeX, score),
                new ResultPoint(nominalModuleSizeY, score)
        };
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Candidate)) {
            return false;
        }
        final var that = (Candidate) obj;
        // Only the index is compared, so candidates with the same index but different positions or
        // scores are equal, and hashCode returns the index to match.
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        return index;
    }
}
