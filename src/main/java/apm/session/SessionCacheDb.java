/*
 * Holds the database manager, exception handler and logger used by the session cache tasks, and
 * turns a row of the APM session table into a SessionRecord. The insert and termination tasks
 * reach the database through the public database field. Each of them opens a wrapper from it and
 * closes that wrapper when its operation ends.
 */
package apm.session;

import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.utils.stability.handler.exception.ExceptionHandler;

import apm.logging.ApmLogger;
import model.SessionRecord;

/**
 * SQLite-backed session store for APM.
 */
public final class SessionCacheDb implements SessionStore {

    /**
     * Shared with the task classes, which open and close a database wrapper from it on every call.
     */
    public final DatabaseManager database;
    public final ExceptionHandler exceptionHandler;
    public final ApmLogger callback;

    public SessionCacheDb(DatabaseManager database, ExceptionHandler exceptionHandler, ApmLogger callback) {
        this.database = database;
        this.exceptionHandler = exceptionHandler;
        this.callback = callback;
    }

    /**
     * Reads the row the cursor currently points at. The cursor must already be on a row and expose
     * every named column, because each looked-up index goes straight to a getter.
     */
    public static SessionRecord readSession(Cursor cursor) {
        int idIdx = cursor.getColumnIndex("session_id");
        int coreSessionIdIdx = cursor.getColumnIndex("core_session_id");
        int osIdx = cursor.getColumnIndex("os");
        int appVersionIdx = cursor.getColumnIndex("app_version");
        int uuidIdx = cursor.getColumnIndex("uuid");
        int durationIdx = cursor.getColumnIndex("duration");
        int startedAtIdx = cursor.getColumnIndex("started_at");
        int terminationCodeIdx = cursor.getColumnIndex("termination_code");
        int syncStatusIdx = cursor.getColumnIndex("sync_status");

        String id = cursor.getString(idIdx);
        String coreSessionId = cursor.getString(coreSessionIdIdx);
        String os = cursor.getString(osIdx);
        String appVersion = cursor.getString(appVersionIdx);
        String uuid = cursor.getString(uuidIdx);
        long duration = cursor.getLong(durationIdx);
        long startedAt = cursor.getLong(startedAtIdx);
        int terminationCode = cursor.getInt(terminationCodeIdx);
        // sync status is read but not mapped into the record
        cursor.getInt(syncStatusIdx);

        return new SessionRecord(
                id,
                coreSessionId,
                os,
                appVersion,
                uuid,
                duration,
                startedAt,
                0L, // start nano time is not persisted
                terminationCode
        );
    }
}
