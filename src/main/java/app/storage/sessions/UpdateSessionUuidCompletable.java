/*
 * On subscribe, rewrites the uuid column of matching session_table rows in one transaction, then
 * completes.
 */
package app.storage.sessions;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class UpdateSessionUuidCompletable implements CompletableOnSubscribe {
    public final String uuid;
    public final String sessionId;

    public UpdateSessionUuidCompletable(String uuid, String sessionId) {
        this.uuid = uuid;
        this.sessionId = sessionId;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        // The new uuid is the value written, and a null uuid stores NULL.
        values.put("uuid", uuid);
        try {
            db.beginTransaction();
            // Rows are matched on the uuid column, not on session_id, using the sessionId field as
            // the value. For example, uuid "b" with sessionId "a" turns every row whose uuid is
            // "a" into "b".
            String where = "uuid = ? ";
            String[] whereArgs = new String[]{sessionId};
            db.update("session_table", values, where, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            // Closes the database after ending the transaction, including when the update throws.
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
