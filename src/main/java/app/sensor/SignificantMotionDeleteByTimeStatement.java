package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes rows whose timestamp lies between two bound values, both ends included.
 */
public final class SignificantMotionDeleteByTimeStatement extends SharedSQLiteStatement {
    public SignificantMotionDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SignificantMotionData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
