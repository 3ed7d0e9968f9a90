/*
 * Stand-in for the bug-report library's store of network logs made outside an APM session
 * (cache.DanglingLogDatabase, not served): the table dangling_apm_network_log.
 */
package cache;

import android.content.ContentValues;

import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;

public class DanglingLogDatabase {
    public final DatabaseManager databaseManager;

    public DanglingLogDatabase(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public static ContentValues toContentValues(APMNetworkLog log) {
        ContentValues values = new ContentValues();
        values.put("url", log.getUrl());
        values.put("method", log.getMethod());
        values.put("response_code", log.getResponseCode());
        values.put("error_message", log.getErrorMessage());
        values.put("start_time", log.getStartTime());
        values.put("duration", log.getTotalDuration());
        values.put("radio", log.getRadio());
        values.put("carrier", log.getCarrier());
        return values;
    }
}
