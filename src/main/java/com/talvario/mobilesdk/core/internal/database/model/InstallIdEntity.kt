/*
 * Room table of install identifiers; each row built with the default id of 0 has its primary key
 * generated by Room on insert.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = InstallIdEntity.TABLE_NAME)
data class InstallIdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("install_id")
    val installId: String = "",
) {
    companion object {
        const val TABLE_NAME = "install_id"
    }
}
