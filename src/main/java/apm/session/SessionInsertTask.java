/*
 * Writes a new row of the APM session table from a core Session and returns a SessionRecord
 * describing it. Only the core id, OS, uuid, app version and start timestamp are stored. The
 * record is then built in memory from the same Session rather than read back.
 */
package apm.session;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.internal.utils.stability.execution.ReturnableExecutable;
import com.instabug.library.model.common.Session;

import model.SessionRecord;

/**
 * Inserts a new APM session row and returns the record built from it.
 */
public final class SessionInsertTask implements ReturnableExecutable {

    public final SessionCacheDb store;
    public final Session session;

    public SessionInsertTask(SessionCacheDb store, Session session) {
        this.store = store;
        this.session = session;
    }

    @Override
    public Object execute() throws Exception {
        ContentValues values = new ContentValues();
        values.put("core_session_id", session.getId());
        values.put("os", session.getOs());
        values.put("uuid", session.getUuid());
        values.put("app_version", session.getAppVersion());
        values.put("started_at", Long.valueOf(session.getStartTimestampMicros()));
        SQLiteDatabaseWrapper wrapper = store.database.openDatabase();
        try {
            // the new row id becomes the session id of the record
            String rowId = String.valueOf(wrapper.insertWithOnConflict("apm_session_table", null, values));
            String coreSessionId = session.getId();
            String os = session.getOs();
            // A null app version is stored as given but becomes an empty string in the returned
            // record, so the row and the record can differ.
            String appVersion = session.getAppVersion() != null ? session.getAppVersion() : "";
            String uuid = session.getUuid();
            long startTimestampMicros = session.getStartTimestampMicros();
            long startNanoTime = session.getStartNanoTime();
            // Duration starts at 0 and the termination code at -1 until a termination task updates
            // them. The start nano time exists only in this record.
            return new SessionRecord(rowId, coreSessionId, os, appVersion, uuid, 0L, startTimestampMicros, startNanoTime, -1);
        } finally {
            wrapper.close();
        }
    }
}
