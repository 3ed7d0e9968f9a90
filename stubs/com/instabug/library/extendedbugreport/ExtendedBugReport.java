/*
 * Stand-in for the bug-report library's ExtendedBugReport (not served).
 */
package com.instabug.library.extendedbugreport;

public final class ExtendedBugReport {
    private ExtendedBugReport() {
    }

    public enum State {
        ENABLED_WITH_REQUIRED_FIELDS,
        ENABLED_WITH_OPTIONAL_FIELDS,
        DISABLED
    }
}
