/*
 * On subscribe, sets sync_status to 2 on the session_table rows matching the given session_id,
 * within one transaction, then completes.
 */
package app.storage.sessions;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class MarkSessionSyncedCompletable implements CompletableOnSubscribe {
    public final String sessionId;

    public MarkSessionSyncedCompletable(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        // The values are built before the transaction opens, so only the update runs inside it.
        ContentValues values = new ContentValues();
        values.put("sync_status", Integer.valueOf(2));
        try {
            db.beginTransaction();
            String where = "session_id = ? ";
            // An id that matches no row updates nothing and the Completable still completes.
            db.update("session_table", values, where, new String[]{sessionId});
            db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction and closes the database. If the update threw, the
            // transaction was never marked successful and completion is skipped.
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
