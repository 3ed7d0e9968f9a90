/*
 * Stand-in for the bug-report library's report screen, ReportingContainerActivity (not served):
 * hands the process it is opened with (com.instabug.library.process: 161 bug, 162 feedback, 163
 * question, 167 back from screen recording) to BugReportingPresenter and shows the matching form.
 */
package com.instabug.bug.view.reporting;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.R;
import com.instabug.bug.model.a_2;
import com.instabug.library.model.Attachment;

import java.util.UUID;

import app.bugreport.ui.BugReportingPresenter;
import app.bugreport.ui.FragmentTransactionUtils;
import reportcontainer.ReportingContainerView;
import services.InstabugServices;

public class ReportingContainerActivity extends FragmentActivity implements ReportingContainerView {
    private BugReportingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_lyt_reporting_container);
        presenter = new BugReportingPresenter(this);
        if (InstabugServices.getInstance().report == null) {
            InstabugServices.getInstance().report = new a_2(UUID.randomUUID().toString());
        }
        if (savedInstanceState == null) {
            presenter.handleAction(getIntent().getIntExtra("com.instabug.library.process", -1));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void startReport(String type) {
        a_2 report = InstabugServices.getInstance().report;
        report.setType(type);
        if (!report.isScreenshotAttached() && report.getScreenshotUri() != null) {
            report.addAttachment(Uri.parse(report.getScreenshotUri()), Attachment.Type.MAIN_SCREENSHOT, false);
        }
    }

    private void showForm(String type) {
        FragmentTransactionUtils.addFragment(getSupportFragmentManager(), R.id.instabug_fragment_container,
                BaseReportingFragment.newInstance(type), "reporting_fragment", false);
        presenter.refreshPoweredBy();
    }

    @Override
    public void startBugReport() {
        startReport("bug");
        showBugReport();
    }

    @Override
    public void startFeedback() {
        startReport("feedback");
        showFeedback();
    }

    @Override
    public void showBugReport() {
        showForm("bug");
    }

    @Override
    public void showFeedback() {
        showForm("feedback");
    }

    @Override
    public void showAskQuestion() {
        showForm("ask a question");
    }

    @Override
    public void showFeedbackPrompt() {
        presenter.handleReportType();
    }

    @Override
    public void setPoweredByVisible(boolean visible) {
        findViewById(R.id.instabug_pbi_footer).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    /** The report is discarded and the screen closed. */
    public void y() {
        InstabugServices.getInstance().report = null;
        finish();
    }

    @Override
    public Activity getViewContext() {
        return this;
    }
}
