/*
 * Shared Room statement that deletes every row of the HeartbeatData table.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class HeartbeatDeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM HeartbeatData"
}
