/*
 * Binds a list of ranked users to an expandable list. Each user is a group row with rank, name,
 * score, distance and description; when the adapter is built as expandable, each user also gets
 * one child row with photo, name and up to four badges. The user list is the caller's own, and
 * deleteFriend and checkDeletedUsers edit it in place before notifying. Expansion callbacks keep a
 * set of expanded users whose rows get a different background. The delete button posts the user on
 * the event bus, and a badge tap opens a badge dialog and posts it there too.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Badge;
import com.talvario.drivewell.api.model.TopUser;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.widgets.BadgeDialog;
import com.talvario.drivewell.widgets.RoundedImageView;
import com.talvario.sdk.bus.BusProvider;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LeaderboardAdapter extends BaseExpandableListAdapter {
    public static String TAG = "LeaderboardAdapter";

    private DwApp mApp;
    private ExpandableListView mListView;
    private List<TopUser> topUsers;
    private boolean areElementsExpandable;
    /**
     * Users whose group is currently expanded. Membership follows TopUser's equals and hashCode,
     * so the set tracks the user rather than the row position.
     */
    private HashSet<TopUser> expandedUsers;
    /**
     * Read once from resources; when it is false, the child row hides the photo.
     */
    private boolean mIsPhotoEnabled;

    public LeaderboardAdapter(DwApp app, ExpandableListView listView, List<TopUser> users,
            boolean isApartment) {
        mApp = app;
        mListView = listView;
        topUsers = users;
        areElementsExpandable = isApartment;
        expandedUsers = new HashSet<TopUser>();

        mIsPhotoEnabled = mApp.getResources().getBoolean(R.bool.isProfilePictureEnabled);
    }

    public static class FriendHolder {
        TextView rank;
        TextView name;
        TextView state;
        TextView score;
        TextView miles;
        TextView info;
        FrameLayout deleteFriend;
        SwipeLayout leaderboardLayout;
    }

    public static class FriendChildHolder {
        RoundedImageView photo;
        TextView username;
        ImageView badge0, badge1, badge2, badge3;
        LinearLayout achievementsContainer;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Returns null because both view methods read the user straight from topUsers by group
     * position.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds the single child row for a group. childPosition is not read because getChildrenCount
     * gives at most one child, and all data comes from the group's user.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        TopUser user = topUsers.get(groupPosition);

        LayoutInflater inflater = (LayoutInflater) mApp
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_child_item,
                parent, false);
        }

        // A holder is made once per inflated view and cached in its tag, so recycled views skip
        // the view lookups.
        FriendChildHolder childHolder = null;
        if (convertView.getTag() != null) {
            childHolder = (FriendChildHolder) convertView.getTag();
        } else {
            childHolder = new FriendChildHolder();
            childHolder.photo = (RoundedImageView) convertView
                .findViewById(R.id.leaderboardItemPhoto);
            childHolder.username = (TextView) convertView
                .findViewById(R.id.leaderboardItemUsername);

            childHolder.badge0 = (ImageView) convertView
                .findViewById(R.id.leaderboardItemBadge0);
            childHolder.badge1 = (ImageView) convertView
                .findViewById(R.id.leaderboardItemBadge1);
            childHolder.badge2 = (ImageView) convertView
                .findViewById(R.id.leaderboardItemBadge2);
            childHolder.badge3 = (ImageView) convertView
                .findViewById(R.id.leaderboardItemBadge3);
            childHolder.achievementsContainer = (LinearLayout) convertView.findViewById(R.id.lin_achievements_container);
            convertView.setTag(childHolder);
        }

        if (mIsPhotoEnabled) {
            // Without a photo URL, the default drawable is also loaded through Glide, so the new
            // request replaces any image left from the user this recycled view showed before.
            if (user.photoURL != null) {
                Glide.with(mApp).load(user.photoURL)
                    .placeholder(R.drawable.photo_default)
                    .into(childHolder.photo);
            } else {
                Glide.with(mApp).load(R.drawable.photo_default)
                    .into(childHolder.photo);
            }
            childHolder.photo.setVisibility(View.VISIBLE);
        } else {
            childHolder.photo.setVisibility(View.GONE);
        }

        // Badges are filled by index 0 to 3 from the user's badge list; fillBadge handles short
        // lists and null entries.
        if (mApp.getResources().getBoolean(R.bool.enableBadges)) {
            fillBadge(0, user.badges, childHolder.badge0);
            fillBadge(1, user.badges, childHolder.badge1);
            fillBadge(2, user.badges, childHolder.badge2);
            fillBadge(3, user.badges, childHolder.badge3);
        } else {
            childHolder.achievementsContainer.setVisibility(View.GONE);
        }

        childHolder.username.setText(user.name);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A non-expandable board reports no children; otherwise each group has exactly one child.
        if (!areElementsExpandable) {
            return 0;
        }
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return topUsers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final TopUser user = topUsers.get(groupPosition);

        LayoutInflater inflater = (LayoutInflater) mApp
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_item, parent,
                false);
        }

        FriendHolder holder = null;
        if (convertView.getTag() != null) {
            holder = (FriendHolder) convertView.getTag();
        } else {
            holder = new FriendHolder();
            holder.rank = (TextView) convertView
                .findViewById(R.id.leaderboardItemRank);
            holder.name = (TextView) convertView
                .findViewById(R.id.leaderboardItemName);
            holder.score = (TextView) convertView
                .findViewById(R.id.leaderboardItemScore);
            holder.info = (TextView) convertView
                .findViewById(R.id.leaderboardItemDescription);
            holder.miles = (TextView) convertView
                .findViewById(R.id.leaderboardItemMiles);
            holder.deleteFriend = (FrameLayout) convertView
                .findViewById(R.id.deleteFriend);

            holder.leaderboardLayout = (SwipeLayout) convertView
                .findViewById(R.id.leaderboard_layout);

            convertView.setTag(holder);
        }

        // The background marks expanded rows. It is set on every bind so a recycled view does not
        // keep the shade of the user it showed before.
        if (expandedUsers.contains(user)) {
            convertView.setBackgroundColor(ContextCompat.getColor(mApp, R.color.light_gray_4));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(mApp,R.color.leaderboard_row_bg));
        }

        int body_text = ContextCompat.getColor(mApp,R.color.body_text);
        int highlighted_text = ContextCompat.getColor(mApp,R.color.highlighted_text);
        int mileage_text = ContextCompat.getColor(mApp,R.color.mileage_text);

        // Any non-null isYou marks the current user's row, which gets the highlighted colour and a
        // bold rank, name and score.
        int color = (user.isYou != null) ? highlighted_text : body_text;
        int mileTextColor = (user.isYou != null) ? highlighted_text
            : mileage_text;
        int style = (user.isYou != null) ? Typeface.BOLD : Typeface.NORMAL;

        holder.rank.setTextColor(color);
        holder.name.setTextColor(color);
        holder.score.setTextColor(color);
        holder.info.setTextColor(color);
        holder.miles.setTextColor(mileTextColor);
        holder.rank.setTypeface(null, style);
        holder.name.setTypeface(null, style);
        holder.score.setTypeface(null, style);

        // The listener is replaced on every bind, so the captured user is the one this row now
        // shows. The click only posts that user on the bus.
        holder.deleteFriend
            .setOnClickListener(v -> postTopUser(user, v));

        // Swipe-to-delete is turned off for the current user and on for everyone else, so a
        // recycled view follows the user it now shows.
        if (user.isYou != null) {
            holder.leaderboardLayout.setSwipeEnabled(false);
        } else {
            holder.leaderboardLayout.setSwipeEnabled(true);
        }

        if (user.rank != null) {
            holder.rank.setText(user.rank + "");
        } else {
            holder.rank.setText(R.string.leaderboard_no_rank);
        }
        holder.name.setText(user.name);

        if (user.score != null) {
            // A perfect score is written as 100 so it shows without a decimal part; other scores
            // go through string concatenation.
            if (user.score == 100.0) {
                holder.score.setText("100");
            } else {
                holder.score.setText(user.score + "");
            }
        } else {
            holder.score.setText(R.string.leaderboard_no_rank);
        }

        boolean isMiles = mApp.isMilesPreferred();

        if (user.distance != null) {
            if (user.distance > 0) {
                if (isMiles) {
                    // e.g. 100 km × 0.621371 = 62.14 shows as 62 miles.
                    int distance = Math.round(user.distance * DashScoreAdapterIF.MILES_TO_KMS);
                    holder.miles.setText(String.format(mApp.getString(R.string.leaderboard_item_miles), distance));
                } else {
                    // rounded down to a multiple of 10 km
                    int distance = (int) Math.floor((user.distance / 10)) * 10;
                    holder.miles.setText(String.format(mApp.getString(R.string.leaderboard_item_kilometers), distance));
                }
            } else {
                // A distance of zero or below shows the low-distance text in the preferred unit
                // instead of a number.
                if (isMiles) {
                    holder.miles.setText(mApp.getString(R.string.leaderboard_item_low_miles));
                } else {
                    holder.miles.setText(mApp.getString(R.string.leaderboard_item_low_kilometers));
                }
            }

            holder.miles.setVisibility(View.VISIBLE);
        } else {
            // A missing distance hides the view; the next bind with a distance makes it visible
            // again.
            holder.miles.setVisibility(View.GONE);
        }

        if (user.description != null) {
            holder.info.setText(user.description);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Removes from the shared list every user that appears in deletedUsers. It uses the iterator's
     * own remove so the list is not changed behind the running loop. The adapter is notified even
     * when deletedUsers is null.
     */
    public void checkDeletedUsers(ArrayList<TopUser> deletedUsers) {
        if (deletedUsers != null) {
            Iterator<TopUser> iterator = topUsers.iterator();
            while (iterator.hasNext()) {
                if (deletedUsers.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * When the list has a non-null entry at index, MarketingMaterialsManager first completes the
     * entry, then its achieved image is loaded and a tap opens the badge dialog. Otherwise a
     * no-data image is shown and the click listener is cleared, so a recycled view does not open
     * the previous user's badge.
     */
    public void fillBadge(int index, List<Badge> apibadges, ImageView badge) {
        if (apibadges != null && apibadges.size() > index
                && apibadges.get(index) != null) {
            Badge apibadge = apibadges.get(index);
            MarketingMaterialsManager.get(mApp).fill(apibadge);
            Glide.with(mApp).load(apibadge.achievedUrl)
                    .fitCenter()
                    .into(badge);
            badge.setOnClickListener(v -> showBadgeDialog(this, apibadge, v));
        } else {
            Glide.with(mApp)
                    .load(R.drawable.achievement_no_data)
                    .into(badge);
            badge.setOnClickListener(null);
        }
    }

    /**
     * Removes the first user equal to the given one and refreshes the list.
     */
    public void deleteFriend(TopUser user) {
        topUsers.remove(user);
        notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Expansion is only tracked for an expandable board; the collapse and expand callbacks
        // both return early otherwise.
        if (!areElementsExpandable) {
            return;
        }

        expandedUsers.remove(topUsers.get(groupPosition));
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (!areElementsExpandable) {
            return;
        }

        expandedUsers.add(topUsers.get(groupPosition));
    }

    /**
     * Reaches the support fragment manager through the adapter's app, shows the dialog under TAG,
     * then posts the dialog object on the event bus.
     */
    public static void showBadgeDialog( LeaderboardAdapter adapter, Badge badge, View badgeView) {
        FragmentManager fm = adapter.mApp.getSupportFragmentManager();

        DialogFragment dialog = BadgeDialog.newInstance(badge.title, badge.text, badge.achievedUrl, badge.summary,  true, false);
        dialog.show(fm, TAG);
        BusProvider.getInstance().post(dialog);
    }

    /**
     * Posts the user on the event bus. The adapter's list is not changed here; removal happens
     * only through deleteFriend or checkDeletedUsers.
     */
    public static void postTopUser( TopUser someUser, View badgeView) {
        BusProvider.getInstance().post(someUser);
    }
}
