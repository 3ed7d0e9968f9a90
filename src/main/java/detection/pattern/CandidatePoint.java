/*
 * Point2 coordinates tied to a candidate plus a mutable count; equality ignores both.
 */
package detection.pattern;

public final class CandidatePoint extends Point2 {
    public final Candidate candidate;
    public int count;

    public CandidatePoint(final int row, final int column, final Candidate candidate) {
        super(row, column);
        this.candidate = candidate;
    }
}
