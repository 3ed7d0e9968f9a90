/*
 * Names the table, id column and last-seen column that ExpiredRowsCleaner reads rows from and
 * deletes by, together with a QueryBase builder.
 */
package scope;

public final class SelectQuery extends QueryBase {
    public final Builder builder;
    public final String table;
    public final String idColumn;
    public final String lastSeenColumn;

    public SelectQuery(Builder builder, String table, String idColumn, String lastSeenColumn) {
        this.builder = builder;
        this.table = table;
        this.idColumn = idColumn;
        this.lastSeenColumn = lastSeenColumn;
    }
}
