/*
 * Dialog for sending feedback about a map event on the trip detail screen. newInstance puts the
 * event type in the arguments, which survive recreation, and sets the activity fields directly.
 * onCreateDialog refills those fields from getActivity when they are missing, builds the form, and
 * shows the speed-limit fields for speeding events. The OK button checks the comment, asks for an
 * email if none is known, and otherwise passes the comment and speed to
 * collectAndSendFeedbackData. While resumed, the inner Subscriber listens on the bus: it sends the
 * feedback once a profile with an email follows the email prompt, and it reports the result of the
 * send.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.EmailDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.MapFeedbackResponse;
import com.talvario.sdk.types.Profile;

import androidx.fragment.app.DialogFragment;
import com.squareup.otto.Subscribe;

public class TripDetailFeedbackDialog extends DialogFragment {
    public static final String TAG = "TripDetailFeedbackDialog";

    private static final String ARG_TYPE = "type";

    private RelativeLayout mSpeedFeedbackContainer;
    private EditText mExpectedSpeedLimit;
    private TextView mExpectedSpeedLimitUnits;

    private EditText mFeedbackComment;

    /**
     * Keeps repeated resumes from registering the Subscriber twice and keeps onPause from
     * unregistering one that is not registered.
     */
    boolean mIsLocalBusRegistered = false;

    private TripDetailActivity mActivity;
    DwApplication mApp;

    /**
     * The bus is given this inner object, not the dialog, so every bus handler runs through it.
     */
    Subscriber mSubscriber = new Subscriber();

    androidx.appcompat.app.AlertDialog dialog;

    public static TripDetailFeedbackDialog newInstance(MapEventType type, TripDetailActivity activity) {
        TripDetailFeedbackDialog fragment = new TripDetailFeedbackDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TYPE, type);
        fragment.setArguments(args);
        // Plain fields, not arguments: a dialog recreated by the system comes back without them,
        // which onCreateDialog handles.
        fragment.mActivity = activity;
        fragment.mApp = (DwApplication) activity.getApplication();
        return fragment;
    }

    /**
     * Only the kilometre units are set here; for miles the units text stays as the layout defines
     * it.
     */
    private void showSpeeding()
    {
        mSpeedFeedbackContainer.setVisibility(View.VISIBLE);

        boolean useMiles = mActivity.isMilesPreferred();
        if (!useMiles)
        {
            mExpectedSpeedLimitUnits.setText(R.string.mapFeedbackExpectedSpeedLimitKPH);
        }
        // Focus moves to the speed field so typing starts there for speeding feedback.
        mExpectedSpeedLimit.setFocusableInTouchMode(true);
        mExpectedSpeedLimit.requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MapEventType type = getArguments().getParcelable(ARG_TYPE);
        // Happens when the dialog was recreated rather than built by newInstance; the host must
        // then be a TripDetailActivity for the cast to succeed.
        if (mActivity == null) {
            mActivity = (TripDetailActivity) getActivity();
            mApp = (DwApplication) mActivity.getApplication();
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View body = inflater.inflate(R.layout.fragment_trip_feedback_dialog, null);
        builder.setView(body);

        mSpeedFeedbackContainer = (RelativeLayout) body.findViewById(R.id.speed_feedback_container);
        mExpectedSpeedLimit = (EditText) body.findViewById(R.id.expected_speed_limit_edit);
        mExpectedSpeedLimitUnits = (TextView) body.findViewById(R.id.expected_speed_limit_units);
        mFeedbackComment = (EditText) body.findViewById(R.id.feedback_comment);


        // all the cases where we want to enable these fields
        if (type.equals(MapEventType.SPEEDING))
        {
            // Other event types leave the speed container hidden, yet the speed field's text is
            // still sent with the comment.
            showSpeeding();
        }

        // A dialog recreated with its activity has no marker yet, and then no title.
        if (mActivity.currentMarker != null) {
            builder.setTitle(mActivity.currentMarker.getTitle());
            String snippet = mActivity.currentMarker.getSnippet();
            if (snippet != null && !snippet.isEmpty())
            {
                builder.setMessage(snippet);
            }
        }

        // A null listener still creates the button; its handler is attached in the show listener
        // so a click can leave the dialog open.
        builder.setPositiveButton(getString(R.string.trip_detail_feedback_positive_button), null);
        // The empty listener leaves the button with the dialog's default behaviour of dismissing
        // after the click.
        builder.setNegativeButton(getString(R.string.trip_detail_feedback_negative_button),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // ok handler - registered via onShow to prevent the dismiss in either case
        dialog.setOnShowListener(t -> {

            // getButton is called inside the show listener because the dialog's buttons are looked
            // up once it is showing.
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment of only spaces counts as blank; the dialog stays open and shows
                    // the error on the field.
                    if (mFeedbackComment.getText().toString().trim().isEmpty()) {
                        mFeedbackComment.setError(getString(R.string.mapFeedbackCannotBeBlank));
                    }
                    // ask for an email address first if none is known
                    else if (mActivity.mModel.getAccountManager().getUserEmail() == null) {
                        EmailDialog emailDialog = EmailDialog.newInstance(mActivity,
                                getString(R.string.supportNeedEmailPrompt),
                                null,
                                getString(R.string.cancel)
                        );
                        emailDialog.show(mActivity.getFragmentManager(), TAG);
                        // Remembered so that a later successful profile carrying an email sends
                        // the feedback without another click.
                        mEmailDialogShown = true;
                    } else {
                        // Both values are trimmed; the speed text is passed as typed, with no
                        // number check here.
                        mActivity.collectAndSendFeedbackData(mFeedbackComment.getText().toString().trim(), mExpectedSpeedLimit.getText().toString().trim());
                    }
                }


            });
        });

        dialog.show();
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While unregistered, profile and feedback events posted on the bus do not reach this
        // dialog.
        if (mIsLocalBusRegistered) {
            BusProvider.getInstance().unregister(mSubscriber);
            mIsLocalBusRegistered = false;
        }
    }

    private boolean mEmailDialogShown = false;

    /**
     * Sits on the dialog and is reached through mSubscriber, which is the object registered with the bus.
     */
    @Subscribe
    public void onProfileChanged(Profile profile) {
        // send the feedback only after the email dialog was shown and the profile now has an email
        if (profile.isSuccess && mEmailDialogShown) {
            // Only a profile that now carries an email triggers the send; one without an email
            // keeps the dialog waiting.
            if (profile.email != null) {

                mActivity.collectAndSendFeedbackData(mFeedbackComment.getText().toString().trim(), mExpectedSpeedLimit.getText().toString().trim());

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsLocalBusRegistered) {
            BusProvider.getInstance().register(mSubscriber);
            mIsLocalBusRegistered = true;
        }
    }

    public class Subscriber {
        /**
         * Private constructor: only the dialog creates it, for mSubscriber.
         */
        private Subscriber() {}

        @Subscribe
        public void onProfileChanged(Profile profile) {
            TripDetailFeedbackDialog.this.onProfileChanged(profile);
        }

        @Subscribe
        public void onMapFeedbackResponse(MapFeedbackResponse response) {
            CLog.v(TAG, "onMapFeedbackResponse " + response);

            // On success a confirmation dialog appears, and its OK button also ends interactive
            // mode on the activity.
            if (response.isSuccess) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.supportEmailSuccessTitle)
                        .setMessage(R.string.supportEmailSuccessBody)
                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                mActivity.stopInteractiveMode();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // error
                DwApplication.AppAnalyticsSingleton.logResultAnalytics(getString(R.string.analytics_trip_feedback), getString(R.string.analytics_response_map_feedback_failed));
                // The failure is logged for analytics, then shown through ErrorCodeToErrorMessage
                // with the appserver error-code strings, an OK button, the sorry title and the
                // network-error body.
                new ErrorCodeToErrorMessage<>(TAG).showErrorInDialog(mActivity, response,
                        R.array.appserver_error_code_strings, R.string.ok,
                        R.string.sorry, R.string.network_error_body);
            }
        }
    }
}
