/*
 * Runs the PIN entry step of login for an email passed in through newInstance. The submit button
 * stays disabled until the field holds exactly four characters. The keyboard's Next or Done
 * presses the button when it is enabled. onSubmitPinClick checks connectivity, then sends an
 * AuthPinRequest with the PIN and email to the account manager and shows a loading state. The
 * Otto-subscribed onAuthPinResponse clears that loading state and, on failure, fills the inline
 * error box from error-code string arrays.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.DialogFragmentClickListener;
import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.api.NetworkUtils;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;

import com.squareup.otto.Subscribe;

public class LoginAuthPinFragment extends DwFragment {

    public static final String TAG = "LoginAuthPinFragment";
    static final String ARG_EMAIL = "email";
    RelativeLayout mErrorLayout;
    TextView mErrorHeader;
    TextView mErrorMessage;
    EditText mPinEditText;
    StandardButtonHelper mButton;

    public static LoginAuthPinFragment newInstance(final String email) {
        LoginAuthPinFragment fragment = new LoginAuthPinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        CLog.v(TAG, TAG + " newInstance");
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CLog.v(TAG, "onActivityCreated");
        mErrorLayout = (RelativeLayout) mFragmentView.findViewById(R.id.errorSummaryLayout);
        // The error box is inflated without a parent and then added to the layout. It stays hidden
        // until onAuthPinResponse reports a failure, and tapping it is routed through
        // DialogFragmentClickListener.
        View errorView = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(errorView);
        mErrorLayout.setOnClickListener(new DialogFragmentClickListener(this,1));
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = (TextView)errorView.findViewById(R.id.errorSummaryTextView);
        mErrorHeader =(TextView)errorView.findViewById(R.id.summaryHeaderText);

        mPinEditText = (EditText)mFragmentView.findViewById(R.id.loginPinEditText);

        mButton = new StandardButtonHelper(mFragmentView,
                R.id.standardButtonLayout,
                R.id.standardButtonText,
                R.id.standardButtonLoading);
        mButton.setEnabled(false);

        mPinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides a previous error. The button then tracks length exactly:
                    // "123" disables it, "1234" enables it, and a fifth character disables it
                    // again.
                    mErrorLayout.setVisibility(View.GONE);
                    if (s.length() == 4){
                        mButton.setEnabled(true);
                    }
                    else{
                        mButton.setEnabled(false);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mButton.setOnClickListener(new FragmentSwitchClickListener(2, this));
        // Returns true for Next or Done even when the button is disabled, which consumes the
        // action so the editor runs no default handling. Other actions return false and keep the
        // default.
        mPinEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                if (mButton.isEnabled()) {
                    mButton.performClick();
                }
                return true;
            }
            return false;
        });
    }

    @Subscribe
    public void onAuthPinResponse(AuthPinResponse response) {
        CLog.v(TAG, "onAuthPinResponse " + response);
        // Loading is cleared for both success and failure. On success nothing else happens here.
        mButton.setLoading(false);
        if (!response.isSuccess) {
            DwApplication.AppAnalyticsSingleton.logResultAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_response_authpin_failed));
            // Maps the response's error code through the server error title and message arrays,
            // with network_error_body as the fallback text, into the inline error box.
            new ErrorCodeToErrorMessage<AuthPinResponse>(TAG).showError(mActivity, response,
                    mErrorLayout, mErrorHeader, mErrorMessage,
                    R.array.appserver_error_code_strings,
                    R.string.network_error_body,
                    R.array.appserver_error_title_strings);
        }
    }

    public static void dismissErrorDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public static void onErrorLayoutClick(LoginAuthPinFragment loginAuthPinFragment, View view) {
        loginAuthPinFragment.mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Offline shows a dialog and sends nothing. Online reads the PIN and the email argument, sends
     * the request, and turns on loading, which stays on until onAuthPinResponse clears it.
     */
    public static void onSubmitPinClick(LoginAuthPinFragment loginAuthPinFragment, View view) {
        // Check network connectivity
        if (NetworkUtils.checkInternetConnectivity(loginAuthPinFragment.requireContext())) {
            String auth_pin = loginAuthPinFragment.mPinEditText.getText().toString();
            String arg_email = loginAuthPinFragment.getArguments().getString(ARG_EMAIL);
            loginAuthPinFragment.mActivity.getModel().getAccountManager().authenticatePin(new AuthPinRequest(auth_pin).withEmail(arg_email),null);

            loginAuthPinFragment.mButton.setLoading(true);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(loginAuthPinFragment.mAnalyticsTitle,
                    loginAuthPinFragment.getString(R.string.analytics_action_authpin_continue));
        } else {
            loginAuthPinFragment.showError(R.string.network_error, R.string.network_error_message);
        }
    }
    /**
     * Despite the parameter names, it shows any title and message resource. The OK button is
     * routed through IndexedDialogListener, and the dialog stays cancelable.
     */
    private void showError(int networkError, int networkErrorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(networkError);
        builder.setMessage(networkErrorMessage);
        builder.setPositiveButton(R.string.ok, new IndexedDialogListener(1));
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_login_auth_pin;
        mTitleResId = R.string.menu_auth_pin;
        mShowMenuManualRecord = false;
        // The analytics title set here is passed to both the failure and the button-press
        // analytics calls.
        mAnalyticsTitle = getString(R.string.analytics_auth_pin);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on both pause and resume, so the screen never reappears with it
        // open.
        hideSoftKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
    }
}
