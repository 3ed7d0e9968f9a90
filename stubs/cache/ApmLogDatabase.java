/*
 * Stand-in for the bug-report library's store of network logs of APM sessions
 * (cache.ApmLogDatabase, not served): the table apm_network_log, trimmed per session and as a
 * whole to the newest logs.
 */
package cache;

import android.content.ContentValues;

import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import core.locator.ServiceLocator;

public class ApmLogDatabase {
    public final DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();

    public static ContentValues toContentValues(APMNetworkLog log) {
        return DanglingLogDatabase.toContentValues(log);
    }

    public long insertNetworkLog(String sessionId, APMNetworkLog log) {
        if (databaseManager == null) {
            return -1;
        }
        ContentValues values = toContentValues(log);
        values.put("session_id", sessionId);
        SQLiteDatabaseWrapper db = databaseManager.openDatabase();
        try {
            return db.insert("apm_network_log", null, values);
        } finally {
            db.close();
        }
    }

    public int trimToSessionLimit(long limit, String sessionId) {
        if (databaseManager == null) {
            return 0;
        }
        SQLiteDatabaseWrapper db = databaseManager.openDatabase();
        try {
            return db.delete("apm_network_log", "session_id = ? AND log_id NOT IN (SELECT log_id FROM apm_network_log"
                    + " WHERE session_id = ? ORDER BY log_id DESC LIMIT ?)", new String[]{sessionId, sessionId, String.valueOf(limit)});
        } finally {
            db.close();
        }
    }

    public void trimToLimit(long limit) {
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabaseWrapper db = databaseManager.openDatabase();
        try {
            db.delete("apm_network_log", "log_id NOT IN (SELECT log_id FROM apm_network_log ORDER BY log_id DESC LIMIT ?)",
                    new String[]{String.valueOf(limit)});
        } finally {
            db.close();
        }
    }
}
