/*
 * Room table of device identifiers; each row built with the default id of 0 has its primary key
 * generated by Room on insert.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DeviceIdEntity.TABLE_NAME)
data class DeviceIdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("device_id")
    val deviceId: String = "",
) {
    companion object {
        const val TABLE_NAME = "device_id"
    }
}
