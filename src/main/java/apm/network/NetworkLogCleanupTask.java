/*
 * A Runnable that deletes every row whose response code is 0 and whose error message is NULL from
 * both the session-bound and the dangling network log tables. It reaches both stores through the
 * given cache. Each table is opened and closed on its own, and a store without a database manager
 * is skipped without affecting the other.
 */
package apm.network;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

public final class NetworkLogCleanupTask implements Runnable {
    public final NetworkLogCache manager;

    public NetworkLogCleanupTask(NetworkLogCache networkLogCache) {
        this.manager = networkLogCache;
    }

    @Override
    public final void run() {
        NetworkLogCache networkLogCache = this.manager;
        DatabaseManager databaseManager = networkLogCache.networkLogStore.databaseManager;
        if (databaseManager != null) {
            SQLiteDatabaseWrapper db = databaseManager.openDatabase();
            // Rows with response code 0 that do carry an error message are kept.
            db.execSQL("delete from apm_network_log where response_code = 0 and error_message is NULL");
            db.close();
        }
        DatabaseManager databaseManager2 = networkLogCache.danglingLogStore.databaseManager;
        if (databaseManager2 != null) {
            SQLiteDatabaseWrapper db2 = databaseManager2.openDatabase();
            db2.execSQL("delete from dangling_apm_network_log where response_code = 0 and error_message is NULL");
            db2.close();
        }
    }
}
