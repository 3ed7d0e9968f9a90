/*
 * Shows the trial terms in a WebView and keeps Continue disabled until the agree checkbox is
 * ticked. Continue then asks the account manager to register the profile passed in the arguments.
 * loadTerms is called from onActivityCreated, from onResume and whenever marketing materials
 * arrive, but it loads content only once, because a set mTermsWebView makes later calls return
 * early. When the registration response arrives, a successful one whose profile has a zip records
 * a location flag in shared preferences, and a failed one shows an error dialog.
 */
package com.talvario.drivewell.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterials;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;

import com.squareup.otto.Subscribe;

public class RegisterTermsFragment extends DwFragment {
    public static String TAG = "RegisterTermsFragment";

    static final String ARG_PROFILE = "profile";

    /**
     * Stays null until terms content is found, and also serves as the loaded-once marker for
     * loadTerms.
     */
    private WebView mTermsWebView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadTerms();

        final Button continueButton = (Button) mFragmentView.findViewById(R.id.termsContinueButton);

        final CheckBox agreeOnTermsCheckBox = (CheckBox) mActivity.findViewById(R.id.agreeOnTermsCheckBox);

        // Each time the activity is created, the box starts unchecked and the button disabled, so
        // the user must tick the box again before continuing.
        continueButton.setEnabled(false);
        agreeOnTermsCheckBox.setChecked(false);
        agreeOnTermsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics logs every tap on the box, whether it checks or unchecks it.
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_response_reg_trial_terms));
                // After each tap the button's enabled state mirrors the checkbox state.
                if(agreeOnTermsCheckBox.isChecked()) {
                    continueButton.setEnabled(true);
                } else {
                    continueButton.setEnabled(false);
                }

            }
        }) ;

        continueButton.setOnClickListener(((v) -> {
            startRegistration(v);
        }));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the base-class layout, title and analytics fields. mAnalyticsTitle labels every
        // button-press log in this class.
        mLayoutResId = R.layout.fragment_terms_and_conditions;
        mTitleResId = R.string.menu_register_trial;
        mAnalyticsTitle = getString(R.string.analytics_registration_trial);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_login, menu);
    }

    @Subscribe
    public void onMarketingMaterialsResponse(MarketingMaterials materials) {
        // Both fresh and cached materials trigger a load. If terms are already showing, the call
        // does nothing.
        if(materials.isSuccess || materials.isCached()) {
            loadTerms();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_login) {
            // The login menu item swaps in the PIN login screen, and the call still falls through
            // to the superclass.
            mActivity.showFragment(LoginRequestPinFragment.class.getSimpleName(), LoginRequestPinFragment.newInstance());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onRegisterResponse(RegisterResponse<Profile> response) {
        CLog.v(TAG, "onRegisterResponse " + response);
        if(response.isSuccess) {
            Profile profile = response.profile;
            // A non-null zip in the returned profile is taken as the sign that a location was set
            // during registration.
            if(profile.zip!=null) {
                // we successfully set the location in the registration process
                SharedPreferences.Editor edit = mActivity.getSharedPreferences().edit();
                // The key is a plain literal, so any reader of this flag must use exactly the same
                // string.
                edit.putBoolean("USER_ENTERED_LOCATION", true);
                edit.apply();
            }
            CLog.d(TAG, "Registration from RegisterTermsFragment success: " + response.rawBody);
        } else {
            new ErrorCodeToErrorMessage<RegisterResponse<Profile>>(TAG)
                .showErrorInDialog(mActivity, response, R.array.appserver_error_code_strings, R.string.ok, R.string.sorry, R.string.network_error_body);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        loadTerms();
    }

    public void startRegistration(View view) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_response_reg_trial_continue));
        // With no arguments a new empty Profile is sent. If arguments exist but have no profile
        // entry, getParcelable yields null, and that null is passed to register.
        Profile profile = (getArguments() != null) ? getArguments().getParcelable(ARG_PROFILE) : new Profile();
        mModel.getAccountManager().register(profile, null);
    }

    public static RegisterTermsFragment newInstance() {
        RegisterTermsFragment fragment = new RegisterTermsFragment();
        // No arguments are attached here, so unless a caller sets them, startRegistration
        // registers a new Profile.
        CLog.v(TAG,"RegisterTermsFragment newInstance");
        return fragment;
    }

    public void loadTerms() {

        if (mTermsWebView != null)
            return;

        // A null result leaves mTermsWebView null, so a later call from onResume or a materials
        // event tries again.
        MarketingMaterial m = mMarketing.resolve("TERMS_TRIAL");

        CLog.v(TAG, "m="+m);

        if (m != null) {
            mTermsWebView = (WebView) mFragmentView.findViewById(R.id.termsWebView);
            // Loaded with a base URL, so a raw '#' or '%' in m.text is not read as URL syntax.
            mTermsWebView.loadDataWithBaseURL(null, m.text, "text/html", "UTF-8", null);
        }
    }

}
