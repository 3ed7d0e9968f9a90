/*
 * Screen for an expired trial: an email button opens ContactUsFragment, and an optional
 * call-to-action button calls callToAction. While resumed and authenticated, it listens on the bus
 * through the inner Subscriber and asks the account manager for a fresh profile. When a successful
 * or cached profile shows zero or more trial days left, it pops the back stack and opens
 * TabFragment. mSubscriber is built in onCreate so it exists before onResume registers it.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Profile;

import com.squareup.otto.Subscribe;

public class TrialExpiredFragment extends DwFragment
{
    public static final String TAG = "TrialExpiredFragment";

    public static TrialExpiredFragment newInstance() {
        TrialExpiredFragment t = new TrialExpiredFragment();
        CLog.v(TAG, "TrialExpiredFragment newInstance");
        return t;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_trial_expired;
        mTitleResId = R.string.menu_trial_expired;
        mAnalyticsTitle = getString(R.string.analytics_trial_expired);
        mSubscriber = new Subscriber();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        configureUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An unauthenticated user is neither registered nor sent a profile request, so the screen
        // stays as it is.
        if (!mModel.isAuthenticated()) {
            CLog.v(TAG, "not authenticated");
            return;
        }
        // Registration comes before the profile pull so the Profile event it leads to can reach
        // Subscriber.onProfileLoaded.
        BusProvider.getInstance().register(mSubscriber);

        // pull the profile so the trial state can be checked again
        mActivity.getModel().getAccountManager().pullProfile(Delay.NONE, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same test as in onResume, so unregister is skipped in the case where register was
        // skipped.
        if (!mModel.isAuthenticated()) {
            CLog.v(TAG, "not authenticated");
            return;
        }
        BusProvider.getInstance().unregister(mSubscriber);
    }

    public void configureUI() {
        mFragmentView.findViewById(R.id.emailUsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_help_email));
                mActivity.showFragment("ContactUsFragment");
            }
        });

        View callToAction = mFragmentView.findViewById(R.id.callToActionButton);
        // The button is optional in the layout; without it no call-to-action is wired.
        if (callToAction != null)
        {
            callToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callToAction();
                }
            });
        }
    }

    /**
     * Reached from the call-to-action button; here it only logs an error.
     */
    public void callToAction()
    {
        CLog.e(TAG, "callToAction not overridden");
    }

    public class Subscriber {

        @Subscribe
        public void onProfileLoaded(Profile profileChangedEvent) {
            // A failed profile that is not cached is ignored, so the check waits for the next
            // profile event.
            if (profileChangedEvent.isSuccess || profileChangedEvent.isCached()) {
                int daysRemainingInTrial = mModel.getAccountManager().getDaysRemainingInTrial();
                // Zero counts as not expired: 0 days left reopens the dashboard, while -1 leaves
                // this screen up.
                if (daysRemainingInTrial >= 0) {
                    CLog.i(TAG, "Trial no longer expired");
                    // go to dashboard
                    mActivity.popBackStack(true);
                    mActivity.showFragment("TabFragment");
                } else {
                    CLog.d(TAG, "Trial still expired");
                }
            }
        }

    }

    private Subscriber mSubscriber;
}
