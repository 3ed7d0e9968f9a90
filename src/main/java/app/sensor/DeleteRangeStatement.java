/*
 * Reusable Room statement that deletes BluetoothData rows whose id lies in an inclusive range.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRangeStatement extends SharedSQLiteStatement {
    public DeleteRangeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM BluetoothData WHERE id BETWEEN ? AND ?";
    }
}
