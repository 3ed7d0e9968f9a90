/*
 * Pages through driving tips with a circle indicator under the pager. onActivityCreated seeds the
 * adapter with one placeholder no-tips entry, binds it to the pager and indicator found in the
 * activity, and logs an analytics event as pages scroll. onTipsChanged takes tip lists from the
 * event bus or from the observer built by getUserCurrentScoreResponseHandler. It swaps an empty or
 * missing list for the same placeholder, pushes the list into the adapter and rebinds the
 * indicator. It uses mAdapter and mPager, so tips must not arrive before onActivityCreated has set
 * them.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TipsViewPagerFragmentAdapter;
import com.talvario.drivewell.api.model.DrivingTip;
import com.talvario.drivewell.api.model.DrivingTips;
import com.talvario.drivewell.indicator.CirclePageIndicator;
import com.talvario.drivewell.indicator.PageIndicator;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.squareup.otto.Subscribe;

/**
 * Driving tips pager.
 * <p>
 * Shows a placeholder tip until tips arrive, then updates the pages.
 */
@Deprecated
public class TipsViewPagerFragment extends DwFragment {

    public static String TAG = "TipsViewPagerFragment";

    ViewPager mPager;
    TipsViewPagerFragmentAdapter mAdapter;
    PageIndicator mIndicator;
    protected Model mModel;

    // forwards received tips; on a network failure the current tips are kept
    private Observer<DrivingTips> getUserCurrentScoreResponseHandler() {
        // onSubscribe keeps no Disposable, so nothing here can cancel the request; only onNext
        // changes the pages.
        return new Observer<DrivingTips>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                CLog.v(TAG, "onTipsChanged: ignoring network failure");
                // log the failure with a tip count of -1
                DwApplication.AppAnalyticsSingleton.logResultAnalytics(mAnalyticsTitle, getString(R.string.analytics_response_tips_tipsreceived), -1);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DrivingTips tips) {
                onTipsChanged(tips);
            }
        };
    }

    public static TipsViewPagerFragment newInstance() {
        TipsViewPagerFragment t = new TipsViewPagerFragment();
        CLog.v(TAG, "TipsViewPagerFragment newInstance");
        return t;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mModel = mActivity.getModel();

        // The placeholder keeps the pager from being empty before any tips arrive; onTipsChanged
        // builds an identical one for empty results.
        DrivingTip noTips = new DrivingTip(getString(R.string.body_no_tips), "0");

        List<DrivingTip> placeholderTips = Arrays.asList(noTips);
        mAdapter = new TipsViewPagerFragmentAdapter(
                mActivity.getSupportFragmentManager(), new DrivingTips(placeholderTips));

        mPager = mActivity.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) mActivity
                .findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            // onPageScrolled fires repeatedly while a page is dragged, so one swipe can log many
            // events; the label joins the tip-view action with the title of the first visible
            // page.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                //update tips analytics
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_tips_tipview) + mAdapter.getPageTitle(position), position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indicator.setSnap(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.simple_circles;
        mTitleResId = R.string.menu_driving_tips;
        // Set here because both the observer's error path and the page listener read the analytics
        // title.
        mAnalyticsTitle = getString(R.string.analytics_tips);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onTipsChanged(DrivingTips tips) {
        // The count logged just below is taken before the fallback, so an empty result is logged
        // with its own size, not with the single placeholder.
        CLog.d(TAG, "onTipsChanged " + tips);
        // analytics
        DwApplication.AppAnalyticsSingleton.logResultAnalytics(mAnalyticsTitle, getString(R.string.analytics_response_tips_tipsreceived), tips.size());

        // fall back to the placeholder tip when none were returned
        if (tips.tips == null || tips.tips.size() == 0) {
            // Example: a result with a null list or zero tips becomes a one-entry list holding the
            // no-tips text.
            List<DrivingTip> list = new ArrayList<DrivingTip>();
            DrivingTip noTips = new DrivingTip(getString(R.string.body_no_tips), "0");
            list.add(noTips);
            tips = new DrivingTips(list);
        }

        // Only logs each tip's type; nothing here filters or reorders the list.
        for (DrivingTip tip : tips.tips) {
            DrivingTip.DrivingTipType type = tip.getTipType();
            CLog.d(TAG, "type=" + type);
        }


        mAdapter.UpdateTips(tips);


        // The indicator is looked up again and rebound to the pager after the adapter changes,
        // with snapping set again as in onActivityCreated.
        CirclePageIndicator indicator = (CirclePageIndicator) mActivity.findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);
        indicator.setSnap(true);

    }


}
