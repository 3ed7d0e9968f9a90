/*
 * Adds a threads_details text column to crashes_table and only logs a failure instead of throwing.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.util.InstabugSDKLogger;

public final class CrashesThreadsMigration implements DatabaseMigration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        // ALTER fails if the column already exists. Catching it lets the migration run again
        // without error.
        try {
            db.execSQL("ALTER TABLE crashes_table" +
                    " ADD COLUMN threads_details" +
                    " TEXT");
        } catch (Exception e) {
            InstabugSDKLogger.e("SQLiteDatabaseWrapper", e.toString(), e);
        }
    }
}
