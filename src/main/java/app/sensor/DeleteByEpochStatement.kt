/*
 * Room shared DELETE statement that removes DeviceContextData rows whose time_unix_epoch lies in
 * an inclusive range.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByEpochStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DeviceContextData WHERE time_unix_epoch BETWEEN ? AND ?"
}
