/*
 * Stand-in for the bug-report library's com.instabug.library.Feature (not served): the features
 * the library's files check, and their states.
 */
package com.instabug.library;

public enum Feature {
    CRASH_REPORTING,
    CONSOLE_LOGS,
    TRACK_USER_STEPS,
    REPRO_STEPS,
    WHITE_LABELING,
    USER_DATA,
    INSTABUG_LOGS,
    VIEW_HIERARCHY;

    public enum State {
        ENABLED,
        DISABLED
    }
}
