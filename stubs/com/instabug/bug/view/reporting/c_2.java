/*
 * Stand-in for the bug-report library's report-form presenter (minified
 * com.instabug.bug.view.reporting.c_2, not served): keeps what the user writes in the report being
 * written, refuses a send without a valid e-mail (the form's required field), builds the report's
 * state (StateBuildSuccess/ErrorConsumer), lets the app's submit handler add its data, stores the
 * report in bugs_table and starts BugUploadTask; a screen recording is started from it. Subclasses give the form's texts: a() the
 * message hint, i() the title, j() whether the extended report fields apply.
 */
package com.instabug.bug.view.reporting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import com.instabug.bug.BugReporting;
import com.instabug.bug.R;
import com.instabug.bug.StateCreatorEventBus;
import com.instabug.bug.model.a_2;
import com.instabug.library.Instabug;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.core.eventbus.ScreenRecordingEventBus;
import com.instabug.library.extendedbugreport.ExtendedBugReport;
import com.instabug.library.internal.video.InternalScreenRecordHelper;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.model.Attachment;
import com.instabug.library.model.Report;
import com.instabug.library.model.State;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONObject;

import java.lang.ref.Reference;

import app.bugreport.ui.ReportingPresenterContract;
import app.bugreport.ui.ReportingViewContract;
import app.bugreport.ui.StateBuildErrorConsumer;
import app.bugreport.ui.StateBuildSuccessConsumer;
import app.bugs.upload.BugUploadTask;
import io.reactivex.Observable;
import screenrecording.ScreenRecordingEventHandler;
import screenrecording.ScreenRecordingManager;
import services.InstabugServices;

public abstract class c_2 extends BasePresenter<ReportingViewContract> implements ReportingPresenterContract {
    /** State builds under way. */
    public int c;
    private String description = "";
    private String email;
    private State state;

    public c_2(ReportingViewContract view) {
        super(view);
    }

    public abstract boolean j();

    public abstract String a();

    public abstract String i();

    public static Reference y(c_2 presenter) {
        return presenter.view;
    }

    public static Reference z(c_2 presenter) {
        return presenter.view;
    }

    public static Reference t(c_2 presenter) {
        return presenter.view;
    }

    public static Reference u(c_2 presenter) {
        return presenter.view;
    }

    private static a_2 report() {
        return InstabugServices.getInstance().report;
    }

    /** The send button: the e-mail is required, and the message too when the extended report asks for it. */
    public void onSendClicked() {
        ReportingViewContract reportingView = view.get();
        if (reportingView == null || report() == null) {
            return;
        }
        String typedEmail = reportingView.getEmail() == null ? "" : reportingView.getEmail().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(typedEmail).matches()) {
            reportingView.showMessage(reportingView.getLocalizedString(R.string.instabug_err_invalid_email));
            return;
        }
        if (j() && BugReporting.getExtendedBugReportState() == ExtendedBugReport.State.ENABLED_WITH_REQUIRED_FIELDS
                && description.trim().isEmpty()) {
            reportingView.showMessage(reportingView.getLocalizedString(R.string.instabug_err_invalid_comment));
            return;
        }
        email = typedEmail;
        Context context = reportingView.getContext();
        c++;
        Observable.fromCallable(() -> {
            StateCreatorEventBus.acquire();
            state = new State.Builder(context).build(true);
            return state;
        }).subscribe(new StateBuildSuccessConsumer(this), new StateBuildErrorConsumer(this));
    }

    /** The state is built (or failed): the report is stored and sent. */
    public static void c(c_2 presenter, ReportingViewContract reportingView) {
        a_2 bug = report();
        if (bug == null || presenter.c > 0) {
            return;
        }
        Report appReport = new Report();
        Report.OnReportCreatedListener handler = Instabug.getOnReportCreatedListener();
        if (handler != null) {
            handler.onReportCreated(appReport);
        }
        bug.message = presenter.description;
        bug.email = presenter.email;
        try {
            JSONObject stateJson = new JSONObject().put("user_data", appReport.getUserData());
            if (presenter.state != null) {
                stateJson.put("device", presenter.state.getDevice()).put("os", presenter.state.getOS())
                        .put("app_version", presenter.state.getAppVersion());
            }
            bug.state = stateJson.toString();
        } catch (Exception e) {
            bug.state = null;
        }
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            db.insert("bugs_table", null, bug.toContentValues());
        } finally {
            db.close();
        }
        InstabugServices.getInstance().report = null;
        Context context = reportingView.getContext().getApplicationContext();
        PoolProvider.getInstance().getBackgroundExecutor().execute(new BugUploadTask(context));
        androidx.fragment.app.FragmentActivity activity = reportingView.getSupportFragmentManager();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The form closes and the record button shows over the app; its video comes back to this report. */
    public void onRecordVideoClicked() {
        ReportingViewContract reportingView = view.get();
        if (reportingView == null || report() == null) {
            return;
        }
        if (ScreenRecordingManager.instance == null) {
            ScreenRecordingManager.instance = new ScreenRecordingManager();
        }
        ScreenRecordingManager manager = ScreenRecordingManager.instance;
        manager.disposable = ScreenRecordingEventBus.getInstance().subscribe(new ScreenRecordingEventHandler(manager));
        reportingView.getSupportFragmentManager().finish();
        InternalScreenRecordHelper.getInstance().init();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setSubject(String title) {
    }

    @Override
    public void setSubjectAndBody(String title, String description) {
        this.description = description;
    }

    @Override
    public void clearDraft() {
        description = "";
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void onDescriptionChanged(String description) {
        this.description = description;
    }

    @Override
    public void onAttachClicked() {
    }

    @Override
    public void showFeedbackForm() {
    }

    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void onCancel() {
        InstabugServices.getInstance().report = null;
    }

    @Override
    public String getTitleText() {
        return i();
    }

    @Override
    public boolean hasAttachments() {
        return report() != null && !report().attachments.isEmpty();
    }

    @Override
    public void showAttachmentOptions() {
    }

    @Override
    public void refreshAttachments() {
        ReportingViewContract reportingView = view.get();
        if (reportingView != null && report() != null) {
            if (report().attachments.isEmpty()) {
                reportingView.onNoAttachments();
            } else {
                reportingView.showAttachments(report().getAttachments());
            }
        }
    }

    @Override
    public void onAttachmentsCleared() {
        if (report() != null) {
            report().attachments.clear();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        if (report() != null) {
            report().attachments.remove(attachment.getLocalPath());
        }
        refreshAttachments();
    }

    @Override
    public void restoreState(Bundle savedState) {
    }

    @Override
    public void onPause() {
    }
}
