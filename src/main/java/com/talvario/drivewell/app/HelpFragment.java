/*
 * Shows the support screen: email and FAQ rows, optional terms and rate-app rows, an optional
 * contest link and an optional powered-by logo. onActivityCreated caches the views and wires each
 * row to a handler that logs a button-press analytics event before navigating. Rows are hidden
 * when boolean resources switch them off, or for the contest row when no CONTESTS_LINK marketing
 * material exists. Labels are set from the application's localized context on every onResume, so
 * they follow that context rather than the layout text.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.widgets.RatingDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

public class HelpFragment extends DwFragment {
    public final static String TAG = "HelpFragment";

    /**
     * Row containers for terms and rate app; each one either gets a click listener or is hidden,
     * depending on a resource flag.
     */
    private ViewGroup mTerms, mRateApp;
    private TextView helpContestInfo;

    // label views
    private TextView supportTitle;
    private TextView supportBody;
    private Button emailUsButton;
    private TextView faqButton;
    private TextView supportTerms;
    private TextView rateApp;

    //Initialize Support Layout Views
    private void initializeViews() {
        // Must run before setLocalizedText reads these fields; onActivityCreated calls it, and
        // that happens before the first onResume.
        mTerms = (ViewGroup) mFragmentView.findViewById(R.id.termsButton);
        mRateApp = (ViewGroup) mFragmentView.findViewById(R.id.rateAppButton);
        supportTitle = (TextView) mFragmentView.findViewById(R.id.supportTitle);
        supportBody = (TextView) mFragmentView.findViewById(R.id.supportBody);
        emailUsButton = (Button) mFragmentView.findViewById(R.id.emailUsButton);
        faqButton = (TextView) mFragmentView.findViewById(R.id.faqButton);
        supportTerms = (TextView) mFragmentView.findViewById(R.id.supportTerms);
        helpContestInfo = (TextView) mFragmentView.findViewById(R.id.helpContestInfo);
        rateApp = (TextView) mFragmentView.findViewById(R.id.rateApp);
    }

    //Email Us Button Listener
    void onEmailUsClick(View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,getString(R.string.analytics_action_help_email));
        // Opens the email form marked as coming from the help screen.
        mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.HELP));
    }

    //FAQ Button Listener
    void onFaqClick(View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,getString(R.string.analytics_action_help_faq));
        mActivity.showFragment(FAQFragment.TAG);
    }

    //Terms Button Listener
    public void onTermsClick(View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,getString(R.string.analytics_action_help_terms));
        // An empty supportTermsUrl keeps terms inside the app; any other value is opened with an
        // ACTION_VIEW intent.
        String termsUrlOverride = getString(R.string.supportTermsUrl);

        if (termsUrlOverride.isEmpty()) {
            mActivity.showFragment(TermsAndConditionsViewFragment.TAG);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrlOverride));
            this.startActivity(intent);
        }
    }

    //Rate App Button Listener
    void onRateAppClick(View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,getString(R.string.analytics_action_help_rate));
        // show the rating dialog
        RatingDialog.newInstance(mActivity).show(mActivity.getSupportFragmentManager(), "RatingDialog");
    }

    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        CLog.v(TAG, "HelpFragment newInstance");
        return fragment;
    }

    private void setLocalizedText() {
        // Uses the application's localized context instead of the fragment's own resources, which
        // are used for the flags read in onActivityCreated.
        Context l10nContext = DwApplication.getApplication().getLocalizedContext();
        supportTitle.setText(l10nContext.getString(R.string.supportTitle));
        supportBody.setText(l10nContext.getString(R.string.supportBody));
        emailUsButton.setText(l10nContext.getString(R.string.supportEmailUs));
        faqButton.setText(l10nContext.getString(R.string.faq));
        supportTerms.setText(l10nContext.getString(R.string.supportTerms));
        helpContestInfo.setText(l10nContext.getString(R.string.helpContestInfo));
        rateApp.setText(l10nContext.getString(R.string.rateApp));
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializeViews();

        // The email and FAQ rows have no flag and are always wired.
        mFragmentView.findViewById(R.id.emailUsButton).setOnClickListener(this::onEmailUsClick);
        mFragmentView.findViewById(R.id.faqButton).setOnClickListener(this::onFaqClick);

        if (getResources().getBoolean(R.bool.enableTermsAndConditionsOnHelpScreen)) {
            mTerms.setOnClickListener(this::onTermsClick);
        } else {
            mTerms.setVisibility(View.GONE);
        }


        if (getResources().getBoolean(R.bool.enableRateAppOnHelpScreen)) {
            mRateApp.setOnClickListener(this::onRateAppClick);
        } else {
            mRateApp.setVisibility(View.GONE);
        }

        ViewGroup contestInfoLayout = mFragmentView.findViewById(R.id.contestInfoButton);
        // The contest row is visible only when CONTESTS_LINK resolves, and its click opens that
        // material's url.
        MarketingMaterial mark = mMarketing.resolve("CONTESTS_LINK");
        if (mark == null) {
            contestInfoLayout.setVisibility(View.GONE);
        } else {
            contestInfoLayout.setVisibility(View.VISIBLE);
            contestInfoLayout.setOnClickListener(v -> {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,getString(R.string.analytics_action_contest_info));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mark.url));
                startActivity(intent);
            });
        }

        View poweredBy = mFragmentView.findViewById(R.id.poweredByLogo);
        // When the flag is false, the visibility is left as the layout sets it.
        if (getResources().getBoolean(R.bool.enablePoweredByOnHelpScreen))
            poweredBy.setVisibility(View.VISIBLE);

    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set fragment info
        mLayoutResId = R.layout.fragment_support;
        mTitleResId = R.string.menu_help;
        mAnalyticsTitle = getString(R.string.analytics_help);
        mScreen = AppAnalyticsScreenDefault.HELP;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the labels are read again from the localized context
        // each time the screen returns.
        setLocalizedText();
    }
}
