/*
 * Stand-in for the bug-report library's report prompt, InstabugDialogActivity (not served): shows
 * the options (report a bug, suggest an improvement, ask a question) through GaldaLioPresenter and
 * opens the report screen with the chosen option's process; a bug or a feedback starts with the
 * screen captured when the prompt was opened.
 */
package com.instabug.library.invocation.invocationdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.model.a_2;
import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.R;
import com.instabug.library.invocation.InvocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import galdalio.DialogActivityView;
import galdalio.FinishActivityRunnable;
import galdalio.GaldaLioPresenter;
import services.InstabugServices;

public class InstabugDialogActivity extends FragmentActivity implements DialogActivityView {
    private GaldaLioPresenter presenter;
    private final List<InstabugDialogItem> dialogItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_dialog_activity);
        dialogItems.add(new InstabugDialogItem(0, getString(R.string.instabug_str_bug_header), getString(R.string.instabug_str_bug_description), R.drawable.ib_ic_report_option, 161, true));
        dialogItems.add(new InstabugDialogItem(1, getString(R.string.instabug_str_feedback_header), getString(R.string.instabug_str_feedback_description), R.drawable.ib_ic_report_option, 162, true));
        dialogItems.add(new InstabugDialogItem(3, getString(R.string.instabug_str_question_header), getString(R.string.instabug_str_question_description), R.drawable.ib_ic_report_option, 163, false));
        presenter = new GaldaLioPresenter(this);
        presenter.handler = new Handler(Looper.getMainLooper());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, new b_2()).commitNow();
        }
    }

    public List<InstabugDialogItem> getDialogItems() {
        return dialogItems;
    }

    public void onDialogItemClicked(InstabugDialogItem item) {
        a_2 report = new a_2(UUID.randomUUID().toString());
        if (item.isInitialScreenshotRequired()) {
            report.screenshotUri = InvocationManager.getInstance().getInitialScreenshotPath();
        }
        InstabugServices.getInstance().report = report;
        presenter.dialogItem = item;
        presenter.checkInitialScreenshot(item);
        if (item.isInitialScreenshotRequired()) {
            openReport();
        }
    }

    @Override
    public void onInitialScreenShotNotRequired() {
        openReport();
    }

    private void openReport() {
        Intent intent = new Intent(this, ReportingContainerActivity.class);
        intent.putExtra("com.instabug.library.process", presenter.dialogItem.getProcess());
        startActivity(intent);
        presenter.handler.post(new FinishActivityRunnable(presenter));
    }

    @Override
    public int getFadeInAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    public int getSlidOutLeftAnimation() {
        return R.anim.ib_slide_out_left;
    }

    @Override
    public void finishActivity() {
        finish();
        overridePendingTransition(0, presenter.exitAnimation);
    }

    @Override
    public Activity getViewContext() {
        return this;
    }
}
