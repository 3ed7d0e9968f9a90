/*
 * Adds an integer type column to user_attributes_table, so existing rows read 0 through the
 * default.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

public final class UserAttributesTypeMigration implements DatabaseMigration {

    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL(
                "ALTER TABLE user_attributes_table" +
                        " ADD COLUMN type" +
                        " INTEGER DEFAULT 0");
    }
}
