package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema step from version 11 to 12: device-context rows gain the Bluetooth permission column,
 * 0 for the rows already stored.
 */
class BluetoothPermMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `DeviceContextData` ADD COLUMN `bluetooth_perm` INTEGER NOT NULL DEFAULT 0")
    }
}
