/*
 * Deletes database rows that have not been seen for longer than a limit, for each RecordSource in
 * a RecordBatch. For every source it builds a SelectQuery and reads all id and last-seen values
 * from the query's table into Row objects. It closes the cursor and database before deciding
 * anything. Each row with a non-zero last-seen time older than the limit, and not kept by a
 * retention policy, is then deleted in its own transaction by matching both its id and its
 * last-seen value.
 */
package scope;

import android.database.Cursor;

import androidx.recyclerview.widget.r_2;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.InstabugSDKLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ExpiredRowsCleaner implements Runnable {
    public final RecordBatch batch;

    public ExpiredRowsCleaner(RecordBatch recordBatch) {
        this.batch = recordBatch;
    }

    // Deletes every row whose last-seen time is older than its provider's limit.
    @Override // java.lang.Runnable
    public final void run() {
        RecordBatch recordBatch = this.batch;
        Iterator<RecordSource> sources = recordBatch.records.iterator();
        while (sources.hasNext()) {
            RecordSource next = sources.next();
            SelectQuery selectQuery = next.buildQuery();
            // Taken from the provider's b() and compared below with the row's age in milliseconds.
            long maxAge = next.getProvider().b();
            List<RetentionPolicy2> policies = Collections.emptyList();
            String table = selectQuery.table;
            selectQuery.builder.getClass();
            SQLiteDatabaseWrapper openDatabase = DatabaseManager.getInstance().openDatabase();
            String[] columns = {selectQuery.idColumn, selectQuery.lastSeenColumn};
            ArrayList<Row> rows = new ArrayList<>();
            Cursor cursor = null;
            try {
                // All rows of the table are fetched with no selection, so the work grows with the
                // table's size.
                cursor = openDatabase.query(table, columns, null, null, null, null, null);
                // A null cursor or an empty table leaves rows empty, and nothing is deleted for
                // this source.
                if (cursor != null && cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex(columns[0]);
                    int columnIndex2 = cursor.getColumnIndex(columns[1]);
                    while (cursor.moveToNext()) {
                        rows.add(new Row(new ColumnValue<>(columns[0], cursor.getString(columnIndex)), new ColumnValue<>(columns[1], cursor.getLong(columnIndex2))));
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged; rows read before the failure are still checked
                // below.
                InstabugSDKLogger.e("Scope", "DB query failed: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The read connection is closed before any delete, and each delete opens its own
                // connection.
                openDatabase.close();
            }
            for (Row row : rows) {
                // A last-seen value of 0 is never deleted. Example: with a limit of 1000 and now
                // at 5000, last seen 3500 gives an age of 1500, which is over 1000, so the row is
                // deleted; last seen 4200 gives 800, so it stays.
                if (row.timestamp.value.longValue() != 0 && System.currentTimeMillis() - row.timestamp.value.longValue() > maxAge) {
                    boolean retained = false;
                    // The row is deleted unless some policy reports it as retained.
                    for (RetentionPolicy2 policy : policies) {
                        if (policy.isRetained()) {
                            retained = true;
                            break;
                        }
                    }
                    if (!retained) {
                        SQLiteDatabaseWrapper openDatabase2 = DatabaseManager.getInstance().openDatabase();
                        String whereClause = r_2.e(new StringBuilder().append(row.key.column).append(" = ? AND "), row.timestamp.column, " = ?");
                        // Matching the last-seen value as well as the id means a row whose
                        // last_seen changed after the read no longer matches, and it survives.
                        String[] whereArgs = {row.key.value, row.timestamp.value.toString()};
                        try {
                            // If delete throws before setTransactionSuccessful, endTransaction in
                            // the finally block rolls the transaction back.
                            openDatabase2.beginTransaction();
                            openDatabase2.delete(table, whereClause, whereArgs);
                            openDatabase2.setTransactionSuccessful();
                        } finally {
                            openDatabase2.endTransaction();
                            openDatabase2.close();
                        }
                    }
                }
            }
        }
    }
}
