/*
 * Shared Room statement that deletes activity rows whose id lies between two bounds, both
 * inclusive.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ActivityDeleteIdRangeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM ActivityData WHERE id BETWEEN ? AND ?"
}
