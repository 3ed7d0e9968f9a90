/*
 * Stand-in for the bug-report library's APM launch store (apm.attachment.AttachmentManager, not
 * served): each app launch record kept in apm_app_launch under its APM session.
 */
package apm.attachment;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import org.json.JSONObject;

import model.AppLaunchData;

public class AttachmentManager {
    public long insertLaunchData(String sessionId, AppLaunchData launchData) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("type", launchData.type);
        values.put("base_time", launchData.baseTime);
        values.put("duration", launchData.durationUs);
        values.put("extras", launchData.extras == null ? null : new JSONObject(launchData.extras).toString());
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            return db.insert("apm_app_launch", null, values);
        } finally {
            db.close();
        }
    }
}
