/*
 * Factory functions for session storage: they open two private SharedPreferences files, told apart
 * by qualifier annotations, create the key-store decryptor, and assemble a session migrator from
 * these and the database. The migrator gets a list holding one migration, which is handed both
 * preference files, the key-store helper, the dispatchers and the session-token and device-id
 * DAOs.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.session.migration.DriveWellSessionMigration
import com.talvario.mobilesdk.core.internal.session.migration.SessionMigratorImpl

internal object SessionStorageModule {
    @ScopeQualifier
    fun getDriveWellPreferences(
        context: Context,
    ): SharedPreferences =
        context.getSharedPreferences("CMT_prefs", Context.MODE_PRIVATE)

    @ModuleQualifier
    fun getDriveWellPersistedPreferences(
        context: Context,
    ): SharedPreferences =
        context.getSharedPreferences("cmt_sdk_persisted", Context.MODE_PRIVATE)

    fun createKeyStoreHelper(): KeyStoreHelper = KeyStoreCipher()

    /**
     * The session-token DAO is fetched twice, once for the migration and once for the migrator
     * itself, and the migrator is returned under the ConnectionManager type.
     */
    fun createSessionMigrator(
        @ScopeQualifier driveWellPreferences: SharedPreferences,
        @ModuleQualifier driveWellPersistedPreferences: SharedPreferences,
        database: CoreDatabase,
        keyStoreHelper: KeyStoreHelper,
        dispatchers: DispatcherProvider,
    ): ConnectionManager =
        SessionMigratorImpl(
            migrations = listOf(
                DriveWellSessionMigration(
                    sessionTokenDao = database.getSessionTokenDao(),
                    deviceIdDao = database.getDeviceIdDao(),
                    driveWellPreferences = driveWellPreferences,
                    driveWellPersistedPreferences = driveWellPersistedPreferences,
                    keyStoreHelper = keyStoreHelper,
                    dispatchers = dispatchers,
                )
            ),
            dao = database.getSessionTokenDao(),
            dispatchers = dispatchers,
        )
}
