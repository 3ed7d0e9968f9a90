/*
 * Stand-in for the bug-report library's SessionMapper (not served): a session as the columns of
 * session_table.
 */
package com.instabug.library.model.session;

import android.content.ContentValues;

public final class SessionMapper {
    private SessionMapper() {
    }

    public static ContentValues toContentValues(SessionLocalEntity session) {
        ContentValues values = new ContentValues();
        values.put("session_id", session.getId());
        values.put("uuid", session.getUuid());
        values.put("started_at", session.getStartedAt());
        values.put("duration", session.getDuration());
        values.put("sync_status", session.getSyncStatus());
        return values;
    }
}
