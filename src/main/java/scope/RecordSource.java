/*
 * Describes one table to clean: the query that names its columns, and the provider whose b() gives
 * the age limit.
 */
package scope;

import com.instabug.library.internal.b.f_2;

@Deprecated
public abstract class RecordSource {
    public abstract f_2 getProvider();

    public abstract SelectQuery buildQuery();
}
