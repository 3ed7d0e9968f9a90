/*
 * Pairs a column name with a value read from that column; it is used for a row's key and its
 * timestamp.
 */
package scope;

@Deprecated
public final class ColumnValue<T> {
    public final String column;
    public final T value;

    public ColumnValue(String column, T value) {
        this.column = column;
        this.value = value;
    }
}
