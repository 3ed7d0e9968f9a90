/*
 * Stand-in for the bug-report library's report-screen contract (renamed into reportcontainer, not
 * served): what BugReportingPresenter calls on the report screen.
 */
package reportcontainer;

import android.app.Activity;

import com.instabug.library.core.ui.BaseContract;

public interface ReportingContainerView extends BaseContract.View<Activity> {
    void startBugReport();

    void startFeedback();

    void showBugReport();

    void showFeedback();

    void showAskQuestion();

    void showFeedbackPrompt();

    void setPoweredByVisible(boolean visible);

    void close();
}
