/*
 * Shows one leaderboard Category, read from the fragment arguments under "leaderboard": its
 * topUsers go into an expandable list through LeaderboardAdapter, and the current user's rank,
 * name, score, description and distance fill a summary row. onActivityCreated must run before
 * onResume, which reads category for the action bar title, and the arguments must hold a Category
 * with a non-null userRank. The options menu offers share and invite friends; onPrepareOptionsMenu
 * hides invite when the enableAddFriends flag is false and ties share to the activity's share
 * setting.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardAdapter;
import com.talvario.drivewell.api.model.Category;
import com.talvario.drivewell.api.model.UserRank;
import com.talvario.sdk.CLog;

public class LeaderboardFragment extends DwFragment {

    public static final String TAG = "LeaderboardFragment";

    private Category category;
    private ExpandableListView mLeaderboardView;
    private LeaderboardAdapter mLeaderboardAdapter;

    // Current user summary view
    private TextView mLeaderboardItemRank;
    private TextView mLeaderboardItemName;
    private TextView mLeaderboardItemScore;
    private TextView mLeaderboardItemDescription;
    private TextView mLeaderboardItemMiles;

    /**
     * Read from the enableAddFriends resource in onActivityCreated and used each time the menu is
     * prepared.
     */
    private boolean mIsAddFriendsEnabled;

    public static LeaderboardFragment newInstance() {
        return new LeaderboardFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        category = (Category) getArguments().getSerializable("leaderboard");
        // Check if add friends is enabled so the menu option can be hidden
        mIsAddFriendsEnabled = getResources().getBoolean(R.bool.enableAddFriends);
        CLog.v(TAG, "isAddFriendsEnabled" + mIsAddFriendsEnabled);

        mLeaderboardView = (ExpandableListView) mFragmentView.findViewById(R.id.leaderboard);

        // A null hideUserExpansion shows the expansion, the same as false; only true hides it.
        Boolean expanded = category.hideUserExpansion;
        boolean showUserExpansion = expanded != null ? !expanded.booleanValue() : true;
        mLeaderboardAdapter = new LeaderboardAdapter(mActivity, mLeaderboardView, category.topUsers, showUserExpansion);
        mLeaderboardView.setAdapter(mLeaderboardAdapter);

        mLeaderboardItemRank = (TextView) mFragmentView.findViewById(R.id.leaderboardItemRank);
        mLeaderboardItemName = (TextView) mFragmentView.findViewById(R.id.leaderboardItemName);
        mLeaderboardItemScore = (TextView) mFragmentView.findViewById(R.id.leaderboardItemScore);
        mLeaderboardItemDescription = (TextView) mFragmentView.findViewById(R.id.leaderboardItemDescription);
        mLeaderboardItemMiles = (TextView) mFragmentView.findViewById(R.id.leaderboardItemMiles);

        // Use white text for the current user summary.
        mLeaderboardItemRank.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
        mLeaderboardItemName.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
        mLeaderboardItemScore.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
        mLeaderboardItemDescription.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
        mLeaderboardItemMiles.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));

        // category.userRank must be non-null; each of its fields is checked on its own below.
        UserRank myRank = category.userRank;
        // Fill in the members of the current user view.
        if (myRank.rank != null) {
            mLeaderboardItemRank.setText(myRank.rank + "");
        } else {
            mLeaderboardItemRank.setText(R.string.leaderboard_no_rank);
        }
        mLeaderboardItemName.setText(myRank.name);
        // A null score shows the same no-rank text as a null rank.
        if (myRank.score != null) {
            mLeaderboardItemScore.setText(myRank.score + "");
        } else {
            mLeaderboardItemScore.setText(R.string.leaderboard_no_rank);
        }

        String pastTrips = myRank.description;
        // With no description, the view keeps whatever text the layout gives it.
        if (pastTrips != null) {
            mLeaderboardItemDescription.setText(pastTrips);
        }

        // Distance is treated as kilometres: null hides the row, and zero or less shows the
        // low-distance text in the preferred unit.
        boolean useImperialUnits = mActivity.isMilesPreferred();
        if (myRank.distance != null) {
            if (myRank.distance > 0) {
                if (useImperialUnits) {
                    // Converts kilometres to miles and rounds to the nearest whole number: 57
                    // gives 35.42, shown as 35.
                    int distance = Math.round(myRank.distance * 0.621371f);
                    mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_miles), distance));
                } else {
                    // Kilometres are cut down to a multiple of 10: 57 gives 5 after the division
                    // and floor, shown as 50, and any value under 10 shows 0.
                    int distanceKilometers = (int) Math.floor(myRank.distance / 10) * 10; // round down to 10km.
                    mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_kilometers), distanceKilometers));
                }

            } else {
                if (useImperialUnits) {
                    mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_miles));
                } else {
                    mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_kilometers));
                }
            }
            mLeaderboardItemMiles.setVisibility(View.VISIBLE);
        } else {
            mLeaderboardItemMiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_leaderboard;
        mTitleResId = R.string.menu_sub_leaderboard;
        mAnalyticsTitle = getString(R.string.analytics_leaderboard);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_invite_friends, menu);
    }

    /**
     * Share logs an event, shares the marketing title, URL and text, then returns the base class
     * result; invite friends opens AddFriendFragment and consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.menu_share) {

            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_leaderboard_share));

            mActivity.share(
                    mMarketing.resolve("SHARE_TITLE_LEADERBOARD").text,
                    mMarketing.resolve("SHARE_URL").text,
                    mMarketing.resolve("SHARE_TEXT_LEADERBOARD").text);
        } else if (itemId == R.id.menu_invite_friends) {
            mActivity.showFragment("AddFriendFragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The invite item is hidden only when the flag is off; it is never made visible here.
        if (!mIsAddFriendsEnabled) {
            MenuItem item = menu.findItem(R.id.menu_invite_friends);
            if (item != null) {
                item.setVisible(false);
            }
        }

        // Share visibility follows isShareEnabled on every prepare, and the title is set from the
        // marketing text only when the item is shown.
        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null) {
            item.setVisible(mActivity.isShareEnabled());
            if (mActivity.isShareEnabled()) {
                item.setTitle(mMarketing.resolve("SHARE_TITLE_LEADERBOARD").text);
            }
        }
    }

    /**
     * Sets the action bar title from the category, which relies on onActivityCreated having
     * already read it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mActivity.setActionBarTitle(category.title);
    }

}
