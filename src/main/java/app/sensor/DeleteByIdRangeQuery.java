/*
 * Reusable Room statement that deletes StateData rows whose id lies between the two bound values,
 * both ends included. For example, 5 and 8 removes ids 5 through 8.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdRangeQuery extends SharedSQLiteStatement {
    public DeleteByIdRangeQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM StateData WHERE id BETWEEN ? AND ?";
    }
}
