/*
 * Room shared DELETE statement that removes DeviceContextData rows whose id lies within an
 * inclusive range.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeviceContextDeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DeviceContextData WHERE id BETWEEN ? AND ?"
}
