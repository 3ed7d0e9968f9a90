/*
 * Hosts the main tabbed screen: a ViewPager of child fragments linked to a TabLayout whose tabs
 * show only icons. onActivityCreated builds the pager and its adapter, then binds the tab strip to
 * it. The adapter's page-change listener keeps selectedTab, the tab icons, the action bar title
 * and analytics in step with the current page. A tab switch requested while the fragment is hidden
 * is held in selectTabOnResume and applied in onResume. Leaving page 1, the trip list, posts
 * LeaveTripsEvent on the bus.
 */
package com.talvario.drivewell.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.TripList;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen fragment
 * for holding multiple tabs. This is a wrapper for ViewPager; see the fragment_tab.xml layout
 */
public class TabFragment extends DwFragment {

    public static final String TAG = "TabFragment";
    public static final String TAB_INDEX_TO_SHOW = "TAB_INDEX_TO_SHOW";

    protected ViewPager viewPager;
    protected ViewPagerAdapter adapter;
    /**
     * Index of the current page. onPageSelected reads it as the page being left before it
     * overwrites it.
     */
    protected int selectedTab = 0;
    /**
     * Tab index to select on the next resume; -1 means nothing is pending.
     */
    protected int selectTabOnResume = -1;

    protected TabLayout tabLayout;
    /**
     * Unselected and selected icon arrays are indexed by page position, so their order must match
     * the order in which setupViewPager adds pages.
     */
    protected TypedArray tabIcons;
    protected TypedArray tabIconsSelected;

    static final int REWARDS_TAB_POSITION = 2;

    public static TabFragment newInstance() {
        TabFragment f = new TabFragment();
        CLog.v(TAG, "newInstance");
        return f;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // viewPager must be assigned before setupViewPager runs, because the adapter constructor
        // registers its page listener on this field.
        viewPager = (ViewPager) mFragmentView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) mFragmentView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        mActivity.setActionBarTitle(getString(R.string.app_name));

        // An optional TAB_INDEX_TO_SHOW argument opens a given tab, or tab 0 when the key is
        // absent.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            int tabIndex = bundle.getInt(TAB_INDEX_TO_SHOW, 0);
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            tab.select();
        }
    }

    @Override
    public boolean onBackPressed() {
        // On the first tab the press is not consumed, so the activity handles it; on any other tab
        // the press returns to tab 0 instead.
        if (selectedTab == 0)
            return false;
        selectTab(0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_tab;
        // Both arrays are loaded once per fragment instance and read by position whenever a tab
        // icon is drawn.
        tabIcons = getResources().obtainTypedArray(R.array.tab_icons);
        tabIconsSelected = getResources().obtainTypedArray(R.array.tab_icons_selected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tab.select() moves the pager, which runs onPageSelected while selectedTab still holds
        // the old index, so the old tab's icon is reset. selectedTab is then set and the pending
        // value cleared.
        if(selectTabOnResume >= 0){
            TabLayout.Tab tab = tabLayout.getTabAt(selectTabOnResume);
            tab.select();
            selectedTab = selectTabOnResume;
            selectTabOnResume = -1;
        }
    }

    @Override
    public void resetTitle() {
        // The title is looked up through the adapter's localized context for the current page.
        mActivity.setActionBarTitle(adapter.getTitle(selectedTab));
    }

    public void selectTab(int tabIndex) {
        // A hidden fragment defers the switch: selectTab(3) while not visible stores 3, and
        // onResume selects it.
        if (isVisible()) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            tab.select();
            selectedTab = tabIndex;
        }else{
            selectTabOnResume = tabIndex;
        }
    }

    public void setSelectedTab(int position) {
        // Moves the pager directly with no visibility check; the page listener then updates
        // selectedTab and the icons.
        viewPager.setCurrentItem(position);
    }


    public void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(mActivity.getNewFragment("DashboardFragment"), R.string.app_name, R.string.app_name);
        adapter.addFragment(mActivity.getNewFragment(TripListFragment.TAG), R.string.menu_trip_list, R.string.menu_trip_list);
        // With leaderboards disabled, the profile and more pages shift down one position, so page
        // 2 then holds the profile page.
        if (getResources().getBoolean(R.bool.enableLeaderboards))
            adapter.addFragment(mActivity.getNewFragment("VariableLeaderboardFragment"), R.string.menu_leaderboard, R.string.menu_leaderboard);
        adapter.addFragment(mActivity.getNewFragment("ProfileFragment"), R.string.menu_profile, R.string.menu_profile);
        adapter.addFragment(mActivity.getNewFragment("MoreFragment"), R.string.menu_more, R.string.menu_more);
        viewPager.setAdapter(adapter);
    }


    public void updateTrips(TripList trips) {
        if (adapter != null) {
            boolean foundTrips = adapter.getItem(1) instanceof TripListFragment;
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<Integer> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mTabTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                    CLog.v(TAG, "onPageScrolled " + arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    CLog.v(TAG, "onPageScrolled " + arg0);
                }

                @Override
                public void onPageSelected(int i) {
                    CLog.v(TAG, "onPageSelected " + i);
                    // notify activity that we are about to switch tab
                    mActivity.onPageSelected(i, selectedTab);

                    if (i != selectedTab && selectedTab == 1) {
                        // notify trip fragment that we are leaving
                        BusProvider.getInstance().post(new LeaveTripsEvent());
                    }

                    TabLayout.Tab unselectedTab = tabLayout.getTabAt(selectedTab);
                    // Reverts the tab being left to its plain icon, then gives the new tab its
                    // selected icon. Each tab's text is an icon span, not words.
                    unselectedTab.setText(getImageSpan(tabIcons.getResourceId(selectedTab, -1)));

                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    tab.setText(getImageSpan(tabIconsSelected.getResourceId(i, -1)));

                    // The title comes from the localized context, while the analytics label uses
                    // the fragment's own getString.
                    mActivity.setActionBarTitle(DwApplication.getApplication().getLocalizedContext().getString(mFragmentTitleList.get(i)));
                    DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_tab_bar, R.string.analytics_action_tap, getString(mFragmentTitleList.get(i)), 0);
                    selectedTab = i;
                }
            });
        }

        public void addFragment(Fragment fragment, int title, int tabTitle) {
            // The three lists run in parallel by position; getItem and the title lookups index
            // them with the same page number.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mTabTitleList.add(tabTitle);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public SpannableString getImageSpan (int resId) {
            // Builds a one-character string whose single space is replaced by the drawable,
            // bounded to its intrinsic size and aligned to the text bottom.
            Drawable d = ContextCompat.getDrawable(mActivity, resId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            SpannableString s = new SpannableString(" ");
            ImageSpan image = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            s.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout asks for page titles when it fills its tabs from the adapter. The current
            // page gets the selected icon and all others get the plain one.
            if (selectedTab == position ) {
                mActivity.onPageSelected(position, selectedTab); // keep the activity in step with the selected tab
                return getImageSpan(tabIconsSelected.getResourceId(position, -1));
            } else {
                return getImageSpan(tabIcons.getResourceId(position, -1));
            }
        }

        public CharSequence getTitle(int position) {
            return DwApplication.getApplication().getLocalizedContext().getString(mFragmentTitleList.get(position));
        }
    }

    public class LeaveTripsEvent {
    }
}
