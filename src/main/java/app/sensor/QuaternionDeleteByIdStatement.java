/*
 * Room statement that deletes QuaternionData rows whose id lies in an inclusive range; with the
 * lower bound above the upper, such as 20 and 10, nothing is deleted.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class QuaternionDeleteByIdStatement extends SharedSQLiteStatement {
    public QuaternionDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM QuaternionData WHERE id BETWEEN ? AND ?";
    }
}
