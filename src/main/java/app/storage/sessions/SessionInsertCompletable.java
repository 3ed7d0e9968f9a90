/*
 * Writes one session as an upsert. It converts the entity to ContentValues and tries an insert.
 * When the insert returns -1, it updates the row with the same session_id instead. All of this
 * happens inside one transaction, and the Completable completes only after the finally block has
 * run.
 */
package app.storage.sessions;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.model.session.SessionLocalEntity;
import com.instabug.library.model.session.SessionMapper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class SessionInsertCompletable implements CompletableOnSubscribe {
    public final SessionLocalEntity session;

    public SessionInsertCompletable(SessionLocalEntity session) {
        this.session = session;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Mapping happens before the database is opened, so a mapping exception never leaves an
        // open handle or transaction.
        ContentValues values = SessionMapper.toContentValues(session);
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            long id = db.insertWithOnConflict("session_table",
                    null,
                    values);
            // The insert failed, so update the existing row instead
            if (id == -1) {
                String where = "session_id = ? ";
                // String.valueOf turns the id into the string form that the selection argument
                // requires.
                String[] whereArgs = {String.valueOf(session.getId())};
                db.update("session_table", values, where, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            // Ends the transaction and closes the database even if the insert or the update
            // throws.
            db.endTransaction();
            db.close();
        }
        emitter.onComplete();
    }
}
