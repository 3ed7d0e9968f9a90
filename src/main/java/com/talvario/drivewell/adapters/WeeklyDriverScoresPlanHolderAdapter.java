/*
 * Shows weeks as collapsible rows, each with a date range header and a nested list of driver
 * points. setWeeklyDriverScores sorts the caller's list in place, newest first, and refreshes
 * every row. Each bound row fills its nested list from the week's drivers, or, when there are
 * none, with one placeholder entry for the name stored in SPService. Tapping a row flips the
 * expanded flag kept on the Week object itself, so the state survives rebinding.
 */
package com.talvario.drivewell.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.model.Driver;
import com.talvario.drivewell.api.model.Week;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.FontUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeeklyDriverScoresPlanHolderAdapter
        extends RecyclerView.Adapter<WeeklyDriverScoresPlanHolderAdapter.WeeklyDriveViewHolder> {
    /**
     * Starts empty, so the adapter has zero rows until setWeeklyDriverScores replaces this field
     * with the caller's own list.
     */
    private List<Week> weeklyDriverScores = new ArrayList<>();
    /**
     * These formatters capture the default locale when the adapter is created and are shared by
     * every holder; SimpleDateFormat is not thread-safe, so they belong to the binding thread
     * only.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    private final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private final SimpleDateFormat dayShortMonthYearFormat =
            new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private final SimpleDateFormat dayMonthYearFormat =
            new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    public static int compareByStartDate(Week week, Week otherWeek) {
        return compareStartDatesDescending(week, otherWeek);
    }

    // Orders weeks so that the latest start date comes first.
    private static int compareStartDatesDescending(Week week, Week otherWeek) {
        // Reversing the operands gives descending order; weeks with a null start date go last.
        final Date start = week.getStartDate();
        final Date otherStart = otherWeek.getStartDate();
        if (start == null || otherStart == null) {
            // With a null start and a non-null other start this returns 1, so the week with no
            // start sorts after; two nulls compare equal.
            return start == otherStart ? 0 : (start == null ? 1 : -1);
        }
        // If start falls one week before otherStart, the result is positive, so the later week
        // sorts first.
        return otherStart.compareTo(start);
    }

    @NonNull
    @Override
    public WeeklyDriveViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_weekly_driver_score_plan_holder, parent, false);
        return new WeeklyDriveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WeeklyDriveViewHolder holder, final int position) {
        final Week week = weeklyDriverScores.get(position);
        holder.bind(week, position);
    }

    @Override
    public int getItemCount() {
        return weeklyDriverScores == null ? 0 : weeklyDriverScores.size();
    }

    public void setWeeklyDriverScores(@NonNull final List<Week> weeklyDriverScores) {
        // The caller's list is kept rather than copied and is sorted in place, so the caller's
        // list is reordered as well; it must be mutable, or the sort throws.
        this.weeklyDriverScores = weeklyDriverScores;
        Collections.sort(this.weeklyDriverScores, new WeekComparator(0));
        notifyDataSetChanged();
    }

    public class WeeklyDriveViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        RecyclerView drivers;
        View emptyLayout;

        public WeeklyDriveViewHolder(@NonNull final View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            drivers = itemView.findViewById(R.id.drivers);
            emptyLayout = itemView.findViewById(R.id.empty_layout);

            dateView.setTypeface(FontUtils.getSansTypeface(dateView.getContext()));
        }

        public void bind(@NonNull final Week week, final int position) {
            final Date start = week.getStartDate();
            final Date end = week.getEndDate();
            // If either date is null, the date text is not set during this bind.
            if (start != null && end != null) {
                final Calendar startCal = Calendar.getInstance();
                startCal.setTime(start);
                final Calendar endCal = Calendar.getInstance();
                endCal.setTime(end);
                // The header drops whatever the two dates share. Different years show day, short
                // month and year at both ends. Different months in the same year drop the year
                // from the start. Within one month only the start day is shown, followed by the
                // full end date.
                if (endCal.get(Calendar.YEAR) != startCal.get(Calendar.YEAR)) {
                    dateView.setText(
                            CommonUtils.replaceArabicDigits(
                            dateView.getContext()
                                    .getString(
                                            R.string.from_to,
                                            dayShortMonthYearFormat.format(startCal.getTime()),
                                            dayShortMonthYearFormat.format(endCal.getTime()))));
                } else if (endCal.get(Calendar.MONTH) != startCal.get(Calendar.MONTH)) {
                    dateView.setText(
                            CommonUtils.replaceArabicDigits(
                            dateView.getContext()
                                    .getString(
                                            R.string.from_to,
                                            dayMonthFormat.format(startCal.getTime()),
                                            dayMonthYearFormat.format(endCal.getTime()))));
                } else {
                    dateView.setText(
                            CommonUtils.replaceArabicDigits(
                            dateView.getContext()
                                    .getString(
                                            R.string.from_to,
                                            dayFormat.format(startCal.getTime()),
                                            dayMonthYearFormat.format(endCal.getTime()))));
                }
            }

            final List<Driver> driverScores = week.getDrivers();
            final boolean isEmpty = driverScores == null || driverScores.size() == 0;
            if (!isEmpty) {
                // The drivers are copied into a new list, so the nested adapter does not share the
                // week's list.
                drivers.setAdapter(new DriverPointsAdapter(new ArrayList<>(driverScores)));
            } else {
                final SPService sp = SPService.getSPService(emptyLayout.getContext());
                final String name;
                // Without a first name only the last name is used, which avoids a leading space.
                if (!TextUtils.isEmpty(sp.getFirstName())) {
                    name = sp.getFirstName() + " " + sp.getLastName();
                } else {
                    name = sp.getLastName();
                }

                final ArrayList<Driver> driversList = new ArrayList<>();
                // The placeholder entry has an empty second field and zero in both numeric fields.
                driversList.add(new Driver(name, "", 0, 0));
                final DriverPointsAdapter driverPointsAdapter = new DriverPointsAdapter(driversList);
                drivers.setAdapter(driverPointsAdapter);
                final TextView nameTV = emptyLayout.findViewById(R.id.name);
                nameTV.setText(name);
            }

            // Visibility is read from the week on every bind, so a recycled holder reflects the
            // week it now holds.
            drivers.setVisibility(week.isExpanded() ? View.VISIBLE : View.GONE);
            emptyLayout.setVisibility(View.GONE);

            // The tap flips the flag on the Week and rebinds only this row, which reapplies the
            // visibility set above.
            itemView.setOnClickListener(v -> {
                week.setExpanded(!week.isExpanded());
                notifyItemChanged(position);
            });
        }
    }
}
