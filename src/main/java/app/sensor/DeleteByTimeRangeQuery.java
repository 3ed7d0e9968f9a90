/*
 * Reusable Room statement that deletes StateData rows whose time_unix_epoch lies between the two
 * bound values, both ends included; if the lower bound is greater than the upper one, nothing
 * matches.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeRangeQuery extends SharedSQLiteStatement {
    public DeleteByTimeRangeQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM StateData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
