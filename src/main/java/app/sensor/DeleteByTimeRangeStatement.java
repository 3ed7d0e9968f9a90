package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeRangeStatement extends SharedSQLiteStatement {
    public DeleteByTimeRangeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Same SQL as SignificantMotionDeleteByTimeStatement; both delete an inclusive time range.
        return "DELETE FROM QuaternionData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
