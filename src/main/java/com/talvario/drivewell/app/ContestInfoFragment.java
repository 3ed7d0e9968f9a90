package com.talvario.drivewell.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.CLog;

/**
 * Shows the contest information page, the CONTESTS_LINK marketing material (its HTML when the
 * server sent one, else its URL), in a web view.
 */
public class ContestInfoFragment extends DwFragment {
    public static final String TAG = "ContestInfoFragment";

    public static ContestInfoFragment newInstance() {
        return new ContestInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_contest_info;
        mTitleResId = R.string.helpContestInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's root is the web view itself.
        WebView webView = (WebView) mFragmentView;
        MarketingMaterial contest = mMarketing.resolve("CONTESTS_LINK");
        if (contest == null) {
            CLog.w(TAG, "no CONTESTS_LINK marketing material");
        } else if (contest.html != null) {
            webView.loadDataWithBaseURL(contest.url, contest.html, "text/html", "UTF-8", null);
        } else if (contest.url != null) {
            webView.loadUrl(contest.url);
        }
    }
}
