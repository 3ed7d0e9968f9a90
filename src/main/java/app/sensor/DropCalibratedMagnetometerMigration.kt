/*
 * Moves the Room schema from version 12 to 13 by dropping the CalibratedMagnetometerData table.
 */
package app.sensor

import androidx.room.migration.Migration

class DropCalibratedMagnetometerMigration : Migration(12, 13) {
    override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE CalibratedMagnetometerData")
    }
}
