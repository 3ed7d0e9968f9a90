/*
 * Stand-in for the bug-report library's APM session record (model.SessionRecord, not served): one
 * row of apm_session_table.
 */
package model;

import com.instabug.library.model.common.Session;

public class SessionRecord implements Session {
    public final String id;
    public final String coreSessionId;
    public final String os;
    public final String appVersion;
    public final String uuid;
    public final long durationMicros;
    public final long startTimestampMicros;
    public final long startNanoTime;
    public final int terminationCode;

    public SessionRecord(String id, String coreSessionId, String os, String appVersion, String uuid,
                         long durationMicros, long startTimestampMicros, long startNanoTime, int terminationCode) {
        this.id = id;
        this.coreSessionId = coreSessionId;
        this.os = os;
        this.appVersion = appVersion;
        this.uuid = uuid;
        this.durationMicros = durationMicros;
        this.startTimestampMicros = startTimestampMicros;
        this.startNanoTime = startNanoTime;
        this.terminationCode = terminationCode;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getOs() {
        return os;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public long getStartTimestampMicros() {
        return startTimestampMicros;
    }

    @Override
    public long getStartNanoTime() {
        return startNanoTime;
    }
}
