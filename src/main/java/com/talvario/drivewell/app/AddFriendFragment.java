/*
 * Lets the user look up another user by name and send them a friend invite. Each resume requests
 * the friends leaderboard, and onFriendsLoaded flattens every category's top-user names into
 * cachedFriends. Typing in the search view is debounced: each change re-posts userStoppedTyping
 * one second later, and that runnable either clears the list or calls onSearchUsernameResponse.
 * That method compares the query with cachedFriends without a network call. It fills the adapter
 * with the matches, or with the raw query, and sets isAddValid, which getView reads to show an add
 * button, an "already friends" label or nothing. Tapping add posts an invite and updates that row
 * when the answer arrives.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Category;
import com.talvario.drivewell.api.model.TopUser;
import com.talvario.drivewell.api.request.InviteFriendRequest;
import com.talvario.drivewell.api.response.InviteFriendResponse;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddFriendFragment extends DwFragment {

    public static final String TAG = "AddFriendFragment";
    private ListView mAddFriendListView;
    private AddFriendAdapter mAdapter;
    private List<String> usernames;
    private TextView mAddFriendEmptyMessage;
    private ProgressBar mProgressBar;
    private Timer timer = new Timer();
    /**
     * Debounce wait in milliseconds given to postDelayed, so the search runs one second after the
     * last text change.
     */
    private final long DELAY = 1000;
    /**
     * Latest query text, written by onQueryTextChange and read later by userStoppedTyping and
     * getView; it stays null until the first text change.
     */
    private String searchString;
    /**
     * Leaderboard categories from the last load, walked by the adapter's contains.
     */
    private List<Category> friends;
    /**
     * Flat list of friend names, rebuilt on each leaderboard load and scanned by
     * onSearchUsernameResponse.
     */
    private List<String> cachedFriends = new ArrayList<>();


    /**
     * Runs on the search handler once typing has paused; it uses whatever searchString holds at
     * that moment, not the text that scheduled it.
     */
    Runnable userStoppedTyping = new Runnable() {
        @Override
        public void run() {
            if (searchString.isEmpty()) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
            } else {
                onSearchUsernameResponse(searchString);
            }
        }
    };

    /**
     * A new observer is built for each request; only onNext acts, and an error is recorded to
     * Crashlytics and printed while the current friend data is kept.
     */
    private Observer<Leaderboard> getLoadLoaderBoardResponseHandler() {
        return new Observer<Leaderboard>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Leaderboard leaderboard) {
                onFriendsLoaded(leaderboard);
            }

            @Override
            public void onError(Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
    }


    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    /**
     * Fragments are re-created through a public no-argument constructor, so this one has to
     * remain.
     */
    public AddFriendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_add_friend;
        mTitleResId = R.string.menu_add_friends;
        mAnalyticsTitle = getString(R.string.analytics_leaderboard_usermatch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.open_invite_usermatch));
        mAddFriendEmptyMessage = mFragmentView.findViewById(R.id.add_friend_empty_message);
        mAddFriendListView = mFragmentView.findViewById(R.id.add_friend_listview);
        mProgressBar = mFragmentView.findViewById(R.id.progress_bar);
        // The adapter keeps this same list as its backing store, so the adapter's clear and addAll
        // change the list that getView reads by position.
        usernames = new ArrayList<>();
        mAdapter = new AddFriendAdapter(getContext(), R.layout.username_item, usernames);
        mAddFriendListView.setAdapter(mAdapter);

        // Only the vitality flavor recolors the "add by username" label.
        if (getResources().getBoolean(R.bool.isVitalityFlavor)) {
            TextView mAddByUserText = mFragmentView.findViewById(R.id.add_by_username);
            mAddByUserText.setTextColor(ContextCompat.getColor(mActivity, R.color.pink_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //call for friends in order to determine whether a friend is already added, and which users to add
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.LOAD_FRIENDS_LEADERBOARD, getLoadLoaderBoardResponseHandler());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard the search view opened before the screen goes away.
        hideSoftKeyboard();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    /**
     * Clearing first drops names from an earlier load; duplicates are kept, so categories [Bob,
     * Amy] and [Bob] give [Bob, Amy, Bob], and a search for "bob" then shows two rows.
     */
    public void onFriendsLoaded(Leaderboard leaderboard) {
        friends = leaderboard.categories;
        cachedFriends.clear();
        leaderboard.categories.stream()
                .flatMap((Category category) -> category.topUsers.stream())
                .map(user -> user.name)
                .forEach(cachedFriends::add);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The item is looked up by id, and the rest is skipped when the inflated menu has no
        // search item.
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.friend_search_hint));
            final EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            if (getResources().getBoolean(R.bool.isVitalityFlavor)) {
                searchEditText.setTextColor(ContextCompat.getColor(mActivity, R.color.pink_color));
                searchEditText.setHintTextColor(ContextCompat.getColor(mActivity, R.color.pink_color));
                searchItem.setIcon(CommonUtils.getTintedDrawable(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.ic_search_white_24dp), ContextCompat.getColor(mActivity, R.color.pink_color)));
            } else {
                searchEditText.setTextColor(Color.WHITE);
                searchEditText.setHintTextColor(Color.WHITE);
            }

            // Expands the search field at once and focuses it, so the user can type without first
            // tapping the icon.
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocus();
            // Created on the thread that prepares the menu, the main thread, so the posted
            // runnable touches views on that thread.
            final Handler mHandler = new Handler();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting is consumed and does nothing; searches are driven only by text
                    // changes.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Spinner on and list hidden until the delayed search fills the list again.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mAddFriendListView.setVisibility(View.GONE);
                    // Dropping every pending post cancels the earlier scheduled search. For
                    // example, typing "am" and then "amy" 300 ms later runs a single search, 1000
                    // ms after "amy".
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(userStoppedTyping, DELAY);
                    if (!query.isEmpty()) {
                        mAddFriendEmptyMessage.setVisibility(View.GONE);
                    } else {
                        mAddFriendEmptyMessage.setVisibility(View.VISIBLE);
                    }
                    // Stored after posting but well before the runnable fires, so the delayed
                    // search sees this latest value.
                    searchString = query;
                    return true;
                }
            });
        }
    }

    public void onSearchUsernameResponse(String query) {
        mProgressBar.setVisibility(View.GONE);
        mAddFriendListView.setVisibility(View.VISIBLE);
        List<String> userListByName = new ArrayList<String>();
        // Comparison ignores case. Names that differ are skipped, so matches anywhere in
        // cachedFriends are collected; with ["Bob", "amy"] a query "amy" finds "amy".
        for (String name : cachedFriends) {
            if (name.toLowerCase().equals(query.toLowerCase())) {
                userListByName.add(name);
            } else {
                continue;
            }
        }
        //Not found
        if (userListByName.isEmpty()) {
            // With no match, the typed text itself is shown as the only row with add disabled; for
            // example, "zed" with no such friend shows a "zed" row and no button.
            userListByName.add(query);
            // isAddValid is one flag for the whole adapter, so every row shows the same add state.
            mAdapter.setIsAddValid(false);
        } else {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_usermatch_matched));
            mAdapter.setIsAddValid(true);
        }
        // Replaces all rows, not appends, then redraws the list.
        mAdapter.clear();
        mAdapter.addAll(userListByName);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * ArrayAdapter over the fragment's usernames list that binds each name to a row with an add
     * button, a progress spinner and a status label.
     */
    public class AddFriendAdapter extends ArrayAdapter {

        final LayoutInflater mInflater;
        List<String> usernames;
        boolean isAddValid;

        Holder holder;

        public AddFriendAdapter(Context context, int resource, List<String> usernames) {
            super(context, resource, usernames);
            this.usernames = usernames;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class Holder {
            ProgressBar progressBar;
            TextView usernameView;
            TextView addedView;
            ImageView addButton;
        }

        /**
         * Compares with equals, so case matters here, unlike the case-ignoring search in
         * onSearchUsernameResponse.
         */
        public boolean contains(String username) {
            for (Category category : friends) {
                for (TopUser user : category.topUsers) {
                    if (username.equals(user.name)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final String username = usernames.get(position);
            Holder holder;
            // A recycled row without a Holder tag is inflated again instead of being reused.
            if (view == null || view.getTag() == null) {
                view = mInflater.inflate(R.layout.username_item, parent, false);
                holder = new Holder();
                holder.usernameView = view.findViewById(R.id.username);
                holder.addButton = view.findViewById(R.id.add_friend_button);
                holder.progressBar = view.findViewById(R.id.progress_bar);
                holder.addedView = view.findViewById(R.id.user_added_text);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Rows are recycled, so the spinner and label are reset on every bind before the add
            // state is applied.
            holder.progressBar.setVisibility(View.GONE);
            holder.addedView.setVisibility(View.GONE);
            if (isAddValid) {
                if (contains(searchString)) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.addedView.setVisibility(View.VISIBLE);
                    holder.addedView.setText(R.string.already_friends);
                } else {
                    // Sets the success text now but leaves the label hidden; onNext shows it once
                    // the invite goes through.
                    holder.addedView.setText(R.string.added_friend);
                    holder.addButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.addButton.setVisibility(View.GONE);
            }
            holder.usernameView.setText(username);

            // A new listener is set on each bind, so it captures this row's current username and
            // holder.
            holder.addButton.setOnClickListener((View v) -> {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_send_friend_request));
                holder.progressBar.setVisibility(View.VISIBLE);
                // Builds the invitee from the row's username, not from searchString.
                InviteFriendRequest request = new InviteFriendRequest(InviteFriendRequest.getInviteeByUsername(username));
                PassThroughManager.get().postAppServerData(InviteFriendResponse.class, request, null, null, new Observer<InviteFriendResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteFriendResponse inviteFriendResponse) {
                        // An answer that comes after the user left this screen is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_send_friend_request_success));
                        // Reveals the label whose text getView already set and removes the button,
                        // so the same user is not invited twice from this row.
                        holder.addedView.setVisibility(View.VISIBLE);
                        holder.addButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_send_friend_request_fail));
                        // On failure the add button stays in place.
                        Toast.makeText(getActivity(), R.string.add_friend_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            });
            return view;
        }


        public void setIsAddValid(boolean addValid) {
            this.isAddValid = addValid;
        }

    }
}
