package com.talvario.drivewell.app;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvario.drivewell.R;
import com.talvario.drivewell.databinding.FragmentContactUsByEmailBinding;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.sdk.CLog;

/**
 * Lets the user write to support. Sending hands the message to the phone's e-mail app, addressed
 * to support with the screen it came from (help, rating, tag install, trial expired) in the
 * subject; a confirmation follows, and its OK goes back.
 */
public class ContactUsByEmailFragment extends DwFragment {
    public static final String TAG = "ContactUsByEmailFragment";
    private static final String ARG_SOURCE = "FEEDBACK_SOURCE";
    private static final String SUPPORT_ADDRESS = "support@insurer.example";

    private FragmentContactUsByEmailBinding mBinding;
    private FeedbackSource mSource = FeedbackSource.HELP;

    public static ContactUsByEmailFragment newInstance(FeedbackSource source) {
        ContactUsByEmailFragment fragment = new ContactUsByEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_contact_us_by_email;
        mTitleResId = R.string.supportEmailUs;
        if (getArguments() != null && getArguments().getString(ARG_SOURCE) != null) {
            mSource = FeedbackSource.valueOf(getArguments().getString(ARG_SOURCE));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = FragmentContactUsByEmailBinding.bind(view);
        mBinding.contactUsEmailLayout.setOnClickListener(new ContactClickDispatcher(0, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    /** Send: a blank message is refused on the field; otherwise the e-mail app gets it. */
    public static void onContactUsLayoutClick(ContactUsByEmailFragment fragment, View v) {
        String message = fragment.mBinding.contactUsEmailEditText.getText().toString().trim();
        if (message.isEmpty()) {
            fragment.mBinding.contactUsEmailEditText.setError(fragment.getString(R.string.mapFeedbackCannotBeBlank));
            return;
        }
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_ADDRESS))
                .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name) + " " + fragment.mSource.name())
                .putExtra(Intent.EXTRA_TEXT, message);
        try {
            fragment.startActivity(email);
        } catch (ActivityNotFoundException e) {
            CLog.e(TAG, "no e-mail app", e);
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.supportEmailSuccessTitle)
                .setMessage(R.string.supportEmailSuccessBody)
                .setPositiveButton(R.string.OK, new ContactDialogClickListener(0, fragment))
                .show();
    }

    /** OK on the confirmation: back to where the user came from. */
    public static void onSupportResponseDialogOk(ContactUsByEmailFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.mActivity.onBackPressed();
    }
}
