package panic;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.screens.SimpleAlertFragment;

/**
 * The emergency screen's pager: one page for each alert the service gives (impact, panic button,
 * weather), in SimpleAlertFragment's type order.
 */
public class AlertPagerAdapter extends FragmentPagerAdapter {
    private static final int ALERT_COUNT = 3;
    public AlertPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return SimpleAlertFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return ALERT_COUNT;
    }
}
