/*
 * Registration step that shows the terms for a profile and registers the profile once the user
 * agrees. The profile arrives as a parcelable argument from newInstance, and its handleSuffix
 * picks the marketing handle whose HTML is shown. The agree checkbox gates the continue button.
 * Continue sends the registration request and, on failure, shows a mapped error in a dialog.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;

public class TermsAndConditionsFragment extends DwFragment {
    public static String TAG = "TermsAndConditionsFragment";

    static final String ARG_PROFILE = "profile";

    public static TermsAndConditionsFragment newInstance(Profile profile) {
        TermsAndConditionsFragment f = new TermsAndConditionsFragment();
        CLog.v(TAG, "TermsAndConditionsFragment newInstance");
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PROFILE, profile);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires the arguments set by newInstance; the profile is captured as final for the
        // register callback.
        final Profile profile = getArguments().getParcelable(ARG_PROFILE);
        String suffix = profile.handleSuffix;
        // A null or empty suffix falls back to TRIAL, giving the handle TERMS_TRIAL; a suffix of X
        // gives TERMS_X.
        if (suffix == null || suffix.isEmpty()) {
            suffix = "TRIAL";
        }
        WebView termsWebView = (WebView) mFragmentView.findViewById(R.id.termsWebView);
        String basehandle = "TERMS_";
        final String handle = basehandle + suffix;
        MarketingMaterial m = mMarketing.resolve(handle);

        CLog.v(TAG, "m=" + m);
        if (m != null && m.text != null) {
            termsWebView.loadDataWithBaseURL(null, m.text, "text/html", "UTF-8", null);
        } else {
            toast(TAG, handle + " missing from Marketing Materials", Toast.LENGTH_LONG);
            CLog.e(TAG, handle + " missing from Marketing Materials m=" + m);
        }

        final Button continueButton = (Button) mFragmentView.findViewById(R.id.termsContinueButton);
        // The checkbox is looked up in the activity's view hierarchy, not in the fragment view.
        final CheckBox agreeCheckBox = (CheckBox) mActivity.findViewById(R.id.agreeOnTermsCheckBox);
        // Each creation starts unchecked with continue disabled, so agreement must be given again.
        continueButton.setEnabled(false);
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_response_reg_client_terms));
                // Every tap is logged to analytics, and then the continue button mirrors the
                // checkbox state.
                if (agreeCheckBox.isChecked()) {
                    continueButton.setEnabled(true);
                } else {
                    continueButton.setEnabled(false);
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mModel.getAccountManager().register(profile, new NetworkCallback<RegisterResponse<Profile>>() {
                    @Override
                    public void post(RegisterResponse response) {
                        CLog.v(TAG, "onRegisterResponse " + response);
                        // Only failures are handled here. The error code is mapped to a message
                        // through the string array, with fallback title and body resources.
                        if (!response.isSuccess)
                            (new ErrorCodeToErrorMessage(TAG)).showErrorInDialog(mActivity, response, R.array.appserver_error_code_strings, R.string.ok, R.string.sorry, R.string.network_error_body);
                    }
                });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_terms_and_conditions;
        mTitleResId = R.string.menu_terms_and_conditions;
        mAnalyticsTitle = getString(R.string.analytics_reg_terms);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden both when entering and when leaving the screen.
        hideSoftKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
    }
}
