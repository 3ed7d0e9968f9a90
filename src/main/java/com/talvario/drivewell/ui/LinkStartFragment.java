/*
 * Welcome screen offering two routes: linking a vehicle, or skipping straight to the tabbed
 * screen. The constructor sets the layout, and onCreate adds the title and analytics name.
 * onViewCreated wires the skip and link buttons to listener objects that call back through the
 * static dispatch methods into openTabs or openVehicles. Each of those asks the host activity to
 * show the fragment registered under that tag.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.DialogFragmentClickListener;
import com.talvario.drivewell.adapters.LeaderboardSortClickListener;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.VehiclesFragment;

public class LinkStartFragment extends DwFragment {
    static public String TAG="LinkStartFragment";

    public LinkStartFragment() {
        // Setting the layout in the constructor puts it in place before onCreate or any later
        // lifecycle step runs.
        this.mLayoutResId = R.layout.fragment_start_link_vehicle;
    }

    public void openVehicles(View v) {
        this.mActivity.showFragment(VehiclesFragment.TAG);
    }

    public void openTabs(View v) {
        // The tag is a literal, so it must match the name under which the host activity registers
        // that screen.
        this.mActivity.showFragment("TabFragment");
    }

    public static LinkStartFragment newInstance() {
        return new LinkStartFragment();
    }

    // Entry points used by the click listeners.
    public static void dispatchOpenVehicles(LinkStartFragment fragment, View view) {
        fragment.openVehicles(view);
    }

    public static void dispatchOpenTabs(LinkStartFragment fragment, View view) {
        fragment.openTabs(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mAnalyticsTitle = getString(R.string.analytics_welcome);
        this.mTitleResId = R.string.menu_tawunia_sensor_drive;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The skip button leads to openTabs and the link button to openVehicles, reached through
        // each listener's dispatch call.
        this.mFragmentView.findViewById(R.id.skip).setOnClickListener(new LeaderboardSortClickListener(3, this));
        this.mFragmentView.findViewById(R.id.link).setOnClickListener(new DialogFragmentClickListener(this, 4));
    }
}
