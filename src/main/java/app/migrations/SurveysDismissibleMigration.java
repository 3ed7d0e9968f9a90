/*
 * Adds an isDismissible column to surveys_table, so existing rows read 1 through the default.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

public final class SurveysDismissibleMigration implements DatabaseMigration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE surveys_table" +
                " ADD COLUMN isDismissible" +
                " BOOLEAN DEFAULT 1");
    }
}
