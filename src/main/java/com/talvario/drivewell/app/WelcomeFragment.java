/*
 * Shows the first screen, with register and login buttons that each log an analytics button press
 * and then open the registration or PIN login screen. The action bar is hidden while the screen is
 * resumed and shown again in onStop. The version text appears outside release mode, or whenever
 * mForceShowVersionString is true.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;

public class WelcomeFragment extends DwFragment implements View.OnClickListener {

    public static final String TAG = "WelcomeFragment";
    /**
     * When true, the version string is shown even in release mode.
     */
    boolean mForceShowVersionString = false;

    public WelcomeFragment() {
        super();
        mLayoutResId = R.layout.fragment_welcome;
    }

    public static WelcomeFragment newInstance() {
        WelcomeFragment f = new WelcomeFragment();

        CLog.v(TAG, "WelcomeFragment newInstance");

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        mFragmentView.findViewById(R.id.register).setOnClickListener(this);
        mFragmentView.findViewById(R.id.login).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        // A click on any other id only writes the log line above.
        if (v.getId() == R.id.register) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_welcome_new_trial));
            mActivity.showFragment(RegistrationFragment.TAG);
        } else if (v.getId() == R.id.login) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_welcome_returning_user));
            mActivity.showFragment("LoginRequestPinFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the analytics calls in onClick carry this screen's name.
        mAnalyticsTitle = getString(R.string.analytics_welcome);
        mTitleResId = R.string.menu_welcome;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hiding in onResume and showing in onStop keep the bar hidden on every return to this
        // screen and restore it for the next one.
        mActivity.getSupportActionBar().hide();

        CLog.v(TAG, "onResume()");

        if (!mConfig.isReleaseMode() || mForceShowVersionString) {
            // In release mode this branch runs only when the version is forced on.
            String version = mConfig.getProdVersionOrDev();
            TextView textview = (TextView) mFragmentView.findViewById(R.id.welcomeVersionTextView);
            textview.setText(version);
            textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.getSupportActionBar().show();
    }

}
