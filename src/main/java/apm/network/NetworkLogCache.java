/*
 * Stores APM network logs in one of two SQLite tables and keeps each table within size limits.
 * Both methods act only when the SDK is built and network logging is enabled in the config store.
 * A log recorded while an APM session is active goes to apm_network_log under that session and is
 * trimmed per session and overall. A log recorded with no session goes to
 * dangling_apm_network_log, which is trimmed to the cache limit. Updates pick the table from the
 * log's executedInBackground flag, which insertLog sets before storing.
 */
package apm.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import apm.session.SessionDataSource;
import core.locator.ServiceLocator;
import cache.ApmLogDatabase;
import cache.DanglingLogDatabase;
import apm.logging.ApmLogger;
import apm.config.ApmConfig;
import model.SessionRecord;
import apm.sync.ConfigProvider2;
import apm.sync.SyncCoordinator;

public final class NetworkLogCache implements NetworkLogRepository {
    /**
     * Store for session-bound logs in apm_network_log.
     */
    public final ApmLogDatabase networkLogStore = new ApmLogDatabase();
    /**
     * Store for logs recorded outside any APM session, in dangling_apm_network_log.
     */
    public final DanglingLogDatabase danglingLogStore = new DanglingLogDatabase(ServiceLocator.getDatabaseManager());
    public final ApmLogger logger = ServiceLocator.createSerialHandler();
    public final SyncCoordinator configProvider = ServiceLocator.getSyncCoordinator();
    /**
     * May be null; insertLog then skips the per-session cleanup and trimming.
     */
    public final SessionDataSource logLimiter = ServiceLocator.getReporter();

    @Override
    public final void updateLog(APMNetworkLog networkLog) {
        // Does nothing when the SDK is not built, network logging is off, or the chosen store has
        // no database manager.
        if (Instabug.isBuilt()) {
            ApmConfig configurationStore = ServiceLocator.getConfigStore();
            if (configurationStore.isNetworkEnabled()) {
                // The flag chooses the table, so it must still match the value set at insert time
                // or the update matches no row.
                if (networkLog.executedInBackground()) {
                    DatabaseManager databaseManager = this.danglingLogStore.databaseManager;
                    if (databaseManager != null) {
                        SQLiteDatabaseWrapper db = databaseManager.openDatabase();
                        // Matches the row by log_id against the log's id as text; the number of
                        // updated rows is ignored.
                        db.update("dangling_apm_network_log", DanglingLogDatabase.toContentValues(networkLog), "log_id = ?", new String[]{String.valueOf(networkLog.getId())});
                        db.close();
                    }
                } else {
                    DatabaseManager databaseManager2 = this.networkLogStore.databaseManager;
                    if (databaseManager2 != null) {
                        SQLiteDatabaseWrapper db2 = databaseManager2.openDatabase();
                        db2.update("apm_network_log", ApmLogDatabase.toContentValues(networkLog), "log_id = ?", new String[]{String.valueOf(networkLog.getId())});
                        db2.close();
                    }
                }
            }
        }
    }

