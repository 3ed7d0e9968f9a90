/*
 * Fills the dashboard's score gauge, score text and scored trip and distance counters, either from
 * a user's summary through set or from a team through setTeam. The constructor looks up each view
 * once from the fragment's layout and reads the scoring mode and the miles preference. Both
 * binders then call setGauge, which rotates the needle and chooses between the numeric score and a
 * no-score message. Null input shows the no-score state and leaves the trip and distance texts as
 * they were.
 */
package com.talvario.drivewell.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.Team;
import com.talvario.sdk.types.UserSummary;

/**
 * Adapter class for populating the elements in the view representing the score details on the dashboard.
 */
public class DashScoreAdapter implements DashScoreAdapterIF {

    public static final String TAG = "DashScoreAdapter";

    public final DwApp mActivity;

    final Context mContext;
    final Model mModel;
    final public TextView mSpeedoScoreTextView;
    final public ImageView mSpeedo;
    final public TextView trips;
    final public TextView distance;

    final View mFragmentView;

    ImageView mGauge;
    TextView mSpeedoLabel;
    /**
     * Read once in the constructor, so a later change of the units preference only takes effect
     * for a newly built adapter.
     */
    private boolean showMiles;

    public DashScoreAdapter(DwApp activity, View fragmentView) {
        mContext = activity;

        mActivity = activity;
        mModel = activity.getModel();
        mFragmentView = fragmentView;

        mGauge = (ImageView) fragmentView.findViewById(R.id.speedoGaugeImageView);
        mSpeedoScoreTextView = (TextView) fragmentView.findViewById(R.id.speedoScoreTextView);
        mSpeedoLabel = (TextView) fragmentView.findViewById(R.id.speedo_label);
        mSpeedo = (ImageView) fragmentView.findViewById(R.id.speedoScoreImageView);
        if (activity.getModel().getAccountManager().isTwScoring()) {
            // TW scoring uses its own label and label font size.
            mSpeedoLabel.setText(R.string.dash_your_score_tw);
            mSpeedoLabel.setTextSize(
                    COMPLEX_UNIT_PX,
                    fragmentView.getResources().getDimension(R.dimen.dash_speedo_label_font_size));
        }
        showMiles = activity.isMilesPreferred();

        trips = (TextView) fragmentView.findViewById(R.id.scored_trips_value);
        distance = (TextView) fragmentView.findViewById(R.id.scored_distance_value);
    }

    @Override
    public void set(UserSummary userSummary) {
        // The image and the text colour are reset on every call because setGauge switches the text
        // colour for a score of zero or below, and setTeam swaps the gauge image. Without this
        // reset, a user score would keep the team look.
        mSpeedo.setImageResource(R.drawable.speedo);
        mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.score_color));

        if (userSummary == null) {
            setGauge(0);
        } else {
            setGauge(Math.round(userSummary.score));
            if (userSummary.tripMetrics != null) {
                // When this resource flag is set, the trips view shows car-free trips and the
                // distance view shows the total trip count instead of a distance.
                boolean isMarketPublicTransit = mActivity.getResources().getBoolean(R.bool.showNonCarTripsOnDashboard);
                if (isMarketPublicTransit) {
                    trips.setText(userSummary.tripMetrics.carfreeTrips + "");
                } else {
                    trips.setText(userSummary.tripMetrics.userScoreTrips + "");
                }
                if (isMarketPublicTransit) {
                    distance.setText(userSummary.tripMetrics.totalTrips + "");
                } else {
                    // Miles are converted from the already rounded kilometres, e.g. 12.6 km rounds
                    // to 13, and 13 × 0.621371 = 8.08 shows as 8.
                    int tripMetricsDistanceInKms = Math.round(userSummary.tripMetrics.userScoreKm);
                    if (showMiles) {
                        int tripMetricsDistanceInMs = Math.round(tripMetricsDistanceInKms * DashScoreAdapterIF.MILES_TO_KMS);
                        distance.setText(tripMetricsDistanceInMs + "");
                    } else {
                        distance.setText(tripMetricsDistanceInKms + "");
                    }
                }
            }
        }
    }

    /**
     * Rotates the needle 9.04 degrees for every four whole score points, starting at -135.8
     * degrees; e.g. a score of 80 gives floor(20) × 9.04 − 135.8 = 45.0. Positive scores show the
     * rounded number in large text with the needle visible. Zero or below shows the no-score
     * string in the toolbar colour and hides the needle.
     */
    public void setGauge(final float score) {
        final float position = 9.04f;
        final float offset = 14.2f-150;
        final float scale = .25f;
        float speedoRot = 0.0f;
        speedoRot += Double.valueOf(Math.floor(score * scale)).intValue() * position + offset;

        mGauge.setRotation(speedoRot);
        if (score > 0) {
            mSpeedoScoreTextView.setText("" + Math.round(score));
            mSpeedoScoreTextView.setTextSize(65);
            mGauge.setVisibility(View.VISIBLE);
        } else {
            mSpeedoScoreTextView.setText(mContext.getString(R.string.dash_streak_body_no_score));
            mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.tool_bar));
            mSpeedoScoreTextView.setTextSize(30);
            mGauge.setVisibility(View.GONE);
        }
    }

    /* Team-specific binding. */
    @Override
    public void setTeam(Team team) {
        // The team look uses its own gauge image and the toolbar colour. Distance here always
        // follows the miles preference, with no public-transit variant.
        mSpeedo.setImageResource(R.drawable.speedo_fleet);
        mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.tool_bar));

        if (team == null) {
            setGauge(0);
        } else {
            setGauge(Math.round(team.score));
            if (team.tripMetrics != null) {
                trips.setText(team.tripMetrics.userScoreTrips + "");
                int tripMetricsDistanceInKms = Math.round(team.tripMetrics.userScoreKm);
                if (showMiles) {
                    int tripMetricsDistanceInMiles = Math.round(tripMetricsDistanceInKms * DashScoreAdapterIF.MILES_TO_KMS);
                    distance.setText(tripMetricsDistanceInMiles + "");
                } else {
                    distance.setText(tripMetricsDistanceInKms + "");
                }
            }
        }
    }
}
