/*
 * Read-only display of the terms for the current account. The handle comes straight from the
 * account manager and is resolved in the marketing materials without the TERMS_ prefix used during
 * registration. Resolved HTML is loaded into the web view with no base URL.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.CLog;

public class TermsAndConditionsViewFragment extends DwFragment {
    public static String TAG = "TermsAndConditionsViewFragment";

    public static TermsAndConditionsViewFragment newInstance() {
        TermsAndConditionsViewFragment f = new TermsAndConditionsViewFragment();
        CLog.v(TAG, "TermsAndConditionsViewFragment newInstance");
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CLog.v(TAG, "onActivityCreated");

        String suffix = mModel.getAccountManager().getTermsHandle();

        WebView termsWebView = (WebView) mFragmentView.findViewById(R.id.termsWebView);
        MarketingMaterial m = mMarketing.resolve(suffix);
        CLog.v(TAG, "m=" + m);
        // Unresolved material leaves the view empty.
        if (m != null) {
            termsWebView.loadDataWithBaseURL(null, m.text, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_terms_and_conditions_view;
        // Shares its title with the registration terms screen but uses its own layout and
        // analytics label.
        mTitleResId = R.string.menu_terms_and_conditions;
        mAnalyticsTitle = getString(R.string.analytics_terms_and_conditions_fragment);
    }

}
