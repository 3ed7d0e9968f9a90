/*
 * Stand-in for the bug-report library's APM session entry (model.SessionEntry, not served): one
 * row of apm_session_table as the session data source finds it.
 */
package model;

public class SessionEntry {
    public final SessionRecord record;
    public final int syncStatus;

    public SessionEntry(SessionRecord record, int syncStatus) {
        this.record = record;
        this.syncStatus = syncStatus;
    }
}