    @Override
    public final long insertLog(APMNetworkLog networkLog) {
        long rowId;
        // Stays -1 unless the SDK is built, network logging is on and the insert succeeds.
        long result = -1;
        if (Instabug.isBuilt()) {
            ApmConfig configurationStore = ServiceLocator.getConfigStore();
            // Read before the enabled check; null means no APM session is active and the log goes
            // to the dangling table.
            SessionRecord activeAPMSession = ((ConfigProvider2) this.configProvider).getCurrentSession();
            if (configurationStore.isNetworkEnabled()) {
                Context context = ServiceLocator.getAppContext();
                String radio = null;
                if (context != null) {
                    // "connectivity" is the standard Context.CONNECTIVITY_SERVICE name.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // Radio stays null with no context, no connectivity service, no connected
                        // network, or a connection that is neither Wi-Fi nor mobile.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE.
                            if (activeNetworkInfo.getType() == 1) {
                                radio = "wifi";
                            } else if (activeNetworkInfo.getType() == 0) {
                                // map the mobile network subtype to its generation
                                switch (activeNetworkInfo.getSubtype()) {
                                    // Subtypes are the standard TelephonyManager network type
                                    // values. For example 13 (LTE) gives "4G", 20 (NR) gives "5G",
                                    // and an unlisted value such as 0 falls through to "UNKNOWN".
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                    case 16:
                                        radio = "2G";
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        radio = "3G";
                                        break;
                                    case 13:
                                    case 18:
                                    case 19:
                                        radio = "4G";
                                        break;
                                    case 20:
                                        radio = "5G";
                                        break;
                                    default:
                                        radio = "UNKNOWN";
                                        break;
                                }
                            }
                        }
                    }
                }
                networkLog.setRadio(radio);
                Context context2 = ServiceLocator.getAppContext();
                TelephonyManager telephonyManager;
                // Carrier is the SIM operator name, or null when there is no context or no
                // telephony service.
                networkLog.setCarrier((context2 == null || (telephonyManager = (TelephonyManager) context2.getSystemService("phone")) == null) ? null : telephonyManager.getSimOperatorName());
                // May be null, in which case both cache trims fall back to a limit of 2500.
                SharedPreferences sharedPreferences = configurationStore.prefs;
                if (activeAPMSession == null) {
                    // Marks the log as background so later updateLog calls target the dangling
                    // table.
                    networkLog.setExecutedInBackground(true);
                    DanglingLogDatabase danglingLogDatabase = this.danglingLogStore;
                    DatabaseManager databaseManager = danglingLogDatabase.databaseManager;
                    if (databaseManager != null) {
                        SQLiteDatabaseWrapper db = databaseManager.openDatabase();
                        rowId = db.insert("dangling_apm_network_log", null, DanglingLogDatabase.toContentValues(networkLog));
                        db.close();
                    } else {
                        // A missing database manager counts as a failed insert, so no trimming
                        // happens.
                        rowId = -1;
                    }
                    if (rowId != -1) {
                        networkLog.getUrl();
                        this.logger.log(4);
                        long cacheLimit = 2500;
                        if (sharedPreferences != null) {
                            cacheLimit = sharedPreferences.getLong("NETWORK_LOGS_CACHE_LIMIT", 2500L);
                        }
                        DatabaseManager databaseManager2 = danglingLogDatabase.databaseManager;
                        if (databaseManager2 != null) {
                            String tableName = "dangling_apm_network_log";
                            // Keeps only the cacheLimit rows with the highest log_id and deletes
                            // the rest. For example, with a limit of 2500 and 2503 rows, the three
                            // lowest log_ids are removed.
                            String sql = "delete from " + tableName + " where log_id not in ( select log_id from " + tableName + " order by log_id desc limit " + cacheLimit + " )";
                            SQLiteDatabaseWrapper db2 = databaseManager2.openDatabase();
                            db2.execSQL(sql);
                            db2.close();
                        }
                    }
                } else {
                    // Marks the log as session-bound so later updateLog calls target
                    // apm_network_log.
                    networkLog.setExecutedInBackground(false);
                    ApmLogDatabase apmLogDatabase = this.networkLogStore;
                    String sessionId = activeAPMSession.id;
                    // A result of -1 is treated as a failed insert and skips all trimming.
                    rowId = apmLogDatabase.insertNetworkLog(sessionId, networkLog);
                    if (rowId != -1) {
                        networkLog.getUrl();
                        this.logger.log(4);
                        SessionDataSource sessionDataSource = this.logLimiter;
                        if (sessionDataSource != null) {
                            // Runs for this session before the per-session trim.
                            sessionDataSource.removeUnsynced(sessionId);
                            // A positive count of trimmed logs is passed to setTerminationCode
                            // along with the session id.
                            int trimmedCount = apmLogDatabase.trimToSessionLimit(configurationStore.getNetworkLogsLimitPerSession(), sessionId);
                            if (trimmedCount > 0) {
                                this.logger.log(4);
                                sessionDataSource.setTerminationCode(trimmedCount, sessionId);
                            }
                        }
                        // The global trim runs after the per-session trim, with the same 2500
                        // default when prefs is missing.
                        apmLogDatabase.trimToLimit(sharedPreferences != null ? sharedPreferences.getLong("NETWORK_LOGS_CACHE_LIMIT", 2500L) : 2500L);
                    }
                }
                // Collapses both branches so a failed insert returns -1 and a successful one
                // returns its row id.
                if (rowId != -1) {
                    result = rowId;
                }
                rowId = result;
            } else {
                // With network logging disabled, nothing is stored and -1 is returned.
                rowId = -1;
            }
            result = rowId;
        }
        return result;
    }
}
