/*
 * On subscribe, moves every session_table row whose sync_status is 0 to sync_status 1, in a single
 * transaction, then completes. Rows with any other status, such as 2, are left untouched.
 */
package app.storage.sessions;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class MarkUnsyncedAsPendingCompletable implements CompletableOnSubscribe {
    @Override
    public void subscribe(CompletableEmitter emitter) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("sync_status", Integer.valueOf(1));
        try {
            db.beginTransaction();
            String where = "sync_status = ? ";
            // Selection arguments are strings, so the status 0 is converted with String.valueOf.
            String[] whereArgs = new String[]{String.valueOf(0)};
            db.update("session_table", values, where, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure. An exception skips setTransactionSuccessful and
            // onComplete.
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
