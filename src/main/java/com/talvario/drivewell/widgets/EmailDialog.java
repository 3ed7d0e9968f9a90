package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.util.EmailUtils;

/**
 * Asks the user for an email address and pushes it onto the loaded profile. The dialog closes only
 * when the push succeeds.
 */
public class EmailDialog extends DialogFragment {
	public static final String TAG = "EmailDialog"; // used also for debug output
	public static final String PREF_USERNAME_DIALOG_SHOWN = "PREF_USERNAME_DIALOG_SHOWN";

    private String mEmailPromptText;
	private TextView mEmailPrompt;
	private EditText mEmailView;
	private AppModelActivity app;
	private String mNegativeButtonText;
	private String mPositiveButtonText;

	/**
	 * Construct a new instance
	 */
	public static EmailDialog newInstance(AppModelActivity app) {
        // The activity is held only in a field and is not saved in arguments, so a fragment
        // recreated by the system takes app from its host activity in onCreateDialog.
        EmailDialog newEmail = new EmailDialog();
		newEmail.app = app;
		return newEmail;
	}

    /**
     * Construct a new instance
     */
    public static EmailDialog newInstance(AppModelActivity app, String emailPromptText, String positiveButtonText,
                                          String negativeButtonText) {
        EmailDialog newEmail = new EmailDialog();
		newEmail.app = app;
        newEmail.mEmailPromptText = emailPromptText;
        newEmail.mPositiveButtonText = positiveButtonText;
        newEmail.mNegativeButtonText = negativeButtonText;
        return newEmail;
    }

	// This is called when the dialog is first created. It creates and sets the layout.
	// Note that the dialog layouts are based on XML rather than programmatically created
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Null button texts fall back to the Submit and Skip strings.
		if (app == null) {
			app = (AppModelActivity) getActivity();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Inflate and set the layout for the dialog
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_email, null);
		mEmailPrompt = (TextView) view.findViewById(R.id.email_prompt);
        mEmailView = view.findViewById(R.id.new_email_view);


        if (mEmailPromptText != null) {
            mEmailPrompt.setText(mEmailPromptText);
        }



		// The profile is loaded here so app.mProfile may be set by the time Submit is pressed. If
		// it is still null, Submit does nothing.
		app.getModel().getAccountManager().loadProfile();
		builder.setView(view);

        if (mPositiveButtonText != null) {
            // The positive listener is null here and attached in onStart, so a default click
            // cannot auto-dismiss the dialog before the email is checked.
            builder.setPositiveButton(mPositiveButtonText, null);
        } else {
            builder.setPositiveButton(R.string.submit, null);
        }

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		};

        if (mNegativeButtonText != null) {
            builder.setNegativeButton(mNegativeButtonText, cancelListener);
        } else {
            builder.setNegativeButton(R.string.skip, cancelListener);
        }

		return builder.create();
	}

	// Unregister from the bus provider
	@Override
	public void onPause() {
		super.onPause();
		CLog.v(TAG, "onPause");

		// Bus registration is paired with onResume, so the fragment receives events only while
		// resumed.
		BusProvider.getInstance().unregister(this);
	}

	// Register with the bus provider
	@Override
	public void onResume() {
		super.onResume();
		CLog.v(TAG, "onResume");

		BusProvider.getInstance().register(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Color the positive and negative buttons
		AlertDialog dialog = (AlertDialog) getDialog();
		Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		positive.setTextColor(ContextCompat.getColor(app, R.color.tool_bar));
		negative.setTextColor(ContextCompat.getColor(app, R.color.tool_bar));

		// Set button to accept email
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check to make sure the email entered is valid
				String email = mEmailView.getText().toString().trim();
				if (!EmailUtils.isValidEmail(email)) {
					mEmailView.setError(app.getString(R.string.dash_email_dialog_invalid));
					return;
				}

				// Push the updated profile
				CoreProfile profile = app.mProfile;
				// With no profile the click is ignored and no error is shown.
				if (profile != null) {
					app.mProfile.email = email;
					app.getModel().getAccountManager().pushProfile(app.mProfile, new NetworkCallback<Profile>() {
						@Override
						public void post(Profile result) {
							// Show the result of the profile update
							if (result.isSuccess) {
								Toast.makeText(app, R.string.dash_email_dialog_success, Toast.LENGTH_SHORT).show();
                                // The dialog is dismissed only on success. A 400 is shown as an
                                // invalid address and any other failure as a general error.
                                EmailDialog.this.dismiss();
							} else {
								if (result.httpCode == 400) {
									mEmailView.setError(app.getString(R.string.dash_email_dialog_invalid));
								} else {
									mEmailView.setError(app.getString(R.string.dash_email_dialog_failure));
								}
							}
						}
					});
				}
			}
		});
	}


}
