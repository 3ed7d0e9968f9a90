/*
 * Holds an immutable row and column pair that is compared by value.
 */
package detection.pattern;

public class Point2 {
    public final int row;
    public final int column;

    public Point2(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        }
        final Point2 otherPoint = (Point2) obj;
        return this.row == otherPoint.row && this.column == otherPoint.column;
    }

    @Override
    public final int hashCode() {
        // XOR lets distinct points share a hash, e.g. (1,2) and (2,1) both give 3, but equals
        // still tells them apart.
        return row ^ column;
    }

    @Override
    public final String toString() {
        // Prints the row, then the column in parentheses, e.g. 3(4).
        return row + "(" + column + ')';
    }

}
