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

    /**
     * Returns nothing, so any count must be reported through other means.
     */
    void countSessions();

    void trimSessions();

    void deleteSession(String uuid);

    void setSyncStatus(int status, String uuid);

    void finalizeSession(String uuid);

    /**
     * Start time and duration are passed as int here, while the stored columns are written as long
     * elsewhere.
     */
    void setStartedAt(int startTimeMicros, String uuid);

    void setDuration(int durationMicros, String uuid);

    void deleteAllSessions();
}
