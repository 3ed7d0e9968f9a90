/*
 * Binds a leaderboard row from the dash_leaderboard_item layout: a LinearLayout holding
 * percentile, rank and title text views. inflate builds the row and bind resolves the three text
 * views, throwing if any is missing, so a returned instance has all three set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class DashLeaderboardItemBinding {
    public final TextView leaderboardPercentile;
    public final TextView leaderboardRank;
    public final TextView leaderboardTitle;
    private final LinearLayout rootView;

    private DashLeaderboardItemBinding(LinearLayout rootView, TextView leaderboardPercentile, TextView leaderboardRank, TextView leaderboardTitle) {
        this.rootView = rootView;
        this.leaderboardPercentile = leaderboardPercentile;
        this.leaderboardRank = leaderboardRank;
        this.leaderboardTitle = leaderboardTitle;
    }

    /**
     * Lookups go percentile, then rank, then title, and i is updated before each one. So a row
     * lacking only leaderboard_rank produces a message naming that ID, and the title is never
     * searched. A root that is not a LinearLayout fails at the cast.
     */
    public static DashLeaderboardItemBinding bind(View view) {
        int i = R.id.leaderboard_percentile;
        TextView leaderboardPercentile = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_percentile);
        if (leaderboardPercentile != null) {
            i = R.id.leaderboard_rank;
            TextView leaderboardRank = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_rank);
            if (leaderboardRank != null) {
                i = R.id.leaderboard_title;
                TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_title);
                if (leaderboardTitle != null) {
                    return new DashLeaderboardItemBinding((LinearLayout) view, leaderboardPercentile, leaderboardRank, leaderboardTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DashLeaderboardItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DashLeaderboardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The row is inflated against viewGroup without attaching, then added only when z is true.
        // With the one-argument overload, nothing is attached and no parent is required.
        View inflate = layoutInflater.inflate(R.layout.dash_leaderboard_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the row's LinearLayout, the same object that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
