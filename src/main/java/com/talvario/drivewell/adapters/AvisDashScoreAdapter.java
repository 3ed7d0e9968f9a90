/*
 * Fills a dashboard score panel from server data. The constructor binds every view it needs and
 * fixes the distance and trip label texts. set(UserResponse) and set(Vehicle) write a rental
 * score, distance, trip count and a speedo score. The speedo's text colour and wheel image come
 * from parallel resource arrays indexed by the score's tens digit. Both set overloads fall back to
 * setEmpty on null input, which resets every value to a placeholder in the empty colour.
 * setEndDateProgram separately sets the rental status line and the speedo label from a program
 * response.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.api.response.UserResponse;
import com.talvario.drivewell.api.response.VehiclesResponse;
import com.talvario.sdk.types.Team;
import com.talvario.sdk.types.UserSummary;

public class AvisDashScoreAdapter implements DashScoreAdapterIF {
    private Context mContext;
    private ImageView speedoScoreImageView;
    private TextView scoredDistanceValue;
    private TextView scoredTripsValue;
    private TextView speedoScoreTextView;
    private TextView rentalScoreValueTextView;
    private TextView speedoLabel;
    private TextView endDateTextView;

    private static final String HISTORIC = "HISTORIC";

    /**
     * Binds each view once, and every later call writes through these references, so rootView must
     * hold all nine ids. That includes the two label ids whose texts are set here instead of in
     * the layout.
     */
    public AvisDashScoreAdapter(Context context, View rootView) {
        mContext = context;
        speedoScoreImageView = (ImageView) rootView.findViewById(R.id.speedoScoreImageView);
        scoredDistanceValue = (TextView) rootView.findViewById(R.id.scored_distance_value);
        scoredTripsValue = (TextView) rootView.findViewById(R.id.scored_trips_value);
        speedoScoreTextView = (TextView) rootView.findViewById(R.id.speedoScoreTextView);
        rentalScoreValueTextView = (TextView) rootView.findViewById(R.id.rentalScoreValue);
        speedoLabel = (TextView) rootView.findViewById(R.id.speedo_label);
        endDateTextView = (TextView) rootView.findViewById(R.id.endDateStatus);

        TextView text = (TextView) rootView.findViewById(R.id.scored_distance_label);
        text.setText(context.getString(R.string.avis_dashboard_score_km));

        text = (TextView) rootView.findViewById(R.id.scored_trips_label);
        text.setText(context.getString(R.string.avis_dashboard_score_trips));
    }

    @Override
    public void setTeam(Team team) {
    }

    @Override
    public void set(UserSummary userSummary) {
    }

    /**
     * Values become "-" for the speedo and "0" elsewhere, and the wheel shows the no-step image.
     * All values and the speedo label take the empty colour; a later non-null set call restores
     * the fill colour only on the three value fields.
     */
    public void setEmpty() {
        speedoScoreTextView.setText("-");
        rentalScoreValueTextView.setText("0");
        scoredDistanceValue.setText("0");
        scoredTripsValue.setText("0");
        rentalScoreValueTextView.setText("0");

        speedoScoreImageView.setImageResource(R.drawable.icn_wheel_dashboard_step_none);

        int emptyColor = mContext.getResources().getColor(R.color.empty_dashboard_color);
        speedoScoreTextView.setTextColor(emptyColor);
        rentalScoreValueTextView.setTextColor(emptyColor);
        scoredDistanceValue.setTextColor(emptyColor);
        scoredTripsValue.setTextColor(emptyColor);
        rentalScoreValueTextView.setTextColor(emptyColor);
        speedoLabel.setTextColor(emptyColor);
    }

    // Shows whether a rental is active and labels the speedo for the program type.
    public void setEndDateProgram(EndProgramResponse endProgramResponse) {
        // A missing response or result means no program info: the line shows the rental-score
        // title, and the rental value is made visible again, undoing an earlier HISTORIC hide.
        if (endProgramResponse == null || endProgramResponse.getResult() == null) {
            endDateTextView.setText(R.string.avis_dashboard_score_rental_score);
            rentalScoreValueTextView.setVisibility(View.VISIBLE);
        } else {
            String programStatus = endProgramResponse.getResult().getProgramStatus();
            if (programStatus != null) {
                // Only HISTORIC changes the status line; any other status keeps the text and
                // visibility left by the previous call.
                if (programStatus.equals(HISTORIC)) {
                    endDateTextView.setText(R.string.no_active_or_future_rental);
                    rentalScoreValueTextView.setVisibility(View.GONE);
                }
            }
            // Monthly programs show the weekly score, all others today's score.
            if (mContext.getResources().getBoolean(R.bool.useDailyAndMonthlyProgramTypes)) {
                // This runs only when the resource flag is true; otherwise the speedo label keeps
                // whatever text it already had.
                String programType = endProgramResponse.getResult().getProgramType();
                if (programType != null && programType.equals("AVIS_SAFE_DRIVE_MONTHLY")) {
                    speedoLabel.setText(
                            mContext.getText(R.string.avis_dashboard_score_week_score));
                } else {
                    speedoLabel.setText(
                            mContext.getText(R.string.avis_dashboard_score_today_score));
                }
            }
        }
    }

    /**
     * overall feeds the rental score, and km and trips feed the distance and trip fields. km is
     * printed by Double.toString, so 12 shows as "12.0".
     */
    public void set(UserResponse userResponse) {
        if (userResponse != null) {
            rentalScoreValueTextView.setText(Integer.toString((int) userResponse.overall));
            scoredDistanceValue.setText(Double.toString(userResponse.km));
            scoredTripsValue.setText(Integer.toString(userResponse.trips));

            int fillColor = mContext.getResources().getColor(R.color.fill_dashboard_color);
            scoredDistanceValue.setTextColor(fillColor);
            scoredTripsValue.setTextColor(fillColor);
            rentalScoreValueTextView.setTextColor(fillColor);

            // A roads score of 0 shows "-" in the empty colour with the no-rental wheel, without
            // touching the arrays. Any other value is truncated to int first, so 73.6 becomes 73
            // and picks entry 7 of both arrays.
            if (userResponse.roads == 0) {
                speedoScoreTextView.setText("-");
                speedoScoreTextView.setTextColor(
                        mContext.getResources().getColor(R.color.empty_dashboard_color));
                speedoScoreImageView.setImageResource(R.drawable.icn_wheel_dashboard_no_rental);

            } else {
                speedoScoreTextView.setText(Integer.toString((int) userResponse.roads));
                speedoScoreTextView.setTextColor(
                        getColor(
                                (int) userResponse.roads,
                                mContext.getResources().getColor(R.color.empty_dashboard_color)));
                speedoScoreImageView.setImageDrawable(getImage((int) userResponse.roads));
            }
        } else {
            setEmpty();
        }
    }

    /**
     * Same flow as the UserResponse overload, with score, distance and trips as the values and
     * score_daily driving the speedo. A zero daily score shows the no-step wheel rather than the
     * no-rental one.
     */
    public void set(VehiclesResponse.Vehicle vehicle) {
        if (vehicle != null) {
            rentalScoreValueTextView.setText(Integer.toString((int) vehicle.score));
            scoredDistanceValue.setText(Double.toString(vehicle.distance));
            scoredTripsValue.setText(Integer.toString(vehicle.trips));

            int fillColor = mContext.getResources().getColor(R.color.fill_dashboard_color);
            scoredDistanceValue.setTextColor(fillColor);
            scoredTripsValue.setTextColor(fillColor);
            rentalScoreValueTextView.setTextColor(fillColor);

            if (vehicle.score_daily == 0) {
                speedoScoreTextView.setText("-");
                speedoScoreTextView.setTextColor(
                        mContext.getResources().getColor(R.color.empty_dashboard_color));
                speedoScoreImageView.setImageResource(R.drawable.icn_wheel_dashboard_step_none);

            } else {
                speedoScoreTextView.setText(Integer.toString((int) vehicle.score_daily));
                speedoScoreTextView.setTextColor(
                        getColor(
                                (int) vehicle.score_daily,
                                mContext.getResources().getColor(R.color.empty_dashboard_color)));
                speedoScoreImageView.setImageDrawable(getImage((int) vehicle.score_daily));
            }
        } else {
            setEmpty();
        }
    }

    /**
     * Picks the colour band by tens: scores 0 to 9 map to entry 0, and 45 maps to entry 4.
     * defaultInt is returned when that entry holds no value.
     */
    private int getColor(int score, int defaultInt) {
        TypedArray colors = mContext.getResources().obtainTypedArray(R.array.dashboard_colors);
        return colors.getColor(score / 10, defaultInt);
    }

    /**
     * Uses the same tens indexing as getColor, so the image and colour arrays must list their
     * bands in the same order.
     */
    private Drawable getImage(int score) {
        TypedArray images = mContext.getResources().obtainTypedArray(R.array.dashboard_images);
        return images.getDrawable(score / 10);
    }
}
