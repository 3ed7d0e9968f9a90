/*
 * Fills the per-category rows of a drive's score breakdown. Rows show either as colored star
 * rating bars or, for some customer types when stars are off, as perfect / points-deducted text.
 * The constructor captures the drive, the account's scoring mode and a showStars decision built
 * from a resource flag and a device time. fillViews then picks which drive ratings go into rows
 * scoreBreakdown1 to scoreBreakdown6 and passes each to fillView, which toggles that row's four
 * rating bars and text view. The phone-motion row's no-score state comes from
 * showUsualCellPhoneView, which setShowUsualCellPhoneView can change between calls to fillViews.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.Date;

public class ScoreBreakdownAdapter {
    final Context mContext;
    final Model mModel;
    final Drive mDrive;
    /**
     * Read once in the constructor; true selects the three-row night, smoothness and roads layout
     * in fillViews instead of the event-based rows.
     */
    final boolean mIsTwScoring;
    /**
     * The only mutable field; inverted, it becomes the noScoreAvailable flag of the phone-motion
     * row, so a change appears only on the next fillViews call.
     */
    private boolean showUsualCellPhoneView;
    /**
     * Decides in fillView between the text presentation and the star bars; it can only be false
     * when the stars resource flag is on.
     */
    final boolean showStars;

    public ScoreBreakdownAdapter(AppModelActivity context, Drive drive, Date deviceTime, boolean showUsualPhoneView){
        mModel = context.getModel();
        mContext = context;
        mDrive = drive;
        mIsTwScoring = mModel.getAccountManager().isTwScoring();
        showUsualCellPhoneView = showUsualPhoneView;
        // With the stars flag off, showStars is always true, so the text mode in fillView is
        // reachable only when this flag is on.
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useStarsConfiguration)) {
            // stars unless the drive started after the given date
            showStars = deviceTime == null || drive.start == null || drive.start.ts == null || !deviceTime.before(drive.start.ts);
        } else {
            showStars = true;
        }
    }

    /**
     * Colors are resolved once per adapter from the application context; field initializers run
     * before the constructor body, so they are ready for any fillView call.
     */
    private final int perfectTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_high_text_color);
    private final int pointDeductedTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_low_text_color);
    private final int noScoreTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_breakdown_no_score_text_color);

    /**
     * Renders one breakdown row: key is a string resource used as the label, value is a star
     * rating or, in text mode, the points deducted, and noScoreAvailable takes priority over value
     * in both modes.
     */
    private void fillView(View view, int key, Float value, boolean noScoreAvailable) {

        String keyStr;
        Float valueFloat;

        TextView keyTextView = (TextView) view.findViewById(R.id.scoreBreakdownRatingKey);
        keyStr = mContext.getString(key);
        keyTextView.setText(keyStr);

        RatingBar rb = (RatingBar) view.findViewById(R.id.scoreBreakdownValueRatingBar);
        RatingBar rbLow = (RatingBar) view.findViewById(R.id.scoreBreakdownValueRatingBarLow);
        RatingBar rbMedium = (RatingBar) view.findViewById(R.id.scoreBreakdownValueRatingBarMedium);
        RatingBar rbGrey = (RatingBar) view.findViewById(R.id.scoreBreakdownValueRatingBarGrey);
        TextView tv = (TextView) view.findViewById(R.id.scoreBreakdownValueTextView);

        //Check if "Point Deducted" and "Perfect" should be shown when star rating feature toggle is off
        if(mContext.getResources().getBoolean(R.bool.useSansTypeface)
                && (mModel.getAccountManager().getCustomerType() == CustomerType.VITALITYDRIVE
                || mModel.getAccountManager().getCustomerType() == CustomerType.VITALITY_ACTIVE
                || mModel.getAccountManager().getCustomerType() == CustomerType.DYNAMIC)
                && !showStars) {
            Typeface typeface = FontUtils.getSansTypeface(DwApplication.getApplication());
            keyTextView.setTypeface(typeface);
            tv.setTypeface(typeface);
            tv.setVisibility(View.VISIBLE);
            // All four bars are GONE here, so the text view alone fills the value slot of the row.
            rbMedium.setVisibility(View.GONE);
            rbLow.setVisibility(View.GONE);
            rb.setVisibility(View.GONE);
            rbGrey.setVisibility(View.GONE);

            // A null value becomes 0 and therefore shows the perfect text in green-side high
            // color.
            valueFloat = (value == null) ? 0f : value;

            if (noScoreAvailable){
                tv.setText(R.string.trip_score_no_score);
                tv.setTextColor(noScoreTextColor);
            }
            else if(valueFloat.floatValue() == 0f) {
                tv.setText(R.string.trip_score_perfect);
                tv.setTextColor(perfectTextColor);
            } else if(valueFloat.floatValue() == -1) {
                tv.setText(R.string.trip_score_no_score);
                tv.setTextColor(noScoreTextColor);
            } else {
                tv.setText(DwApplication.getApplication().getLocalizedContext().getString(R.string.trip_score_points_deducted, valueFloat));
                tv.setTextColor(pointDeductedTextColor);
            }
        } else {
            //if no score is available, show an empty grey rating bar
            if (noScoreAvailable){
                rbGrey.setVisibility(View.VISIBLE);
                rbGrey.setRating(0f);

                // Hidden with INVISIBLE rather than the GONE used in text mode, so the hidden
                // widgets keep their space in the row layout.
                rb.setVisibility(View.INVISIBLE);
                rbLow.setVisibility(View.INVISIBLE);
                rbMedium.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
            }
            else {
                // In star mode a null value becomes 5, the opposite default to the 0 used in text
                // mode.
                valueFloat = (value == null) ? 5f : value;

                // A negative rating, such as the -1 fillViews passes for passenger drives, shows
                // the text view instead of a bar.
                if(valueFloat.floatValue() < 0) {
                    rbGrey.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    rb.setVisibility(View.INVISIBLE);
                } else if (valueFloat.floatValue() <= DwApp.RATING_LOW) {
                    rbLow.setRating(valueFloat.floatValue());

                    tv.setVisibility(View.INVISIBLE);
                    rbGrey.setVisibility(View.INVISIBLE);
                    rb.setVisibility(View.INVISIBLE);
                    rbMedium.setVisibility(View.INVISIBLE);
                    rbLow.setVisibility(View.VISIBLE);
                } else if (valueFloat.floatValue() <= DwApp.RATING_MEDIUM) {
                    rbMedium.setRating(valueFloat.floatValue());

                    tv.setVisibility(View.INVISIBLE);
                    rbGrey.setVisibility(View.INVISIBLE);
                    rb.setVisibility(View.INVISIBLE);
                    rbLow.setVisibility(View.INVISIBLE);
                    rbMedium.setVisibility(View.VISIBLE);
                } else {
                    rb.setRating(valueFloat.floatValue());

                    tv.setVisibility(View.INVISIBLE);
                    rbGrey.setVisibility(View.INVISIBLE);
                    rbMedium.setVisibility(View.INVISIBLE);
                    rbLow.setVisibility(View.INVISIBLE);
                    rb.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Requires v to contain rows scoreBreakdown1 to scoreBreakdown6; rows the chosen mode does not
     * use are set GONE, except that TW scoring leaves row 6 as it was.
     */
    public void fillViews(View v, boolean noScoreAvailable) {
        if (mIsTwScoring) {
            fillView(v.findViewById(R.id.scoreBreakdown1), R.string.scoreBreakdownKeyNight,
                    mDrive.starRatingNight, noScoreAvailable);
            fillView(v.findViewById(R.id.scoreBreakdown2), R.string.scoreBreakdownKeySmoothness,
                    mDrive.starRatingSmoothness, noScoreAvailable);
            fillView(v.findViewById(R.id.scoreBreakdown3), R.string.scoreBreakdownKeyRoads,
                    mDrive.starRatingRoads, noScoreAvailable);
            v.findViewById(R.id.scoreBreakdown4).setVisibility(View.GONE);
            v.findViewById(R.id.scoreBreakdown5).setVisibility(View.GONE);
        } else {
            // Driver focus replaces acceleration in row 1 only for fleet users whose drive has an
            // awareness rating that is neither null nor -1.
            boolean useFocus = mModel.getConfiguration().isFleetUser() && mDrive.starRatingAwareness != null && mDrive.starRatingAwareness != -1f;
            fillView(v.findViewById(R.id.scoreBreakdown1),
                    useFocus ?
                            R.string.scoreBreakDownDriverFocus:
                            R.string.scoreBreakdownKeyAccel,
                    useFocus ?
                            mDrive.starRatingAwareness :
                            mDrive.starRatingAccel, noScoreAvailable);
            fillView(v.findViewById(R.id.scoreBreakdown2), R.string.scoreBreakdownKeyBreaking,
                    mDrive.starRatingBrake, noScoreAvailable);
            fillView(v.findViewById(R.id.scoreBreakdown3), R.string.scoreBreakdownKeyCornering,
                    mDrive.starRatingTurn, noScoreAvailable);
            fillView(v.findViewById(R.id.scoreBreakdown4), R.string.scoreBreakdownKeySpeeding,
                    mDrive.starRatingSpeeding, noScoreAvailable);

            // A passenger drive under the stars configuration passes -1 so the row shows no
            // rating; in both branches the row ignores the method's noScoreAvailable and uses the
            // inverted showUsualCellPhoneView instead.
            if (DwApplication.getApplication().getResources().getBoolean(R.bool.useStarsConfiguration) && mDrive.getEffectiveLabel() == UserTransportationMode.PASSENGER) {
                fillView(v.findViewById(R.id.scoreBreakdown5), R.string.scoreBreakdownKeyPhoneMotion, -1f, !showUsualCellPhoneView);
            } else {
                fillView(v.findViewById(R.id.scoreBreakdown5), R.string.scoreBreakdownKeyPhoneMotion, mDrive.starRatingPhoneMotion, !showUsualCellPhoneView);
            }

            // Row 6 repeats the awareness rating under the focus label only when this resource
            // flag is on and a fleet user's drive has a non-null awareness rating; otherwise the
            // row is GONE.
            if (mContext.getResources().getBoolean(R.bool.showFocusInTripDetails)) {
                if (mModel.getConfiguration().isFleetUser() && mDrive.starRatingAwareness != null) {
                    Float value = (mDrive.starRatingAwareness == null) ? 0f : mDrive.starRatingAwareness;
                    fillView(v.findViewById(R.id.scoreBreakdown6), R.string.scoreBreakdownKeyFocus, value, noScoreAvailable);
                } else {
                    v.findViewById(R.id.scoreBreakdown6).setVisibility(View.GONE);
                }
            } else {
                v.findViewById(R.id.scoreBreakdown6).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows already filled are not redrawn; the new value is used by the next fillViews call.
     */
    public void setShowUsualCellPhoneView(boolean showUsualCellPhoneView) {
        this.showUsualCellPhoneView = showUsualCellPhoneView;
    }
}
