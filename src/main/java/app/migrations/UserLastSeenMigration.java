package app.migrations;

import android.database.sqlite.SQLiteDatabase;

public final class UserLastSeenMigration implements DatabaseMigration {

    /**
     * Existing rows read last_seen as 0 until a real time is written.
     */
    @Override
    public final void migrate(SQLiteDatabase db) {
        //adds last_seen column to store the last seen time of the user
        db.execSQL(
                "ALTER TABLE user" +
                        " ADD COLUMN last_seen" +
                        " INTEGER DEFAULT 0");
    }
}
