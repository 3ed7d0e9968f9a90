/*
 * Placeholder screen that DarkModeManager shows in SEMILIVE mode instead of the leaderboard;
 * onCreate only sets its layout, title and analytics name.
 */
package com.talvario.drivewell.darkmode;

import android.os.Bundle;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.sdk.CLog;

public class FeatureNotAvailableFragment extends DwFragment {

    /**
     * Uses DarkFragment's tag, so its log lines appear under that name.
     */
    public static final String TAG = DarkFragment.TAG;

    public static FeatureNotAvailableFragment newInstance() {
        FeatureNotAvailableFragment f = new FeatureNotAvailableFragment();
        CLog.v(TAG, "DarkFragment newInstance");
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_feature_not_available;
        mTitleResId = R.string.app_name;
        mAnalyticsTitle = getString(R.string.analytics_feature_not_available);
    }
}
