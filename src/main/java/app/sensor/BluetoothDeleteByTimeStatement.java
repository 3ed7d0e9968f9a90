/*
 * Reusable Room statement that deletes BluetoothData rows whose time_unix_epoch lies in an
 * inclusive range.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BluetoothDeleteByTimeStatement extends SharedSQLiteStatement {
    public BluetoothDeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM BluetoothData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
