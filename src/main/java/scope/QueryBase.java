/*
 * Abstract base for queries; its empty nested Builder is carried by SelectQuery.
 */
package scope;

@Deprecated
public abstract class QueryBase {

    public static final class Builder {
    }

    public QueryBase() {
    }
}
