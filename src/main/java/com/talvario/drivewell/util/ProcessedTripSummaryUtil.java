/*
 * Helpers for drive list rows and trip rules. They pick which of three rating bars a row shows,
 * and they build distance and duration text from format patterns the caller supplies, with every
 * formatted number passed through CommonUtils.replaceArabicDigits. The two isQualifiedTrip
 * overloads apply the same limits to the app's Drive and the SDK's ProcessedTripSummary: a
 * completed trip, a score of at least 0, at least 1 km, and at least two minutes. The two
 * pointsDeducted overloads share a duration ladder, used when a trip has no event history or a
 * drive is tag-only.
 */
package com.talvario.drivewell.util;

import android.view.View;

import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.api.response.TripHistoryItem;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripState;

import java.util.List;

public class ProcessedTripSummaryUtil {
    private ProcessedTripSummaryUtil() {}

    /**
     * Both limits are inclusive: a rating equal to RATING_LOW gets the low bar, and one equal to
     * RATING_MEDIUM gets the medium bar. Each branch shows exactly one bar and hides the other
     * two, and the score and status views are hidden in every case.
     */
    public static void setRating(TripAdapter.DriveHolder viewHolder, float rating) {
        viewHolder.score.setVisibility(View.GONE);

        if (rating <= DwApp.RATING_LOW) {
            viewHolder.ratingBarLow.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setVisibility(View.GONE);
            viewHolder.ratingBarMedium.setVisibility(View.GONE);
            viewHolder.ratingBarLow.setRating(rating);
            viewHolder.status.setVisibility(View.GONE);
        }
        else if (rating <= DwApp.RATING_MEDIUM) {
            viewHolder.ratingBarMedium.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setVisibility(View.GONE);
            viewHolder.ratingBarLow.setVisibility(View.GONE);
            viewHolder.ratingBarMedium.setRating(rating);
            viewHolder.status.setVisibility(View.GONE);
        }
        else {
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(rating);
            viewHolder.ratingBarLow.setVisibility(View.GONE);
            viewHolder.ratingBarMedium.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
        }
    }

    /**
     * The order of checks matters: a negative distance returns nanString, zero returns the zero
     * string for the unit, and only then are the below-one cases tested. The same mileUnit pattern
     * formats kilometres too, and it receives a double or an int depending on useTwoDigits, so its
     * conversion must match or String.format throws IllegalFormatConversionException.
     */
    public static String formatDistance(String nanString, double distanceKm, boolean isImperial,
                                        String mileUnit, boolean useTwoDigits, String lessThanOneMile,
                                        String lessThanOneKm, String zeroImperial, String zeroMetric) {

        if (distanceKm < 0) {
            return nanString;
        }
        if (distanceKm == 0) {
            if (!isImperial) {
                return zeroMetric;
            }
            else {
                return zeroImperial;
            }
        }

        if (isImperial) {
            // Kilometres to miles: 2 km gives 1.24274 mi, while 1.5 km gives about 0.93 mi and
            // returns lessThanOneMile.
            double distanceMiles = distanceKm * .62137;
            if (distanceMiles < 1) {
                return lessThanOneMile;
            }

            if (!useTwoDigits) {
                return CommonUtils.replaceArabicDigits(String.format(mileUnit, distanceMiles));
            }
            else {
                // The value is floored to a whole number, so 5.9 mi is formatted as 5.
                return CommonUtils.replaceArabicDigits(String.format(mileUnit, (int) Math.floor(distanceMiles)));
            }
        }
        else {
            // In metric mode, anything above 0 but below 1 km, such as 0.4, returns lessThanOneKm.
            if (distanceKm < 1) {
                return lessThanOneKm;
            }

            if (!useTwoDigits) {
                return CommonUtils.replaceArabicDigits(String.format(mileUnit, distanceKm));
            }
            else {
                return CommonUtils.replaceArabicDigits(String.format(mileUnit, (int) Math.floor(distanceKm)));
            }
        }
    }

    public static String formatDuration(long durationMillis, String lessThanOneMinute, String minutesUnit, String hoursAndMinutesUnit) {
        // Integer division truncates: 59,999 ms becomes 59 s and returns lessThanOneMinute. For
        // 3,725,000 ms, 3725 s gives 1 hour and 3725 % 3600 = 125 s, which is 2 minutes.
        long second = durationMillis / 1000L;
        if (second < 60L) {
            return lessThanOneMinute;
        }
        else if (second < 3600L) { // min
            return CommonUtils.replaceArabicDigits(String.format(minutesUnit, second / 60L));
        }
        else { // hours and min
            return CommonUtils.replaceArabicDigits(String.format(hoursAndMinutesUnit, second / 3600L, second % 3600L / 60L));
        }
    }

    public static boolean isHaveRecording(List<Drive> rides){
        // Stops at the first drive in RECORDING state; an empty list returns false, and a null
        // list throws NullPointerException in the for-each loop.
        for (Drive model : rides) {
            if (model.tripState == TripState.RECORDING){
                return true;
            }
        }
        return false;
    }

    public static boolean isQualifiedTrip(Drive drive) {
        // The score and distance fields are tested for null before they are compared, because the
        // comparison unboxes them; 120000 ms is two minutes.
        return drive.tripStateIsCompleted()
                && drive.score != null && drive.score >= 0.0F
                && drive.distanceMapmatchedKm != null && drive.distanceMapmatchedKm >= 1.0F
                && drive.getDurationMillis() >= 120000L;
    }

    public static boolean isQualifiedTrip(ProcessedTripSummary drive) {
        // This overload has no null checks on score or distance, so those fields are compared
        // directly.
        return drive.tripState == TripState.COMPLETE
                && drive.score >= 0.0F
                && drive.distanceMapmatchedKm >= 1.0F
                && drive.getDurationMillis() >= 120000L;
    }

    public static float pointsDeducted(TripHistoryItem item) {
        // When the history is null or empty, the deduction comes from whole minutes: a 25-minute
        // trip gives 7 points, and 9 minutes 59 seconds truncates to 9 and gives 0.
        if (item.eventHistory == null || item.eventHistory.isEmpty()) {
            // Without event history, points are derived from the trip duration:
            // 0: 0-10 mins.
            // 3: 10-20 mins.
            // 7: 20-30 mins.
            // 10: >= 30 mins.
            long minutes = item.getDurationMillis() / 60000;
            float pointsDeducted;
            if (minutes < 10) {
                pointsDeducted = 0;
            }
            else if ( minutes < 20){
                pointsDeducted = 3;
            }
            else if (minutes < 30){
                pointsDeducted = 7;
            }
            else {
                pointsDeducted = 10;
            }
            return pointsDeducted;
        }

        // When an event history exists, the item supplies its own deduction.
        return item.getPointsDeducted();
    }

    public static float pointsDeducted(Drive s) {
        // Tag-only drives use the same ladder as the history-less items above; for example, 35
        // minutes gives 10 points.
        if (s.tagOnly) {
            // Tag-only drives use the same duration-based deduction
            long minutes = s.getDurationMillis() / 60000;
            float pointsDeducted;
            if (minutes < 10) {
                pointsDeducted = 0;
            }
            else if ( minutes < 20){
                pointsDeducted = 3;
            }
            else if (minutes < 30){
                pointsDeducted = 7;
            }
            else {
                pointsDeducted = 10;
            }
            return pointsDeducted;
        }

        // For any other drive, the starRating field is returned unchanged as the deduction.
        return s.starRating;
    }
}
