/*
 * Stand-in for the bug-report library's report-data host view (reportview.DisclaimerView, not
 * served): the activity that shows the report-data pages and their title.
 */
package reportview;

public interface DisclaimerView {
    String getReportTitle();

    void setTitle(String title);
}
