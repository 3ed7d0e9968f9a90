/*
 * On subscribe, deletes the session_table rows whose session_id equals the given id, in one
 * transaction, then signals completion.
 */
package app.storage.sessions;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class DeleteSessionCompletable implements CompletableOnSubscribe {
    public final String sessionId;

    public DeleteSessionCompletable(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            String where = "session_id = ? ";
            // The id is bound as a selection argument instead of being placed in the SQL text. If
            // no row matches, the Completable still completes normally.
            String[] whereArgs = {sessionId};
            db.delete("session_table", where, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so the transaction ends unmarked and the database is
            // closed before the exception leaves subscribe.
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
