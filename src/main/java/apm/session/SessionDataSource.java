/*
 * Declares the operations on the APM session cache: looking up one entry by id, and clearing,
 * deleting, trimming, counting, syncing and updating session rows, mostly keyed by uuid.
 */
package apm.session;

import model.SessionEntry;

/**
 * Data source interface for APM session cache database.
 */
public interface SessionDataSource {

    SessionEntry findSession(String id);

    void clearSessions();

    void markSynced(String sessionUuid);

    void removeUnsynced(String sessionUuid);

    void setTerminationCode(int terminationCode, String sessionUuid);

    void countSessions();

    void trimSessions();

    void deleteSession(String uuid);

    void setSyncStatus(int status, String uuid);

    void finalizeSession(String uuid);

    void setStartedAt(long startTimeMicros, String uuid);

    void setDuration(long durationMicros, String uuid);

    void deleteAllSessions();
}
