/*
 * Shows one card per leaderboard category with its title, the user's rank, and either a top or
 * bottom percentage band or a rank-out-of-count line. The adapter only hands each category to its
 * holder by position. All formatting happens in bindLeaderboard, which reads string resources
 * through the context passed in.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Category;
import com.talvario.drivewell.api.model.UserRank;

import java.util.List;

public class LeaderboardRecyclerAdapter extends RecyclerView.Adapter<LeaderboardRecyclerAdapter.LeaderboardHolder> {

    /**
     * Shared with the caller; the item count reads its size on each call.
     */
    private List<Category> mLeaderboards;
    private Context mContext;

    public LeaderboardRecyclerAdapter(List<Category> leaderboards, Context context) {
        mLeaderboards = leaderboards;
        mContext = context;
    }

    @Override
    public int getItemCount() { return mLeaderboards.size(); }

    @Override
    public void onBindViewHolder(LeaderboardHolder leaderboardHolder, int position) {
        Category c = mLeaderboards.get(position);
        leaderboardHolder.bindLeaderboard(c);
    }

    @Override
    public LeaderboardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the holder's view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.dash_leaderboard_item, viewGroup, false);
        return new LeaderboardHolder(view, mContext);
    }

    public static class LeaderboardHolder extends RecyclerView.ViewHolder {

        private TextView mLeaderboardTitle;
        private TextView mLeaderboardRank;
        private TextView mLeaderboardPercentile;
        private Context mContext;

        public LeaderboardHolder(View itemView, Context context) {
            super(itemView);

            mLeaderboardTitle = itemView.findViewById(R.id.leaderboard_title);
            mLeaderboardRank = itemView.findViewById(R.id.leaderboard_rank);
            mLeaderboardPercentile = itemView.findViewById(R.id.leaderboard_percentile);
            mContext = context;
        }

        public void bindLeaderboard(Category leaderboard) {
            mLeaderboardTitle.setText(leaderboard.title);

            // Without a rank, both texts show the empty-ranking string, and the percentage line
            // uses the top format.
            if (leaderboard.userRank == null || leaderboard.userRank.rank == null) {
                mLeaderboardRank.setText(R.string.leaderboardRankingEmpty);
                mLeaderboardPercentile.setText(String.format(mContext.getString(R.string.leaderboardRankingCategoryPercentageTop),
                    mContext.getString(R.string.leaderboardRankingEmpty)));
            } else {
                mLeaderboardRank.setText(leaderboard.userRank.rank + "");

                // A missing category count is treated as a single user.
                Integer numUsers = 1;
                if(leaderboard.count != null) {
                    numUsers = leaderboard.count;
                }

                Integer rank = 1;
                if(leaderboard.userRank != null && leaderboard.userRank.rank != null) {
                    rank = leaderboard.userRank.rank;
                }

                int percentage = 0;
                // show a percentile unless the category asks for the count
                if (leaderboard.displayCount == null || !leaderboard.displayCount ){
                    // Percentage position of the rank, e.g. rank 3 of 40 gives 7.5, which rounds
                    // to 8. Rank 1 is forced to 1 so a sole user (1 of 1 = 100) lands in the top
                    // band instead of last place.
                    percentage = Math.round((float) rank / numUsers * 100);
                    if (rank == 1) { percentage = 1; }

                    //userRank is in top 50% of all users
                    if (percentage <= 50) {
                        // round up to the next multiple of 10; a zero percentage shows as 10
                        if (percentage != 0) {
                            // Integer division rounds up to a multiple of 10, e.g. 8 becomes 10
                            // and 30 stays 30. A rank too small to reach 1%, e.g. 2 of 500
                            // rounding to 0, also shows as top 10.
                            percentage = 10 * ((percentage + 9) / 10);
                        } else {
                            percentage = 10;
                        }
                        mLeaderboardPercentile.setText(String.format(
                            mContext.getString(R.string.leaderboardRankingCategoryPercentageTop),
                            String.valueOf(percentage)));
                        //userRank is within bottom 50% of all users and is not last
                    } else if (percentage != 100) {
                        // The bottom band is measured from the end and rounded up the same way,
                        // e.g. 75 gives 25 and then 30.
                        int bottomPercentage = 10 * ((100 - percentage + 9) / 10);
                        mLeaderboardPercentile.setText(String.format(
                            mContext.getString(R.string.leaderboardRankingCategoryPercentageBottom),
                            String.valueOf(bottomPercentage)));
                    } else {
                        // last place is shown as the bottom 10%
                        mLeaderboardPercentile.setText(String.format(
                            mContext.getString(R.string.leaderboardRankingCategoryPercentageBottom),
                            String.valueOf(10)));
                    }
                } else {
                    // otherwise display rank out of the category count
                    mLeaderboardPercentile.setText(String.format(
                        mContext.getString(R.string.leaderboardRankingCategoryNoutOfM),
                        rank, numUsers));
                }
            }
        }
    }
}
