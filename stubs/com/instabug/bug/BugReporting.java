/*
 * Stand-in for the bug-report library's com.instabug.bug.BugReporting (not served): the report
 * form's settings the app sets.
 */
package com.instabug.bug;

import com.instabug.library.extendedbugreport.ExtendedBugReport;

public final class BugReporting {
    private static ExtendedBugReport.State extendedBugReportState = ExtendedBugReport.State.DISABLED;

    private BugReporting() {
    }

    public static void setExtendedBugReportState(ExtendedBugReport.State state) {
        extendedBugReportState = state;
    }

    public static ExtendedBugReport.State getExtendedBugReportState() {
        return extendedBugReportState;
    }
}
