/*
 * Holds the record sources that ExpiredRowsCleaner walks, with one cleanup pass per source.
 */
package scope;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class RecordBatch {
    public final List<RecordSource> records;

    public RecordBatch(ArrayList records) {
        this.records = records;
    }
}
