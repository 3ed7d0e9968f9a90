/*
 * Stand-in for the bug-report library's SessionLocalEntity (not served): one row of session_table.
 */
package com.instabug.library.model.session;

public class SessionLocalEntity {
    private final String id;
    private final String uuid;
    private final long startedAt;
    private final long duration;
    private final int syncStatus;

    public SessionLocalEntity(String id, String uuid, long startedAt, long duration, int syncStatus) {
        this.id = id;
        this.uuid = uuid;
        this.startedAt = startedAt;
        this.duration = duration;
        this.syncStatus = syncStatus;
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public long getDuration() {
        return duration;
    }

    public int getSyncStatus() {
        return syncStatus;
    }
}
