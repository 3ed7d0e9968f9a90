/*
 * Feeds a RecyclerView with streak rows in one of two layouts chosen at construction: the
 * dashboard layout with icon, name and trip counts, or the full layout that adds distance,
 * duration and the date range of the best and current streak. onCreateViewHolder inflates the
 * layout and hands the adapter's context and flags to each StreakHolder, and onBindViewHolder
 * passes the streak at a position to bindStreak. The extra views exist only in the full layout, so
 * the holder looks them up, and bindStreak writes them, only when isDashboard is false.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Streak;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StreaksRecyclerAdapter extends RecyclerView.Adapter<StreaksRecyclerAdapter.StreakHolder> {
    private List<Streak> mStreaks;
    private Context mContext;
    /**
     * Fixed per adapter: it selects the inflated layout and also which child views every holder
     * may touch.
     */
    private boolean mIsDashboard;
    /**
     * When true, distances are converted from kilometres to miles and the miles string resource is
     * used.
     */
    private boolean mShowMiles;

    public static final String TAG = "StreaksRecyclerAdapter";

    public StreaksRecyclerAdapter(List<Streak> streaks, Context context, boolean isDashboard, boolean showMiles) {
        mStreaks = streaks;
        mContext = context;
        mIsDashboard = isDashboard;
        mShowMiles = showMiles;
    }

    @Override
    public int getItemCount() {
        return mStreaks.size();
    }

    @Override
    public void onBindViewHolder(StreakHolder holder, int position) {
        Streak streak = mStreaks.get(position);
        holder.bindStreak(streak);
    }

    @Override
    public StreakHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (mIsDashboard) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.streaks_item_dash, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.streaks_item, parent, false);
        }
        // Inflation uses the parent's context, while the holder formats its strings with the
        // context passed to the adapter's constructor.
        StreakHolder streakHolder = new StreakHolder(v, mContext, mIsDashboard, mShowMiles);
        return streakHolder;
    }

    public static class StreakHolder extends RecyclerView.ViewHolder {
        private TextView mStreakName;
        private TextView mTimeframeBest;
        private TextView mTimeframeCurrent;
        private TextView mTotalDistanceTimeBest;
        private TextView mTotalDistanceTimeCurrent;
        private ImageView mStreakImage;
        private TextView mNumTripsBest;
        private TextView mNumTripsCurrent;
        private Context context;
        private boolean isDashboard;
        private boolean showMiles;

        public StreakHolder(View view, Context context, boolean isDashboard, boolean showMiles) {
            super(view);
            mStreakImage = view.findViewById(R.id.streak_image);
            mStreakName = view.findViewById(R.id.streak_name);
            mNumTripsBest = view.findViewById(R.id.num_trips_best);
            mNumTripsCurrent = view.findViewById(R.id.num_trips_current);
            // These four stay null in dashboard mode; bindStreak reaches them only under the same
            // !isDashboard check.
            if (!isDashboard) {
                mTotalDistanceTimeBest = view.findViewById(R.id.total_distance_time_best);
                mTotalDistanceTimeCurrent = view.findViewById(R.id.total_distance_time_current);
                mTimeframeBest = view.findViewById(R.id.time_frame_best);
                mTimeframeCurrent = view.findViewById(R.id.time_frame_current);
            }

            this.context = context;
            this.isDashboard = isDashboard;
            this.showMiles = showMiles;
        }

        /**
         * RecyclerView reuses holders, so this may run again on the same holder for another
         * streak; each validity branch below therefore sets both the text and the visibility of
         * the time-frame views.
         */
        public void bindStreak(Streak streak) {
            // Used only in the no-current-streak message; stays empty for a handle outside the
            // five cases.
            String eventName = "";
            switch (streak.handle) {
                case ACCELERATION:
                    mStreakName.setText(R.string.dash_streak_no_acceleration);
                    mStreakImage.setImageResource(R.drawable.streak_accel);
                    // Lowercased with the default locale so the legend label reads naturally
                    // inside the no-current sentence.
                    eventName = context.getString(R.string.mapTripLegendAcceleration).toLowerCase();
                    break;
                case BRAKING:
                    mStreakName.setText(R.string.dash_streak_no_braking);
                    mStreakImage.setImageResource(R.drawable.streak_braking);
                    eventName = context.getString(R.string.mapTripLegendBraking).toLowerCase();
                    break;
                case SPEEDING:
                    mStreakName.setText(R.string.dash_streak_no_speeding);
                    mStreakImage.setImageResource(R.drawable.streak_speeding);
                    eventName = context.getString(R.string.mapTripLegendSpeeding).toLowerCase();
                    break;
                case CORNERING:
                    mStreakName.setText(R.string.dash_streak_no_cornering);
                    mStreakImage.setImageResource(R.drawable.streak_cornering);
                    eventName = context.getString(R.string.mapTripLegendCornering).toLowerCase();
                    break;
                case DISTRACTION:
                    mStreakName.setText(R.string.dash_streak_no_distraction);
                    mStreakImage.setImageResource(R.drawable.streak_phone);
                    eventName = context.getString(R.string.mapTripLegendPhoneMotion).toLowerCase();
                    break;
            }

            String numTripsTxt = context.getString(R.string.dash_streak_numtrips);
            mNumTripsBest.setText(String.format(numTripsTxt, streak.best.tripCount));
            mNumTripsCurrent.setText(String.format(numTripsTxt, streak.current.tripCount));

            if (!isDashboard) {
                // The timestamps are parsed as the literal pattern with a trailing 'Z', in UTC,
                // using the default locale.
                SimpleDateFormat displayFormatter = new SimpleDateFormat("MMM d, yyyy");
                // Timestamps are parsed in UTC, but displayFormatter keeps the device's default
                // time zone, so a time near midnight UTC can display as the neighbouring day
                // locally.
                SimpleDateFormat parseFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                parseFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                boolean isValidBest = false;
                // 0.62137 converts kilometres to miles before rounding, e.g. 10 km gives 6.2137,
                // shown as 6; without showMiles the kilometre value is simply rounded.
                int bestDistance = (int) Math.round(showMiles ? streak.best.distance * 0.62137 : streak.best.distance);
                int bestDuration = Math.round(streak.best.duration);
                String bestStartTsText = null;
                String bestEndTsText = null;

                boolean isValidCurrent = false;
                String startTsText = null;
                int currentDistance = (int) Math.round(showMiles ? streak.current.distance * 0.62137 : streak.current.distance);
                int currentDuration = Math.round(streak.current.duration);

                try {
                    // A best streak needs at least one trip and both timestamps; the current
                    // streak below needs only a start, since its end is shown as the streaks_today
                    // text.
                    if (streak.best.tripCount > 0 && streak.best.startTs != null && streak.best.endTs != null) {
                        Date startDate = parseFormatter.parse(streak.best.startTs);
                        bestStartTsText = displayFormatter.format(startDate);

                        Date endDate = parseFormatter.parse(streak.best.endTs);
                        bestEndTsText = displayFormatter.format(endDate);
                        isValidBest = true;
                    }

                    if (streak.current.tripCount > 0 && streak.current.startTs != null) {
                        Date startDate = parseFormatter.parse(streak.current.startTs);
                        startTsText = displayFormatter.format(startDate);
                        isValidCurrent = true;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Without a valid best streak the time-frame line is GONE and the distance line
                // carries the no-best text instead.
                if (isValidBest) {
                    mTotalDistanceTimeBest.setText(String.format(context.getString(showMiles ? R.string.streaks_distance_time_miles : R.string.streaks_distance_time_km), bestDistance, bestDuration));
                    mTimeframeBest.setText(String.format(context.getString(R.string.streaks_to), bestStartTsText, bestEndTsText));
                    mTimeframeBest.setVisibility(View.VISIBLE);
                } else {
                    mTotalDistanceTimeBest.setText(R.string.streaks_no_best);
                    mTimeframeBest.setVisibility(View.GONE);
                }

                if (isValidCurrent) {
                    mTotalDistanceTimeCurrent.setText(String.format(context.getString(showMiles ? R.string.streaks_distance_time_miles : R.string.streaks_distance_time_km), currentDistance, currentDuration));
                    mTimeframeCurrent.setText(String.format(context.getString(R.string.streaks_to), startTsText, context.getString(R.string.streaks_today)));
                    mTimeframeCurrent.setVisibility(View.VISIBLE);
                } else {
                    // The no-current text is formatted with the lowercased event name, e.g. the
                    // braking legend label for a BRAKING streak.
                    mTotalDistanceTimeCurrent.setText(String.format(context.getString(R.string.streaks_no_current), eventName));
                    mTimeframeCurrent.setVisibility(View.GONE);
                }
            }

        }
    }

}
