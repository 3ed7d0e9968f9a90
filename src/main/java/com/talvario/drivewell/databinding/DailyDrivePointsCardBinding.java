/*
 * Gives typed access to the daily_drive_points_card layout: sixteen child views (containers, a
 * card, text views, two dividers and three images) under a ConstraintLayout root. inflate builds
 * the layout and passes it to bind. bind checks every child in sequence and builds the holder only
 * when each one was found, so no field of a returned instance is null. A missing child aborts the
 * whole bind with an exception naming that child's ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class DailyDrivePointsCardBinding {
    /**
     * Every public field is final and set once in the private constructor, which bind calls only
     * after all lookups succeed.
     */
    public final ConstraintLayout bottomContainer;
    public final CardView cardViewDailyDrivePoints;
    public final ConstraintLayout dailyDrivePointsContainer;
    public final ConstraintLayout dailyDrivePointsLostContainer;
    public final AppCompatTextView dashboardActiveRewards;
    public final AppCompatTextView dashboardDrivePoints;
    public final AppCompatTextView dashboardEarnDrivingPoints;
    /**
     * The two dividers are typed as plain View, so bind assigns them without a cast.
     */
    public final View dividerDashboardDrivePoints;
    public final View dividerDashboardEarnDrivingPoints;
    public final AppCompatImageView imageViewBlueCar;
    public final AppCompatImageView imageViewInfoIcon;
    public final AppCompatImageView imageViewOrangeCar;
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final TextView textViewBody;
    public final TextView textViewDailyPoints;
    public final TextView textViewLostDailyPoints;
    public final TextView textViewTitle;

    /**
     * The argument order must match the call in bind: root first, then the children in the same
     * alphabetical-by-ID order as the lookups. Many parameters share a type (three
     * ConstraintLayouts, four TextViews, three images), so swapping two of them would still
     * compile but put views in the wrong fields.
     */
    private DailyDrivePointsCardBinding(ConstraintLayout rootView, ConstraintLayout bottomContainer, CardView cardViewDailyDrivePoints, ConstraintLayout dailyDrivePointsContainer, ConstraintLayout dailyDrivePointsLostContainer, AppCompatTextView dashboardActiveRewards, AppCompatTextView dashboardDrivePoints, AppCompatTextView dashboardEarnDrivingPoints, View dividerDashboardDrivePoints, View dividerDashboardEarnDrivingPoints, AppCompatImageView imageViewBlueCar, AppCompatImageView imageViewInfoIcon, AppCompatImageView imageViewOrangeCar, TextView textViewBody, TextView textViewDailyPoints, TextView textViewLostDailyPoints, TextView textViewTitle) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.cardViewDailyDrivePoints = cardViewDailyDrivePoints;
        this.dailyDrivePointsContainer = dailyDrivePointsContainer;
        this.dailyDrivePointsLostContainer = dailyDrivePointsLostContainer;
        this.dashboardActiveRewards = dashboardActiveRewards;
        this.dashboardDrivePoints = dashboardDrivePoints;
        this.dashboardEarnDrivingPoints = dashboardEarnDrivingPoints;
        this.dividerDashboardDrivePoints = dividerDashboardDrivePoints;
        this.dividerDashboardEarnDrivingPoints = dividerDashboardEarnDrivingPoints;
        this.imageViewBlueCar = imageViewBlueCar;
        this.imageViewInfoIcon = imageViewInfoIcon;
        this.imageViewOrangeCar = imageViewOrangeCar;
        this.textViewBody = textViewBody;
        this.textViewDailyPoints = textViewDailyPoints;
        this.textViewLostDailyPoints = textViewLostDailyPoints;
        this.textViewTitle = textViewTitle;
    }

    public static DailyDrivePointsCardBinding bind(View view) {
        // Declared ahead of the chain because it is assigned inside the if condition below rather
        // than in its own statement.
        View dividerEarnDrivingPoints;
        // i always holds the ID of the lookup in progress, so when any check fails, the throw at
        // the end reports that ID.
        int i = R.id.bottom_container;
        // The first missing ID stops the chain: if bottom_container is absent, none of the other
        // fifteen lookups run.
        ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottom_container);
        if (bottomContainer != null) {
            i = R.id.card_view_daily_drive_points;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view_daily_drive_points);
            if (cardView != null) {
                i = R.id.daily_drive_points_container;
                ConstraintLayout pointsContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.daily_drive_points_container);
                if (pointsContainer != null) {
                    i = R.id.daily_drive_points_lost_container;
                    ConstraintLayout pointsLostContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.daily_drive_points_lost_container);
                    if (pointsLostContainer != null) {
                        i = R.id.dashboard_active_rewards;
                        AppCompatTextView activeRewards = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dashboard_active_rewards);
                        if (activeRewards != null) {
                            i = R.id.dashboard_drive_points;
                            AppCompatTextView drivePoints = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dashboard_drive_points);
                            if (drivePoints != null) {
                                i = R.id.dashboard_earn_driving_points;
                                AppCompatTextView earnDrivingPoints = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dashboard_earn_driving_points);
                                if (earnDrivingPoints != null) {
                                    i = R.id.divider_dashboard_drive_points;
                                    View dividerDrivePoints = ViewBindings.findChildViewById(view, R.id.divider_dashboard_drive_points);
                                    // Both dividers are tested in one condition, and short-circuit
                                    // evaluation matters here. If the first divider is null, the
                                    // second lookup and its assignment to i never run, so i still
                                    // names divider_dashboard_drive_points. If the first divider
                                    // exists, i is moved to divider_dashboard_earn_driving_points
                                    // before that lookup, so a missing second divider is reported
                                    // under its own ID.
                                    if (dividerDrivePoints != null && (dividerEarnDrivingPoints = ViewBindings.findChildViewById(view, (i = R.id.divider_dashboard_earn_driving_points))) != null) {
                                        i = R.id.image_view_blue_car;
                                        AppCompatImageView blueCar = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_view_blue_car);
                                        if (blueCar != null) {
                                            i = R.id.image_view_info_icon;
                                            AppCompatImageView infoIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_view_info_icon);
                                            if (infoIcon != null) {
                                                i = R.id.image_view_orange_car;
                                                AppCompatImageView orangeCar = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_view_orange_car);
                                                if (orangeCar != null) {
                                                    i = R.id.text_view_body;
                                                    TextView body = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_body);
                                                    if (body != null) {
                                                        i = R.id.text_view_daily_points;
                                                        TextView dailyPoints = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_daily_points);
                                                        if (dailyPoints != null) {
                                                            i = R.id.text_view_lost_daily_points;
                                                            TextView lostDailyPoints = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_lost_daily_points);
                                                            if (lostDailyPoints != null) {
                                                                i = R.id.text_view_title;
                                                                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_title);
                                                                if (title != null) {
                                                                    // Reached only with all sixteen children non-null.
                                                                    // The cast of the root to ConstraintLayout throws
                                                                    // ClassCastException if the view is of another type.
                                                                    return new DailyDrivePointsCardBinding((ConstraintLayout) view, bottomContainer, cardView, pointsContainer, pointsLostContainer, activeRewards, drivePoints, earnDrivingPoints, dividerDrivePoints, dividerEarnDrivingPoints, blueCar, infoIcon, orangeCar, body, dailyPoints, lostDailyPoints, title);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. For example, with the card, containers, text
        // views and blue car present but image_view_info_icon missing, i ends as
        // R.id.image_view_info_icon, and getResourceName turns it into the name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DailyDrivePointsCardBinding inflate(LayoutInflater layoutInflater) {
        // Builds the card with no parent and attaches it nowhere.
        return inflate(layoutInflater, null, false);
    }

    public static DailyDrivePointsCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so the parent only supplies layout params. When z is true
        // the view is added by hand, and viewGroup must then be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.daily_drive_points_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root ConstraintLayout that holds every bound child.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
