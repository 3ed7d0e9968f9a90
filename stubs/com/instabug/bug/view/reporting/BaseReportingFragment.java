/*
 * Stand-in for the bug-report library's report form, BaseReportingFragment (not served): title,
 * e-mail, message, attachments and send, for a bug, a feedback or a question; the presenter
 * (c_2 or QuestionHintPlaceholders) does the work. The static accessors are the ones the
 * first-commit listeners call for the presenter.
 */
package com.instabug.bug.view.reporting;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.instabug.bug.R;
import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.library.model.Attachment;

import java.util.List;

import app.bugreport.ui.AttachmentClickRunnable;
import app.bugreport.ui.AttachmentsRefreshReceiver;
import app.bugreport.ui.DescriptionTextWatcher;
import app.bugreport.ui.ReportingViewContract;
import app.ui.hints.QuestionHintPlaceholders;

public class BaseReportingFragment extends InstabugBaseFragment implements ReportingViewContract {
    public static final String ACTION_REFRESH_ATTACHMENTS = "refresh.attachments";
    public c_2 presenter;
    private String type;
    private TextView title;
    private EditText email;
    private EditText message;
    private TextView messageView;
    private LinearLayout attachmentsList;
    private AttachmentsRefreshReceiver refreshReceiver;
    /** The pending tap on an attachment (u), run through w. */
    public final Handler w = new Handler(Looper.getMainLooper());
    public Runnable u;
    /** The form's inline video preview (e) and its thumbnail (f_4); this form shows none. */
    public final VideoPreview l = new VideoPreview();

    public static class VideoPreview {
        public View e;
        public ImageView f_4;
    }

    public static BaseReportingFragment newInstance(String type) {
        BaseReportingFragment fragment = new BaseReportingFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static c_2 L0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 N0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 O0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 P0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 q0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 r0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 s0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    public static c_2 t0(BaseReportingFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = requireArguments().getString("type", "bug");
        if ("ask a question".equals(type)) {
            presenter = new QuestionHintPlaceholders(this);
        } else if ("feedback".equals(type)) {
            presenter = new FeedbackFormPresenter(this);
        } else {
            presenter = new BugFormPresenter(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.ib_lyt_report_form;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        title = view.findViewById(R.id.instabug_report_title);
        email = view.findViewById(R.id.instabug_edit_text_email);
        message = view.findViewById(R.id.instabug_edit_text_message);
        messageView = view.findViewById(R.id.instabug_report_message);
        attachmentsList = view.findViewById(R.id.instabug_attachments_list);
        showTitle(presenter.i());
        setDescriptionHint(presenter.a());
        setEmailHint(getString(R.string.instabug_str_email_hint));
        message.addTextChangedListener(new DescriptionTextWatcher(this));
        view.findViewById(R.id.instabug_btn_send).setOnClickListener(v -> presenter.onSendClicked());
        view.findViewById(R.id.instabug_btn_record_video).setOnClickListener(v -> presenter.onRecordVideoClicked());
        presenter.refreshAttachments();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshReceiver = new AttachmentsRefreshReceiver(this);
        ContextCompat.registerReceiver(requireContext(), refreshReceiver, new IntentFilter(ACTION_REFRESH_ATTACHMENTS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(refreshReceiver);
    }

    public String getType() {
        return type;
    }

    @Override
    public String getReportBody() {
        if ("ask a question".equals(type)) {
            return getString(R.string.instabug_str_question_header);
        }
        return getString("feedback".equals(type) ? R.string.instabug_str_feedback_header : R.string.instabug_str_bug_header);
    }

    @Override
    public String getEmail() {
        return email.getText().toString();
    }

    @Override
    public String getSubject() {
        return title.getText().toString();
    }

    @Override
    public String getDescription() {
        if ("ask a question".equals(type)) {
            return getString(R.string.instabug_str_question_hint);
        }
        return getString("feedback".equals(type) ? R.string.instabug_str_feedback_hint : R.string.instabug_str_bug_hint);
    }

    @Override
    public void clearInput() {
        message.setText("");
    }

    @Override
    public void showAttachments(List<Attachment> attachments) {
        attachmentsList.removeAllViews();
        for (Attachment attachment : attachments) {
            View item = LayoutInflater.from(requireContext()).inflate(R.layout.ib_lyt_attachment_item, attachmentsList, false);
            ImageView image = item.findViewById(R.id.instabug_img_attachment);
            View edit = item.findViewById(R.id.instabug_btn_image_edit_attachment);
            boolean video = attachment.getType() == Attachment.Type.EXTRA_VIDEO || attachment.getType() == Attachment.Type.GALLERY_VIDEO;
            if (video) {
                item.setId(R.id.instabug_attachment_video_item);
                edit.setVisibility(View.GONE);
            } else if (attachment.getLocalPath() != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(attachment.getLocalPath()));
            }
            item.setContentDescription(attachment.getName());
            ViewCompat.setTransitionName(image, attachment.getName());
            View.OnClickListener tap = v -> {
                u = new AttachmentClickRunnable(this, v.getId(), item, attachment);
                w.post(u);
            };
            item.setOnClickListener(tap);
            edit.setOnClickListener(tap);
            item.findViewById(R.id.instabug_btn_remove_attachment).setOnClickListener(tap);
            attachmentsList.addView(item);
        }
    }

    /** The form's send button follows whether the form is in front. */
    public void l(boolean inFront) {
        setSendEnabled(inFront);
    }

    @Override
    public void addAttachment(Attachment attachment) {
        presenter.refreshAttachments();
    }

    @Override
    public void onNoAttachments() {
        attachmentsList.removeAllViews();
    }

    @Override
    public void showMessage(String text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStyledMessage(Spanned string, String title) {
        showMessage(string.toString());
    }

    @Override
    public void showHint(Spanned hint) {
        message.setHint(hint);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setEmailHint(String hint) {
        email.setHint(hint);
    }

    @Override
    public void setDescriptionHint(String hint) {
        message.setHint(hint);
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        getView().findViewById(R.id.instabug_btn_send).setEnabled(enabled);
    }

    @Override
    public FragmentActivity getSupportFragmentManager() {
        return getActivity();
    }

    @Override
    public void notifyDataChanged() {
        presenter.refreshAttachments();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showTitle(String text) {
        title.setText(text);
    }

    @Override
    public void dismissSheet() {
    }

    @Override
    public void showPermissionRationale() {
    }

    @Override
    public void hideSpinner() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void resetForm() {
        clearInput();
        email.setText("");
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }
}
