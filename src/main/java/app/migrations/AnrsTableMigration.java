/*
 * Adds a production_usage column to session_table. It then rebuilds anrs_table through a temporary
 * copy so the table gains a long_message column.
 */
package app.migrations;

import android.database.sqlite.SQLiteDatabase;

public final class AnrsTableMigration implements DatabaseMigration {

    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL("Alter TABLE session_table ADD COLUMN production_usage TEXT");

        // IF NOT EXISTS lets the create succeed even if a temp table was left behind.
        db.execSQL("CREATE TABLE IF NOT EXISTS anrs_table_temp ( " +
                "anr_id TEXT, " +
                "anr_main_thread_data TEXT, " +
                "anr_rest_of_threads_data TEXT, " +
                "anr_upload_state INTEGER, " +
                "temporary_server_token TEXT, " +
                "state TEXT, " +
                "long_message TEXT DEFAULT \"\")");

        // long_message is left out of the column list, so every copied row takes the column
        // default.
        db.execSQL("INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state)"
                + " SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table");

        // The old table must be dropped before the rename, because the rename target name would
        // otherwise still be taken.
        db.execSQL("DROP TABLE IF EXISTS anrs_table");
        db.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table");
    }
}
