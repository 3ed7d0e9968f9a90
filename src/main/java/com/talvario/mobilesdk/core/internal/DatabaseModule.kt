/*
 * Provides the core database and its DAOs. provideDatabase passes the database file name and the
 * passphrase's bytes to buildEncryptedDatabase. Each DAO provider only asks an already built
 * CoreDatabase for one DAO, so the database must be created first.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.InstallIdDao

object DatabaseModule {
    private const val DATABASE_PASSPHRASE = "<database-passphrase>"
    private const val DATABASE_NAME = "cmt_mobile_api_core.db"

    fun provideDatabase(context: Context): CoreDatabase {
        return buildEncryptedDatabase(
            context,
            CoreDatabase::class.java,
            DATABASE_NAME,
            DATABASE_PASSPHRASE.toByteArray(),
        )
    }

    fun provideDao(database: CoreDatabase): DeviceIdDao {
        return database.getDeviceIdDao()
    }

    fun provideSessionDao(database: CoreDatabase): InstallIdDao {
        return database.getInstallIdDao()
    }

    fun provideTokenDao(database: CoreDatabase): SessionTokenDao {
        return database.getSessionTokenDao()
    }
}
