/*
 * Shows one row per weekly driving cycle, with a score line and a date range. The score appears as
 * points out of max points, or as a placeholder when both are zero. The date range gets more or
 * less detail depending on whether the start and end fall in the same year or month. All displayed
 * text goes through CommonUtils.replaceArabicDigits. The date formatters belong to the adapter and
 * are shared by every holder, which is why ViewHolder is an inner class.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.WeeklyDriverScore;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.FontUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeeklyDriverScoresAdapter extends RecyclerView.Adapter<WeeklyDriverScoresAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView scoreView;
        TextView emptyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            scoreView = itemView.findViewById(R.id.score);
            emptyView = itemView.findViewById(R.id.empty_weekly_score);
            // Typefaces come from the application context and are set once per holder.
            dateView.setTypeface(FontUtils.getSansTypeface(DwApplication.getApplication()));
            scoreView.setTypeface(FontUtils.getSansBoldTypeface(DwApplication.getApplication()));
        }

        public void bind(WeeklyDriverScore item) {
            Context context = scoreView.getContext();
            // Only a zero-out-of-zero score shows the placeholder; 0 points out of 50 still shows
            // the score line.
            if (item.points == 0 && item.maxPoints == 0) {
                scoreView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                scoreView.setText(
                    CommonUtils.replaceArabicDigits(context.getString(R.string.out_of, item.points, item.maxPoints)));
            }

            Date startDate = item.cycleStartDate;
            Date endDate = item.cycleEndDate;

            // The range is written only when both dates are set; otherwise dateView is not updated
            // in this bind.
            if (startDate != null && endDate != null)
            {
                Calendar start = Calendar.getInstance();
                start.setTime(item.cycleStartDate);
                Calendar end = Calendar.getInstance();
                end.setTime(item.cycleEndDate);

                // Years are compared first, then months, so the year check decides the format even
                // when the month numbers happen to be equal.
                if (end.get(Calendar.YEAR) != start.get(Calendar.YEAR)) {
                    // different years: both dates show the year
                    dateView.setText(CommonUtils.replaceArabicDigits(
                            context.getString(R.string.from_to, dayShortMonthYearFormat.format(start.getTime()), dayShortMonthYearFormat.format(end.getTime())))
                    );
                }
                else if (end.get(Calendar.MONTH) != start.get(Calendar.MONTH)) {
                    // same year, different months
                    dateView.setText(CommonUtils.replaceArabicDigits(
                            context.getString(R.string.from_to, dayMonthFormat.format(start.getTime()), dayMonthYearFormat.format(end.getTime())))
                    );
                }
                else {
                    // same month: start shows the day only
                    dateView.setText(CommonUtils.replaceArabicDigits(
                            context.getString(R.string.from_to, dayFormat.format(start.getTime()), dayMonthYearFormat.format(end.getTime())))
                    );
                }
            }
        }
    }

    /**
     * Starts empty so getItemCount is 0 until setWeeklyDriverScores is called.
     */
    private List<WeeklyDriverScore> weeklyDriverScores = new ArrayList<>();
    /**
     * Each formatter takes the default locale when the adapter is created, so month names follow
     * that locale; "dd" pads single-digit days, giving 03 rather than 3.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    private final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private final SimpleDateFormat dayShortMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    @Override
    public int getItemCount() {
        return weeklyDriverScores.size();
    }

    public void setWeeklyDriverScores(List<WeeklyDriverScore> weeklyDriverScores) {
        // The caller's list is stored by reference, and every row is redrawn.
        this.weeklyDriverScores = weeklyDriverScores;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(WeeklyDriverScoresAdapter.ViewHolder holder, int position) {
        holder.bind(weeklyDriverScores.get(position));
    }

    @NonNull
    @Override
    public WeeklyDriverScoresAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_driver_score, parent, false);
        return new ViewHolder(view);
    }

}
