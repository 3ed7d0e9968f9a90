/*
 * Builds the dashboard's tabbed pager from five pages, each created by name through the host
 * activity, then attaches the filled adapter to the pager.
 */
package app.screens;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.app.TabFragment;
import com.talvario.drivewell.app.TripListFragment;

import za.co.vitalitydrive.avis.R;


public class DashboardTabFragment extends TabFragment {

    @Override
    public final void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Pages appear in the order they are added, and each passes the same string resource for
        // both of its label arguments.
        adapter.addFragment(mActivity.getNewFragment("AvisDashboardFragment"), R.string.menu_dashboard, R.string.menu_dashboard);
        adapter.addFragment(mActivity.getNewFragment(TripListFragment.TAG), R.string.menu_trip_list, R.string.menu_trip_list);
        adapter.addFragment(mActivity.getNewOverrideFragment("ActiveRewardsFragment"), R.string.menu_active_rewards, R.string.menu_active_rewards);
        adapter.addFragment(mActivity.getNewOverrideFragment("AvisProfileFragment"), R.string.menu_profile, R.string.menu_profile);
        adapter.addFragment(mActivity.getNewFragment("MoreFragment"), R.string.menu_more, R.string.menu_more);

        viewPager.setAdapter(adapter);
    }
}
