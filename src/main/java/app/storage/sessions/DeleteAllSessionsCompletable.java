/*
 * On subscribe, deletes every row of session_table inside one transaction and then completes. The
 * finally block ends the transaction and closes the database even if the delete throws. In that
 * case the transaction is not marked successful and onComplete is never reached.
 */
package app.storage.sessions;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class DeleteAllSessionsCompletable implements CompletableOnSubscribe {
    @Override
    public void subscribe(CompletableEmitter emitter) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            db.delete("session_table", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
