/*
 * One row read by ExpiredRowsCleaner: its id as text and its last-seen time, each with its column
 * name, both used to target the delete.
 */
package scope;

@Deprecated
public final class Row {
    public final ColumnValue<String> key;
    public final ColumnValue<Long> timestamp;

    public Row(ColumnValue<String> key, ColumnValue<Long> timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
