/*
 * Stand-in for the bug-report library's APM session coordinator (apm.sync.ConfigProvider2, cast
 * to as provider.ConfigProviderImpl too; not served): the APM session under way is the newest row
 * of apm_session_table not yet given a duration.
 */
package apm.sync;

import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.internal.utils.stability.handler.exception.ExceptionHandler;

import apm.config.ApmConfig;
import apm.logging.ApmLogger;
import apm.session.SessionCacheDb;
import model.SessionRecord;

public class ConfigProvider2 implements SyncCoordinator {
    private final ApmConfig config;
    private final SessionCacheDb sessions;
    private final ExceptionHandler exceptionHandler;
    private final ApmLogger logger;

    public ConfigProvider2(ApmConfig config, SessionCacheDb sessions, ExceptionHandler exceptionHandler, ApmLogger logger) {
        this.config = config;
        this.sessions = sessions;
        this.exceptionHandler = exceptionHandler;
        this.logger = logger;
    }

    @Override
    public SessionRecord getCurrentSession() {
        if (sessions.database == null) {
            return null;
        }
        return exceptionHandler.executeAndGet(() -> {
            SQLiteDatabaseWrapper db = sessions.database.openDatabase();
            try (Cursor cursor = db.rawQuery("SELECT * FROM apm_session_table WHERE duration = 0 ORDER BY session_id DESC LIMIT 1", null)) {
                return cursor.moveToFirst() ? SessionCacheDb.readSession(cursor) : null;
            } finally {
                db.close();
            }
        });
    }
}
