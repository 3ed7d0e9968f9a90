/*
 * Room deletion adapter that removes one HeartbeatData row per entity. It matches on the entity's
 * id alone and ignores every other field; a value of another type fails the cast.
 */
package app.sensor

import androidx.room.RoomDatabase

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

class HeartbeatDeleteByIdStatement(database: RoomDatabase) : androidx.room.EntityDeletionOrUpdateAdapter<Any?>(database) {
    override fun createQuery(): String = "DELETE FROM `HeartbeatData` WHERE `id` = ?"

    override fun bind(
        statement: androidx.sqlite.db.SupportSQLiteStatement,
        value: Any?,
    ) {
        statement.bindLong(1, (value as HeartbeatData).id)
    }
}
