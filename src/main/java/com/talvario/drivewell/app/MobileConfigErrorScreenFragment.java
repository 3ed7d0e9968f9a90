/*
 * Offers a retry or a quit when fetching the remote company configuration has failed. Retry shows
 * the loading indicator, disables the retry button and asks the REMOTE_COMPANY_CONFIG provider to
 * fetch again. On success the indicator stops, a deauthorized dialog is shown if the
 * authStateChangeWarning flag is set, and the screen switches to WelcomeFragment. On error the
 * retry button is re-enabled and an acknowledge dialog appears. Quit and back both finish the
 * activity.
 */
package com.talvario.drivewell.app;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ConfigType;

/**
 * Mobile app fetched configuration error screen.
 */
public class MobileConfigErrorScreenFragment extends DwRxFragment {

    public static final String TAG = "MobileConfigErrorScreenFragment";

    /**
     * Title, layout and loading-widget settings are assigned in the constructor, so they are
     * already set on the instance that newInstance returns.
     */
    public MobileConfigErrorScreenFragment() {
        mTitleResId = R.string.mobile_config_screen_title;
        mLayoutResId = R.layout.fragment_mobile_config_error;
        mHasLoadingWidget = true;
    }

    public static MobileConfigErrorScreenFragment newInstance() {
        return new MobileConfigErrorScreenFragment();
    }

    @Override
    public void configureUI() {
        super.configureUI();
        View v;
        v = mFragmentView.findViewById(R.id.but_retry_fetch_config);
        v.setOnClickListener(this::fetchAgainClicked);
        v = mFragmentView.findViewById(R.id.but_cancel_fetch_config);
        v.setOnClickListener(this::cancelExitClicked);
        // The cancel view's text comes from an HTML string resource, which needs that view to be a
        // TextView for the cast below.
        String s = getString(R.string.mobile_config_screen_quit_link);
        ((TextView)v).setText(Html.fromHtml(s));
        setLoadingDialogTitle(R.string.fetching_config_loading_label);
    }

    @Override
    public boolean onBackPressed() {
        // back closes the activity
        mActivity.finish();
        return true;
    }

    void fetchAgainClicked(View v) {
        onFetchAgain();
    }

    public void cancelExitClicked(View v) {
        onCancelExit();
    }

    public void onFetchAgain() {
        showLoadingIndicator();
        // Disabling retry blocks a second fetch while one is in flight. onError turns it back on;
        // success leaves it off because this screen is replaced.
        mFragmentView.findViewById(R.id.but_retry_fetch_config).setEnabled(false);
        DwApplication.mClientConfigManager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG)
                .fetchConfiguration(
                        configuration -> onFetchSuccess(configuration),
                        error -> onError(error)
                );
    }

    public void onCancelExit() {
        stopLoadingIndicator();
        mActivity.finish();
    }

    public void onFetchSuccess(ClientConfiguration config) {
        stopLoadingIndicator();
        // The deauthorized dialog appears only when this boolean resource is true; either way the
        // welcome screen follows.
        if (getResources().getBoolean(R.bool.authStateChangeWarning)) {
            mActivity.showDialog(R.string.deauthorizedTitle,
                    R.string.deauthorizedContent, false);
        }
        mActivity.showFragment("WelcomeFragment");
    }

    public void onError(Throwable err) {
        stopLoadingIndicator();
        // Re-enabled so the user can retry after acknowledging the dialog below.
        mFragmentView.findViewById(R.id.but_retry_fetch_config).setEnabled(true);

        errorAcknowledgeDialog(
                getString(R.string.fetching_config_error_dialog_title),
                getString(R.string.fetching_config_error_message),
                getString(R.string.fetching_config_error_dialog_ok_btn)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the up arrow, so the screen can only be left by retrying, quitting or pressing
        // back, which finishes the activity.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

}
