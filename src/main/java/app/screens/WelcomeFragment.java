/*
 * Welcome screen whose Get Started button opens login. The action bar is hidden from onResume
 * until onStop shows it again, and builds not in release mode display build information in a
 * version label.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.sdk.CLog;

import za.co.vitalitydrive.avis.R;


public class WelcomeFragment extends DwFragment implements View.OnClickListener {

    public WelcomeFragment() {
        // The layout id is set in the constructor, before any lifecycle callback that may use it.
        mLayoutResId = R.layout.fragment_welcome_avis;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View getStartedButton = mFragmentView.findViewById(R.id.getStarted);
        getStartedButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        CLog.v("WelcomeFragment", "onClick");
        // Only getStarted is registered with this listener, and the id check keeps any other view
        // from navigating.
        if (v.getId() == R.id.getStarted) {
            mActivity.showFragment("LoginFragment");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mActivity.getSupportActionBar().hide();

        CLog.v("WelcomeFragment", "onResume()");

        // In release mode this is skipped, so the version label keeps the visibility set in the
        // layout.
        if (!mConfig.isReleaseMode()) {
            String buildInfo = mConfig.getProdVersionOrDev();
            TextView versionTextView = (TextView) mFragmentView.findViewById(R.id.welcomeVersionTextView);
            versionTextView.setText(buildInfo);
            versionTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Shows again the action bar hidden in onResume, so the screens that follow have it.
        mActivity.getSupportActionBar().show();
    }
}
