/*
 * Shows the onboarding pages in a swipeable pager with tab indicators, then hands over to the
 * permission screen. Resource flags decide whether there are two or three pages and whether skip
 * and next show. Pressing next records in preferences that onboarding was shown, so on later
 * visits, as for fleet customers, the fragment moves straight to the permission screen.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.StartInfoAdapter;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.sdk.types.CustomerType;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;

public class StartInfoFragment extends DwFragment {
    private ViewPager viewPager;
    private TextView nextButton;
    /**
     * Index of the final page: 1 with two pages, 2 with three; the page listener compares against
     * it.
     */
    private int lastPosition;
    /**
     * Cleared in onDestroyView so it can take subscriptions again for a new view, and disposed
     * only in onDestroy, after which it accepts none.
     */
    protected CompositeDisposable compositeDisposable;
    protected ProgressBar progressBar;

    public StartInfoFragment() {
        // Set in the constructor so the layout id is present before any lifecycle callback runs.
        this.mLayoutResId = R.layout.fragment_start_info;
    }

    View.OnClickListener next = v -> onNextClicked(v);
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        nextButton = (TextView) mFragmentView.findViewById(R.id.next_button);
        // Initial visibility comes from the resource flag; after a page change the listener alone
        // sets it.
        nextButton.setVisibility(DwApplication.getApplication().getResources().getBoolean(R.bool.hideNextButtonOnStartInfoPages) ? View.INVISIBLE : View.VISIBLE);

        progressBar = (ProgressBar) mFragmentView.findViewById(R.id.startInfoProgress);

        nextButton.setText(R.string.start_info_third_button_text);
        nextButton.setOnClickListener(next);
        viewPager = (ViewPager) mFragmentView.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) mFragmentView.findViewById(R.id.tab_layout);
        final TextView skip = (TextView) mFragmentView.findViewById(R.id.skip);

        StartInfoAdapter adapter = new StartInfoAdapter(getChildFragmentManager());
        adapter.addFragment(StartInfoItemFragment.newInstance(
                getString(R.string.start_info_first_title),
                getString(R.string.start_info_first_description),
                R.drawable.drive_score_award_ribbon));

        adapter.addFragment(StartInfoItemFragment.newInstance(
                getString(R.string.start_info_second_title),
                getString(R.string.start_info_second_description),
                R.drawable.ic_onboarding_points_monthly));
        // With the two-page flag the third page is never added and the last index is 1.
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useTwoPagesOnStartInfo)) {
            lastPosition = 1;
        } else {
            adapter.addFragment(StartInfoItemFragment.newInstance(
                    getString(R.string.start_info_third_title),
                    getString(R.string.start_info_third_description),
                    R.drawable.ic_onboarding_points_increase));
            lastPosition = 2;
        }
        skip.setVisibility(DwApplication.getApplication().getResources().getBoolean(R.bool.hideSkipButtonOnStartInfoPages) ? View.GONE : View.VISIBLE);

        setPagerListener();
        viewPager.setAdapter(adapter);
        // Passing false stops the tabs from rebuilding on adapter changes; the page set is fixed
        // once built here.
        tabLayout.setupWithViewPager(viewPager, false);

        // Returning users and fleet customers leave for the permission screen at once; the pager
        // is still built first.
        if (spService.isOnboardingWasShown() || mModel.getAccountManager().getCustomerType() == CustomerType.FLEET) {
            mActivity.showFragment("PermissionFragment");
        }

        mFragmentView.findViewById(R.id.skip).setOnClickListener(v -> onSkipClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnalyticsTitle = getString(R.string.analytics_welcome);
        mTitleResId = R.string.menu_start_info;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
    }

    private void setPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, selecting index 2 shows next and swiping back to 1 hides it;
                // INVISIBLE keeps its space so the layout does not shift.
                if (position == lastPosition) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Unlike next, skip does not set the onboarding flag, so the pages show again on the next
     * visit unless the customer is fleet.
     */
    public void onSkipClicked(View view) {
        mActivity.showFragment("PermissionFragment");
    }

    public void onNextClicked(View view) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_welcome_returning_user));
        // Stored before navigating so the check in onActivityCreated skips onboarding from now on.
        spService.setOnboardingWasShown(true);
        mActivity.showFragment("PermissionFragment");
    }

    public void updateVitalityToken() {
    }
}
