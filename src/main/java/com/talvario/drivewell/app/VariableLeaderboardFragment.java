/*
 * Loads the friends leaderboard from the app server on each resume and shows it in one of two
 * ways. The response reaches onLeaderboardLoaded through the observer built in
 * getLoadLoaderBoardResponseHandler. A single category fills a header with the user's own rank
 * plus an expandable list of friends. Otherwise a ListView shows one row per category, and tapping
 * a row opens that category's detail screen. The bus subscriber is registered only between
 * onResume and onPause; it confirms friend deletions, sends them to the server and records them in
 * deletedUsres so later reloads still hide them.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardAdapter;
import com.talvario.drivewell.api.model.Category;
import com.talvario.drivewell.api.model.TopUser;
import com.talvario.drivewell.api.model.UserRank;
import com.talvario.drivewell.api.request.DeleteFriendRequest;
import com.talvario.drivewell.api.response.EmptyObserver;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.util.Sp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.squareup.otto.Subscribe;
import androidx.core.content.ContextCompat;

public class VariableLeaderboardFragment extends DwFragment {
    public static final String TAG = "VariableLeaderboardFragment";
    /**
     * Friends removed on this screen. It stays null until the first delete and is handed to each
     * new LeaderboardAdapter, so a reload does not bring back a friend whose delete request has
     * not yet reached the server.
     */
    private ArrayList<TopUser> deletedUsres;
    public View mHiddenLeaderboardsView;
    /**
     * Adapter for the category rows; it is rebuilt on every load whenever the response has a
     * non-null category list.
     */
    private VariableLeaderboardAdapter mAdapter;
    /**
     * Adapter for the friends of a single category; it is assigned only in the single-category
     * path of onLeaderboardLoaded, and the delete dialog removes friends through it.
     */
    private LeaderboardAdapter mLeaderboardAdapter;
    private ListView mVariableLeaderboardListview;
    private ExpandableListView mLeaderboardListview;
    private RelativeLayout mLeaderboardContainer;
    private TextView mLeaderboardItemRank, mLeaderboardItemName, mLeaderboardItemScore, mLeaderboardItemDescription, mLeaderboardItemMiles;
    private List<Category> mLeaderboards;
    private Subscriber mSubscriber;
    private boolean isDeleteFriendResponse = false;
    /**
     * Starts true and is only ever cleared, in onActivityCreated; both the row click listener and
     * the seek-bar touch listener check it before opening a category.
     */
    private boolean mAllowLeaderboardOnClick = true;

    /**
     * Only onNext does anything: each Leaderboard it receives goes to onLeaderboardLoaded, while
     * errors, completion and subscription are ignored.
     */
    private Observer<Leaderboard> getLoadLoaderBoardResponseHandler() {

        return new Observer<Leaderboard>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Leaderboard leaderboard) {
                VariableLeaderboardFragment.this.onLeaderboardLoaded(leaderboard);
            }
        };
    }



    public static VariableLeaderboardFragment newInstance() {
        return new VariableLeaderboardFragment();
    }

    /**
     * Returns true here, so onLeaderboardLoaded takes its visible branch; the branch that shows
     * mHiddenLeaderboardsView runs only when this returns false.
     */
    public boolean canDisplayLeaderboards() {
        CLog.v(TAG, "canDisplayLeaderboards");
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mVariableLeaderboardListview = (ListView) mFragmentView.findViewById(R.id.leaderboard_list);
        mLeaderboardListview = (ExpandableListView) mFragmentView.findViewById(R.id.leaderboard);
        mLeaderboardContainer = (RelativeLayout) mFragmentView.findViewById(R.id.leaderboard_fragment_container);
        mHiddenLeaderboardsView = (View) mFragmentView.findViewById(R.id.leaderboards_hidden);

        // Empty until the first load replaces it with the response's categories.
        mLeaderboards = new ArrayList<Category>();

        // turn off the leaderboard details for users listed in disable_leaderboard_csv
        try {
            CoreProfile profile = mActivity.mProfile;
            if (profile != null) {
                String regToken = profile.regToken;
                // The preference holds comma-separated tokens, and each is compared exactly with
                // the profile's regToken; for example "a,b" with regToken "b" disables details.
                // Any exception is logged and the default of true is kept.
                if (Sp.get().contains("disable_leaderboard_csv")) {
                    String[] users = Sp.get().getString("disable_leaderboard_csv", "").split(",");
                    for (String user: users) {
                        if (user.equals(regToken)) {
                            CLog.i(TAG, "Disallowing leaderboard details");
                            mAllowLeaderboardOnClick = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "Leaderboard Hack", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_variable_leaderboard;
        mTitleResId = R.string.menu_leaderboard;
        mAnalyticsTitle = getString(R.string.analytics_leaderboard);
        // Created once per fragment instance; the same object is registered in onResume and
        // unregistered in onPause.
        mSubscriber = new Subscriber();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CLog.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);

        boolean enableAddFriends = getResources().getBoolean(R.bool.enableAddFriends);
        boolean disableAddFriendsForFleet = getResources().getBoolean(R.bool.disableAddFriendsForFleet);
        // The invite menu appears when add-friends is enabled and either the fleet restriction is
        // off or the user is not a fleet user; with both flags true, a fleet user gets no menu.
        if (enableAddFriends && (! disableAddFriendsForFleet || ! getModel().getConfiguration().isFleetUser())) {
            inflater.inflate(R.menu.menu_invite_friends, menu);
        }
    }

    /**
     * Called for each server response. With exactly one category it fills the header views and the
     * expandable friend list and disables row taps. With none, several or a null list it hides the
     * header and makes rows open details. The category ListView is then rebuilt from the new list
     * if that list is non-null.
     */
    public void onLeaderboardLoaded(Leaderboard leaderboard) {
        if (!canDisplayLeaderboards()) {
            mVariableLeaderboardListview.setVisibility(View.GONE);
            mLeaderboardListview.setVisibility(View.GONE);
            mLeaderboardContainer.setVisibility(View.GONE);
            mHiddenLeaderboardsView.setVisibility(View.VISIBLE);
            return;
        }
        mHiddenLeaderboardsView.setVisibility(View.GONE);
        mVariableLeaderboardListview.setVisibility(View.VISIBLE);
        mLeaderboardListview.setVisibility(View.VISIBLE);
        mLeaderboardContainer.setVisibility(View.VISIBLE);
        mLeaderboards = leaderboard.categories;
        boolean isMultiLeaderboard = true;
        if (mLeaderboards != null && mLeaderboards.size() == 1) {
            mLeaderboardContainer.setVisibility(View.VISIBLE);
            Category leaderboard1 = mLeaderboards.get(0);
            // For the friend adapter only, a category whose title contains "Team vs Team" is
            // treated as not multi.
            isMultiLeaderboard = !leaderboard1.title.contains("Team vs Team");
            mLeaderboardAdapter = new LeaderboardAdapter(mActivity, mLeaderboardListview, leaderboard1.topUsers, isMultiLeaderboard);
            // Passes friends deleted earlier in this fragment so the new adapter can hide them;
            // the list is still null if nothing has been deleted yet.
            mLeaderboardAdapter.checkDeletedUsers(deletedUsres);
            mLeaderboardListview.setAdapter(mLeaderboardAdapter);

            mLeaderboardItemRank = (TextView) mFragmentView.findViewById(R.id.leaderboardItemRank);
            mLeaderboardItemName = (TextView) mFragmentView.findViewById(R.id.leaderboardItemName);
            mLeaderboardItemScore = (TextView) mFragmentView.findViewById(R.id.leaderboardItemScore);
            mLeaderboardItemDescription = (TextView) mFragmentView.findViewById(R.id.leaderboardItemDescription);
            mLeaderboardItemMiles = (TextView) mFragmentView.findViewById(R.id.leaderboardItemMiles);

            // The five header labels are set to white on every single-category load.
            mLeaderboardItemRank.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemName.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemScore.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemDescription.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemMiles.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));

            UserRank user = leaderboard1.userRank;
            if (user != null && user.rank != null) {
                // Rank is written as plain text; a missing user or rank shows the no-rank string
                // instead.
                mLeaderboardItemRank.setText("" + user.rank);
            } else {
                mLeaderboardItemRank.setText(R.string.leaderboard_no_rank);
            }

            mLeaderboardItemName.setText(user != null ? user.name : null);

            if (user != null && user.score != null) {
                mLeaderboardItemScore.setText(user.score + "");
            } else {
                mLeaderboardItemScore.setText(R.string.leaderboard_no_rank);
            }

            // Without a description the label keeps whatever text it already had.
            if (user != null && user.description != null) {
                mLeaderboardItemDescription.setText(user.description);
            }

            boolean weightedMiles = mActivity.isMilesPreferred();

            if (user != null && user.distance != null) {
                // A distance of zero or below shows the low-distance message in the preferred unit
                // instead of a number.
                if (user.distance > 0) {
                    if (weightedMiles) {
                        // Converts kilometres to miles and rounds to the nearest whole mile, e.g.
                        // 100 becomes 62.1371, shown as 62.
                        int miles = Math.round(user.distance*0.621371f);
                        mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_miles), miles));
                    } else {
                        // Kilometres are rounded down to a multiple of ten, e.g. 137 becomes 130.
                        int kilometers = (int) Math.floor(user.distance/10) * 10;
                        mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_kilometers), kilometers));
                    }
                } else {
                    if (weightedMiles)  {
                        mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_miles));
                    } else {
                        mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_kilometers));
                    }
                }


                mLeaderboardItemMiles.setVisibility(View.VISIBLE);
            } else {
                mLeaderboardItemMiles.setVisibility(View.GONE);
            }

            // Reset so the category adapter built below treats the single row as not multi: no
            // background and no tap action.
            isMultiLeaderboard = false;
        } else {
            mLeaderboardContainer.setVisibility(View.GONE);
            // A new listener is set on each load; it indexes mLeaderboards by row position.
            mVariableLeaderboardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mAllowLeaderboardOnClick) {
                        showLeaderboard(position);
                    }

                }
            });
        }
        // A null category list leaves the previous category adapter in place.
        if (mLeaderboards != null) {
            mAdapter = new VariableLeaderboardAdapter(mActivity, R.layout.variable_leaderboard_item, mLeaderboards, isMultiLeaderboard);
            mVariableLeaderboardListview.setAdapter(mAdapter);
        }
        isDeleteFriendResponse = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_invite_friends) {
            mActivity.showFragment("AddFriendFragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, delete-friend events posted on the bus are not delivered to this fragment.
        BusProvider.getInstance().unregister(mSubscriber);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.menu_invite_friends);
        // Vitality builds recolour the invite icon pink, and only when the menu item was inflated.
        if (item != null && getResources().getBoolean(R.bool.isVitalityFlavor)) {
            item.setIcon(CommonUtils.getTintedDrawable(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.add_friend_icon_white), ContextCompat.getColor(mActivity, R.color.pink_color)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);

        // Every resume reloads the leaderboard, so returning from another screen refreshes the
        // data.
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.LOAD_FRIENDS_LEADERBOARD, getLoadLoaderBoardResponseHandler());
    }

    public void showLeaderboard(int position) {
        Bundle arguments = new Bundle();
        // The position must index mLeaderboards, which is the same list the category adapter
        // shows; the Category is passed as a Serializable under the key "leaderboard".
        arguments.putSerializable("leaderboard", mLeaderboards.get(position));
        mActivity.showFragment("LeaderboardFragment", arguments);
    }

    public class VariableLeaderboardAdapter extends ArrayAdapter {
        private Context context;
        private List<Category> leaderboards;
        private boolean isMultiLeaderboard;

        public VariableLeaderboardAdapter(Context context, int leaderboard_item, List<Category> leaderboard, boolean isMultiLeaderboard) {
            super(context, leaderboard_item, leaderboard);
            this.context = context;
            this.leaderboards = leaderboard;
            this.isMultiLeaderboard = isMultiLeaderboard;
        }

        /**
         * Builds a per-row listener that treats a press and release within 200 pixels on each axis
         * as a tap. It opens the category only for multi rows and only when details are allowed.
         */
        public View.OnTouchListener getTouchListener(final int position, final boolean isMulti) {
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                private int CLICK_ACTION_THRESHHOLD = 200;
                private float startX;
                private float startY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The press position is stored per listener instance, so each row's
                            // listener compares against its own press.
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float endX = event.getX();
                            float endY = event.getY();
                            if (isMulti && isAClick(startX, endX, startY, endY)) {
                                if (mAllowLeaderboardOnClick) {
                                    showLeaderboard(position);
                                }
                            }
                            break;
                    }

                    // Consuming every event stops the SeekBar's own touch handling, so the user
                    // cannot drag the progress.
                    return true;
                }

                private boolean isAClick(float startX, float endX, float startY, float endY) {
                    float differenceX = Math.abs(startX - endX);
                    float differenceY = Math.abs(startY - endY);
                    // Either axis moving more than 200 pixels makes it a drag, e.g. a 250-pixel
                    // horizontal swipe is not a click.
                    if (differenceX > CLICK_ACTION_THRESHHOLD || differenceY > CLICK_ACTION_THRESHHOLD) {
                        return false;
                    }
                    return true;
                }
            };

            return touchListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Category leaderboard = leaderboards.get(position);
            LeaderboardHolder holder = null;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.variable_leaderboard_item, parent, false);
            }

            if (view != null && view.getTag() != null) {
                holder = (LeaderboardHolder) view.getTag();
            } else {
                holder = new LeaderboardHolder();
                holder.leaderboardIcon = (ImageView) view.findViewById(R.id.leaderboard_icon);
                holder.leaderboardName = (TextView) view.findViewById(R.id.leaderboard_name);
                holder.userRanking = (TextView) view.findViewById(R.id.user_ranking);
                holder.seekBar = (SeekBar) view.findViewById(R.id.leaderboard_progress);
                holder.variableLeaderboardItem = (RelativeLayout) view.findViewById(R.id.variable_leaderboard_item);
                view.setTag(holder);
            }

            if (!isMultiLeaderboard) {
                // Removes the row background when the single category is shown in non-multi mode.
                holder.variableLeaderboardItem.setBackgroundResource(0);
            }

            holder.leaderboardName.setText(leaderboard.title);
            holder.leaderboardName.setTypeface(holder.leaderboardName.getTypeface(), Typeface.BOLD);

            // A missing rank or a rank of 0 counts as not ranked and empties the progress bar.
            if (leaderboard.userRank == null || leaderboard.userRank.rank == null || leaderboard.userRank.rank == 0) {
                holder.userRanking.setText(getString(R.string.leaderboard_not_ranked));
                holder.seekBar.setProgress(0);
            } else {
                // A missing total falls back to 1.
                int count = (leaderboard.count != null) ? leaderboard.count : 1;
                int ranking = leaderboard.userRank.rank;

                if (leaderboard.displayCount != null && leaderboard.displayCount) {
                    holder.userRanking.setText(String.format(getString(R.string.leaderboard_ranking), ranking, count));
                } else {
                    holder.userRanking.setText(String.format(getString(R.string.leaderboard_ranking_no_total), ranking));
                }

                int progress = 100;
                if (ranking != 1) {
                    // Progress is the share of the total ranked below the user, e.g. rank 10 of 50
                    // gives (50-10)/50*100 = 80; rank 1 is always 100.
                    progress = Math.round(((float)(count - ranking) / count) * 100);
                }

                holder.seekBar.setProgress(progress);
            }

            // A new listener is attached on every bind, so a recycled view always points at its
            // current position.
            View.OnTouchListener listener = getTouchListener(position, isMultiLeaderboard);
            holder.seekBar.setOnTouchListener(listener);

            return view;
        }
    }

    /**
     * Caches the row's child views in the row's tag so getView avoids repeated findViewById calls.
     */
    public static class LeaderboardHolder {
        ImageView leaderboardIcon;
        TextView leaderboardName;
        TextView userRanking;
        SeekBar seekBar;
        RelativeLayout variableLeaderboardItem;

        private LeaderboardHolder() {}
    }

    public class Subscriber {
        @Subscribe
        public void deleteFriend(final TopUser f) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getString(R.string.delete_friend_title));
            builder.setMessage(getString(R.string.delete_friend_message, f.name));

            builder.setPositiveButton(getString(R.string.delete_friend_positive_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isDeleteFriendResponse = true;
                    DeleteFriendRequest.DeleteFriend delFriendAPIObj = new DeleteFriendRequest.DeleteFriend(f.friendId);
                    DeleteFriendRequest request = new DeleteFriendRequest(new ArrayList<>(Collections.singleton(delFriendAPIObj)));

                    // The server response is passed to an EmptyObserver, so the local removal
                    // below happens at once without waiting for the result.
                    PassThroughManager.get().postAppServerData(Leaderboard.class, request, null, null, new EmptyObserver());

                    mLeaderboardAdapter.deleteFriend(f);

                    // Created on the first confirmed delete and kept for the fragment's lifetime,
                    // so every later adapter gets the full list.
                    if (deletedUsres == null) {
                        deletedUsres = new ArrayList<TopUser>();
                    }
                    deletedUsres.add(f);
                }
            });

            builder.setNegativeButton(getString(R.string.delete_friend_negative_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }


}
