/*
 * Stand-in for the bug-report library's report manager (reporting.ReportManager, not served): the
 * report being written.
 */
package reporting;

import com.instabug.library.model.BaseReport;

public final class ReportManager {
    private static ReportManager instance;
    public BaseReport report;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }
}
