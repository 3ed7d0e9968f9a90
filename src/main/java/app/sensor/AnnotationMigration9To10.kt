/*
 * Room migration from schema 9 to 10 that drops the AnnotationData table along with all its rows.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AnnotationMigration9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE AnnotationData")
    }
}
