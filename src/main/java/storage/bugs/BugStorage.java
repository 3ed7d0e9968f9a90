/*
 * Deletes or updates one bugs_table row by id, each inside its own transaction on a database
 * opened from DatabaseManager.getInstance(). Both methods are static synchronized, so they never
 * run at the same time.
 */
package storage.bugs;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

public final class BugStorage {

    public static synchronized void deleteBug(String bugId) {
        SQLiteDatabaseWrapper sqliteDatabaseWrapper = DatabaseManager.getInstance().openDatabase();
        String[] args = {bugId};
        sqliteDatabaseWrapper.beginTransaction();
        try {
            sqliteDatabaseWrapper.delete("bugs_table", "id=? ", args);
            sqliteDatabaseWrapper.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction and closes the database even when the write
            // throws; if setTransactionSuccessful was not reached, ending the transaction rolls
            // the write back.
            sqliteDatabaseWrapper.endTransaction();
            sqliteDatabaseWrapper.close();
        }
    }

    public static synchronized void updateBug(String id, ContentValues attributes) {
        SQLiteDatabaseWrapper sqliteDatabaseWrapper = DatabaseManager.getInstance().openDatabase();
        String[] args = {id};

        sqliteDatabaseWrapper.beginTransaction();
        try {
            sqliteDatabaseWrapper.update("bugs_table", attributes, "id=? ", args);
            sqliteDatabaseWrapper.setTransactionSuccessful();
        } finally {
            sqliteDatabaseWrapper.endTransaction();
            sqliteDatabaseWrapper.close();
        }
    }
}
