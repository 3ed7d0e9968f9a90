/*
 * Single-method contract each schema step implements against an open database.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

@FunctionalInterface
public interface DatabaseMigration {
    void migrate(SQLiteDatabase db);
}
