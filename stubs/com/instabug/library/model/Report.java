/*
 * Stand-in for the bug-report library's com.instabug.library.model.Report (not served): what the
 * app adds to a report before it is sent.
 */
package com.instabug.library.model;

public class Report {
    public interface OnReportCreatedListener {
        void onReportCreated(Report report);
    }

    private String userData;

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
