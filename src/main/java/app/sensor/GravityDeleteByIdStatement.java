/*
 * Shared SQL statement that deletes GravityData rows whose id lies in an inclusive range;
 * DeleteCallable kind 0 binds both bounds.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GravityDeleteByIdStatement extends SharedSQLiteStatement {
    public GravityDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return ("DELETE FROM GravityData WHERE id BETWEEN ? AND ?");
    }
}
