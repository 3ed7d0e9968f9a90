package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes rows with id between two bound values, both ends included.
 */
public final class SignificantMotionDeleteByIdStatement extends SharedSQLiteStatement {
    public SignificantMotionDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SignificantMotionData WHERE id BETWEEN ? AND ?";
    }
}
