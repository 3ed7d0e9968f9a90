package app.migrations;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnrsTableMigrationTest {

    @Test
    public void keepsOldRowsAndGivesThemAnEmptyLongMessage() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE session_table (id TEXT)");
        db.execSQL("CREATE TABLE anrs_table (anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT,"
                + " anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT)");
        db.execSQL("INSERT INTO anrs_table VALUES ('a1', 'main', 'rest', 1, 'tok', 'st')");

        new AnrsTableMigration().migrate(db);

        try (Cursor c = db.rawQuery("SELECT anr_id, long_message FROM anrs_table", null)) {
            c.moveToFirst();
            assertEquals("a1", c.getString(0));
            assertEquals("", c.getString(1));
        }
        try (Cursor c = db.rawQuery("SELECT production_usage FROM session_table", null)) {
            assertEquals(0, c.getCount());
        }
    }
}
