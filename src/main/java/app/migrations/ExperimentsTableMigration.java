/*
 * Creates experiments_table only if it is absent, with an auto-incremented integer id and a text
 * column.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

public final class ExperimentsTableMigration implements DatabaseMigration {

    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( " +
                "experiment_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "experiment TEXT)");
    }
}
