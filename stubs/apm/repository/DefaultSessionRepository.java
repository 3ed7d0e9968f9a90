/*
 * Stand-in for the bug-report library's APM session repository (not served); ServiceLocator makes
 * it over the library's database, nothing of it is called.
 */
package apm.repository;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import apm.logging.ApmLogger;

public class DefaultSessionRepository implements SessionRepository {
    public final DatabaseManager databaseManager;
    public final ApmLogger logger;

    public DefaultSessionRepository(DatabaseManager databaseManager, ApmLogger logger) {
        this.databaseManager = databaseManager;
        this.logger = logger;
    }
}
