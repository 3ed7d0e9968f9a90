/*
 * Stand-in for the bug-report library's core session type (com.instabug.library.model.common.Session, not served).
 */
package com.instabug.library.model.common;

public interface Session {
    String getId();

    String getOs();

    String getUuid();

    String getAppVersion();

    long getStartTimestampMicros();

    long getStartNanoTime();
}
