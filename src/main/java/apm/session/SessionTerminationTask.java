/*
 * Records how a session ended by writing its termination code and duration into the APM session
 * table. It opens a database wrapper from the shared store and closes it in the finally block, so
 * the wrapper is closed even when the update throws.
 */
package apm.session;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.internal.utils.stability.execution.ReturnableExecutable;

/**
 * Updates termination_code and duration for a session.
 */
public final class SessionTerminationTask implements ReturnableExecutable {

    public final SessionCacheDb store;
    public final int terminationCode;
    public final long duration;
    public final String sessionId;

    public SessionTerminationTask(SessionCacheDb store, int terminationCode, long duration, String sessionId) {
        this.store = store;
        this.terminationCode = terminationCode;
        this.duration = duration;
        this.sessionId = sessionId;
    }

    @Override
    public Object execute() throws Exception {
        ContentValues values = new ContentValues();
        values.put("termination_code", Integer.valueOf(terminationCode));
        values.put("duration", Long.valueOf(duration));
        SQLiteDatabaseWrapper wrapper = store.database.openDatabase();
        try {
            // Rows are matched on core_session_id, not uuid, so every row sharing that core id
            // gets the same code and duration. The wrapper's update result is the task's return
            // value.
            return wrapper.update("apm_session_table", values, "core_session_id = ?", new String[]{sessionId});
        } finally {
            wrapper.close();
        }
    }
}
