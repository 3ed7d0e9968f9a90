/*
 * Declares the Room database with device id, install id and session token tables at schema version
 * 1. Callers reach each table only through the DAO getter it exposes.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

@Database(
    entities = [DeviceIdEntity::class, InstallIdEntity::class, SessionTokenEntity::class],
    version = CoreDatabase.DATABASE_VERSION
)
abstract class CoreDatabase : RoomDatabase() {

    companion object {
        /**
         * Raise this with any change to an entity's columns, because the open helper checks the
         * schema stored on disk against the entities.
         */
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "cmt_mobile_api_core.db"
    }

    internal abstract fun getDeviceIdDao(): DeviceIdDao
    internal abstract fun getInstallIdDao(): InstallIdDao
    internal abstract fun getSessionTokenDao(): SessionTokenDao
}
