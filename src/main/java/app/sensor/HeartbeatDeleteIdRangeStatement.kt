/*
 * Shared Room statement that deletes heartbeat rows whose id lies between two bounds, both
 * inclusive.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class HeartbeatDeleteIdRangeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM HeartbeatData WHERE id BETWEEN ? AND ?"
}
