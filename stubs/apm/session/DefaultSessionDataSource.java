/*
 * Stand-in for the bug-report library's APM session data source (not served): the rows of
 * apm_session_table, by APM session id. A session given new data is no longer synced
 * (removeUnsynced); markSynced marks it sent.
 */
package apm.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.InstabugSDKLogger;

import model.SessionEntry;

public class DefaultSessionDataSource implements SessionDataSource {
    private static final String TABLE = "apm_session_table";

    private void update(String column, long value, String sessionId) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.update(TABLE, values, "session_id = ?", new String[]{sessionId});
        } finally {
            db.close();
        }
    }

    private void delete(String where, String[] args) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.delete(TABLE, where, args);
        } finally {
            db.close();
        }
    }

    @Override
    public SessionEntry findSession(String id) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE session_id = ?", new String[]{id})) {
            return cursor.moveToFirst()
                    ? new SessionEntry(SessionCacheDb.readSession(cursor), cursor.getInt(cursor.getColumnIndex("sync_status")))
                    : null;
        } finally {
            db.close();
        }
    }

    @Override
    public void clearSessions() {
        delete("sync_status = 2", null);
    }

    @Override
    public void markSynced(String sessionUuid) {
        update("sync_status", 2, sessionUuid);
    }

    @Override
    public void removeUnsynced(String sessionUuid) {
        update("sync_status", 0, sessionUuid);
    }

    @Override
    public void setTerminationCode(int terminationCode, String sessionUuid) {
        update("termination_code", terminationCode, sessionUuid);
    }

    @Override
    public void countSessions() {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM " + TABLE, null)) {
            if (cursor.moveToFirst()) {
                InstabugSDKLogger.v("IBG-APM", "APM sessions: " + cursor.getLong(0));
            }
        } finally {
            db.close();
        }
    }

    @Override
    public void trimSessions() {
        delete("session_id NOT IN (SELECT session_id FROM " + TABLE + " ORDER BY session_id DESC LIMIT 100)", null);
    }

    @Override
    public void deleteSession(String uuid) {
        delete("session_id = ?", new String[]{uuid});
    }

    @Override
    public void setSyncStatus(int status, String uuid) {
        update("sync_status", status, uuid);
    }

    @Override
    public void finalizeSession(String uuid) {
        update("sync_status", 1, uuid);
    }

    @Override
    public void setStartedAt(long startTimeMicros, String uuid) {
        update("started_at", startTimeMicros, uuid);
    }

    @Override
    public void setDuration(long durationMicros, String uuid) {
        update("duration", durationMicros, uuid);
    }

    @Override
    public void deleteAllSessions() {
        delete(null, null);
    }
}
