/*
 * Shared Room statement that deletes activity rows whose time_unix_epoch falls between two bounds,
 * inclusive at both ends.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ActivityDeleteTimeRangeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ActivityData WHERE time_unix_epoch BETWEEN ? AND ?"
}
