/*
 * Reads and writes the install_id table as if it holds one current row: reads take a single row,
 * and replace clears the table before inserting.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

@Dao
interface InstallIdDao {
    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM install_id LIMIT 1")
    suspend fun getInstallId(): InstallIdEntity?

    @Insert
    suspend fun insert(deviceId: InstallIdEntity)

    @Query("DELETE FROM install_id")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(entity: InstallIdEntity)

    /**
     * Runs the delete and the insert as one transaction.
     */
    @Transaction
    suspend fun replace(entity: InstallIdEntity) {
        deleteAll()
        insert(entity)
    }
}
