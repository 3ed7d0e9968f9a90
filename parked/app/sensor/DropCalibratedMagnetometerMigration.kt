package app.sensor

import i2.a_2

/**
 * Moves the schema from version 12 to 13; the table's rows are dropped with it and not copied.
 */
class DropCalibratedMagnetometerMigration : a_2(12, 13) {
    override fun a(database: androidx.sqlite.db.SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE CalibratedMagnetometerData")
    }
}
