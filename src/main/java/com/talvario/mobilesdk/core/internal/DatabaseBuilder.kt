/*
 * Builds Room databases that are encrypted with SQLCipher and all share the same journal and
 * migration settings.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import net.sqlcipher.database.SupportFactory

/**
 * Builder fun ensuring all DB classes are built with a given set of standards
 */
internal fun <T : RoomDatabase> buildEncryptedDatabase(
    context: Context,
    klass: Class<T>,
    name: String,
    password: ByteArray,
    migrations: List<Migration> = emptyList()
): T {
    // The password keys the encryption. If no migration covers the installed schema version, the
    // database is dropped and rebuilt, so its data is lost.
    return Room.databaseBuilder(context, klass, name)
        .openHelperFactory(SupportFactory(password))
        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        .fallbackToDestructiveMigration()
        .addMigrations(*migrations.toTypedArray())
        .build()
}
