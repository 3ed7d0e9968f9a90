/*
 * Collects an email address, keeps the continue button enabled only while the text passes
 * EmailUtils.isValidEmail, and on click sends a pin request through the account manager with the
 * button put into its loading state. The result comes back to the @Subscribe method as a
 * RequestPinResponse. Success opens LoginAuthPinFragment with the same email text. Failure logs
 * analytics and fills the error summary box. The views are looked up in onActivityCreated, so the
 * listeners and the response handler rely on that having run first.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;
import com.talvario.sdk.util.EmailUtils;

import com.squareup.otto.Subscribe;

public class LoginRequestPinFragment extends DwFragment {

    public static final String TAG = "LoginRequestPinFragment";
    /**
     * Bundle key for an optional email; onActivityCreated reads it to prefill the field.
     */
    static final String ARG_EMAIL = "email";

    /**
     * Bound to the loginEmailEditText view; every read of the email to send or pass on comes from
     * this field.
     */
    EditText mLoginPin;
    StandardButtonHelper mButton;

    TextView mErrorHeader;
    TextView mErrorMessage;
    RelativeLayout mErrorLayout;

    public LoginRequestPinFragment() {
    }

    /**
     * With no arguments the field starts empty and the button stays disabled until a valid email
     * is typed.
     */
    public static LoginRequestPinFragment newInstance() {
        LoginRequestPinFragment frag = new LoginRequestPinFragment();
        CLog.v(TAG, "LoginRequestPinFragment newInstance");
        return frag;
    }

    /**
     * Stores the email under ARG_EMAIL so onActivityCreated can prefill it and enable the button
     * if it is valid.
     */
    public static LoginRequestPinFragment newInstance(String email) {
        LoginRequestPinFragment frag = new LoginRequestPinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        frag.setArguments(args);
        CLog.v(TAG, "LoginRequestPinFragment newInstance");
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_login_request_pin;
        mTitleResId = R.string.menu_request_pin;
        mShowMenuManualRecord = false;
        // This one title is reused as the screen name in both the button-press and the result
        // analytics calls.
        mAnalyticsTitle = getString(R.string.analytics_request_pin);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.v(TAG, "onActivityCreated");

        mLoginPin = (EditText) mFragmentView.findViewById(R.id.loginEmailEditText);

        mButton = new StandardButtonHelper(mFragmentView, R.id.standardButtonLayout, R.id.standardButtonText, R.id.standardButtonLoading);
        // The button starts disabled and is only enabled by the prefill check below or by the text
        // watcher.
        mButton.setEnabled(false);

        // if the user has specified an email address then pass this on...
        if (getArguments() != null && getArguments().containsKey(ARG_EMAIL)) {
            mLoginPin.setText(getArguments().getString(ARG_EMAIL));

            // The text watcher is attached further down, so the setText above does not run its
            // check; the button state is set here directly.
            if (EmailUtils.isValidEmail(mLoginPin.getText())) {
                mButton.setEnabled(true);
            }
        }

        mErrorLayout = (RelativeLayout) mFragmentView.findViewById(R.id.errorSummaryLayout);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent and then added, so the root layout parameters in the error box
        // XML are not applied.
        View infView = inflater.inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(infView);

        // A tap anywhere on the summary dismisses it.
        mErrorLayout.setOnClickListener(this::hideErrorSummary);
        // Hidden until a failed response fills and shows it.
        mErrorLayout.setVisibility(View.GONE);

        mErrorMessage = (TextView) infView.findViewById(R.id.errorSummaryTextView);
        mErrorHeader = (TextView) infView.findViewById(R.id.summaryHeaderText);

        mLoginPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides an error left over from the previous request.
                mErrorLayout.setVisibility(View.GONE);
                if (EmailUtils.isValidEmail(s)) {
                    mButton.setEnabled(true);
                } else {
                    mButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mButton.setOnClickListener(this::requestPinClicked);

        // Next and Done act as a button press, but only when the button is enabled. Both are still
        // consumed when it is disabled, so an invalid email plus Done does nothing.
        TextView.OnEditorActionListener pinListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                if (mButton.isEnabled()) {
                    mButton.performClick();
                }
                // the action is consumed
                return true;
            }
            return false;
        };

        mLoginPin.setOnEditorActionListener(pinListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Subscribe
    public void onRequestPinResponse(RequestPinResponse response) {
        CLog.v(TAG, "onRequestPinResponse " + response);
        // Ends the loading state set in requestPinClicked, for success and failure alike.
        mButton.setLoading(false);

        if (response.isSuccess) {
            // Passes the field's text as it is when the response arrives, not a copy taken when
            // the request was sent.
            mActivity.showFragment("LoginAuthPinFragment",
                    LoginAuthPinFragment.newInstance(mLoginPin.getText().toString()));

        } else {
            CLog.v(TAG, "ErrorReq " + response);

            DwApplication.AppAnalyticsSingleton.logResultAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_response_requestpin_failed));
            // Hands the response and the three error box views to the helper, together with the
            // resource ids it is given for titles and body text.
            new ErrorCodeToErrorMessage<RequestPinResponse>(TAG)
                    .showError(mActivity, response, mErrorLayout, mErrorHeader, mErrorMessage,
                            R.array.appserver_error_code_strings,
                            R.string.network_error_body,
                            R.array.appserver_error_title_strings);
        }
    }

    void requestPinClicked(View v) {
        String email = mLoginPin.getText().toString();

        // Success or failure arrives later in onRequestPinResponse; the next line shows loading
        // until then.
        mActivity.getModel().getAccountManager().requestPin(RequestPinRequest.withEmail(email), null);
        mButton.setLoading(true);

        hideSoftKeyboard();

        // scroll back to the top once the keyboard is hidden
        ScrollView scroll = (ScrollView) mFragmentView.findViewById(R.id.loginRequestPinScroll);
        // Scrolls back to the top once the keyboard is gone.
        scroll.smoothScrollTo(0, 0);

        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_requestpin_continue));
    }

    /**
     * Used as the error layout's click listener, which is why it takes the clicked View.
     */
    public void hideErrorSummary(View v) {
        mErrorLayout.setVisibility(View.GONE);
    }
}
