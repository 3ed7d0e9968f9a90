/*
 * Shows a dashboard card with the driver's monthly points as a horizontal weighted bar (driving,
 * booster and remaining segments) plus distance and qualifying-trip figures. createView binds the
 * views, reads the configuration flags and sets default bar limits; each dashboard resume calls
 * getDashboardInfo, which fetches the points JSON off the main thread, parses it and hands it to
 * updateView on the main thread. updateView then branches: non-fleet users trigger a second
 * request for the vitality driving dashboard, while fleet users draw the bar from the stored user
 * summary. If a fleet user's summary is still missing, it is pulled first and updateView reruns
 * one second later with an empty info object. The bar limits and view references are shared
 * instance state, so createView must run before any update method.
 */
package com.talvario.drivewell.cards;

import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.model.DrivingPointsInfo;
import com.talvario.drivewell.api.request.DrivingAppRequest;
import com.talvario.drivewell.api.response.DrivingAppResponse;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.PreferencesHelper;
import com.talvario.drivewell.util.ProcessedTripSummaryUtil;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.UserSummary;
import com.talvario.sdk.types.UserSummaryResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DrivingPointsCardManager extends DashboardCardManager {
    public static final String TAG = "DrivingPointsCard";

    /**
     * Set in getBools, each view field is bound once in createView and reused by every update
     * method.
     */
    private TextView drivingBehaviourValue;
    private TextView boosterPointsValue;
    private TextView maxValue;
    private TextView minValue;
    private TextView drivingScoreValue;
    private LinearLayout lineContainer, valuesContainer, boosterContainer;
    private View drivingPointsLine;
    private View boosterPointsLine;
    private View otherPointsLine;
    private TextView distanceDriven;
    private TextView qualifyingTrips;
    private LinearLayout qualifyingTripsContainer;
    /**
     * Bar limits. maxPointsValue is the weight sum of the whole bar; midPointsValue splits it into
     * a driving part and a booster part. Both start from integer resources in createView and may
     * be replaced by server or summary values.
     */
    private int maxPointsValue, midPointsValue;
    private String mFloatDistanceFormat;
    /**
     * Read from the activity in getBools and passed to formatDistance to choose miles or
     * kilometres.
     */
    private boolean mShowMiles;
    private boolean enableTripDistanceLayout;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");

    private static final int WEEK = 7;

    private boolean isRoundDistanceEnable;

    /**
     * Cached fleet flag from getBools. The isFleetUser() method is different: it returns true only
     * while a fleet user's summary is still unavailable.
     */
    private boolean isFleetUser;

    /**
     * Android's no-argument Handler binds to the looper of the thread that constructs this
     * manager; it is used only for the delayed retry in isFleetUser().
     */
    private final Handler handler = new Handler();

    /**
     * Holds only the points request started by getDashboardInfo, so a newer request or a pause can
     * cancel it.
     */
    private Disposable disposable;

    public DrivingPointsCardManager() {
        super(R.layout.driving_points_dashboard_card);
    }

    /**
     * Called inside the Rx map step, so Gson parsing runs on the io scheduler rather than the main
     * thread.
     */
    public static DrivingPointsInfo parseDashboardInfo(String json) {
        return GroupManager.getGson().fromJson(json, DrivingPointsInfo.class);
    }

    /**
     * Needs mCardView, so it runs in createView only after the card view exists. Fleet status
     * comes from either the model configuration or the stored driver type, and is then forced off
     * for one specific program ID when the user has a dual profile. Fleet users have the points
     * layout hidden.
     */
    private void getBools() {
        SPService spService = SPService.getSPService(mActivity);
        isFleetUser = mModel.getConfiguration().isFleetUser() || spService.getDriverType().equals("FLEET_DRIVER");
        if ("TAWUNIYA_PL".equals(spService.getTelemProgramID())&&spService.getDualProfile()){
            isFleetUser=false;
        }
        enableTripDistanceLayout = mActivity.getResources().getBoolean(R.bool.enable_trip_distance_layout);
        mCardView.findViewById(R.id.dashboard_points_layout).setVisibility(isFleetUser ? View.GONE : View.VISIBLE);
        mShowMiles = mActivity.isMilesPreferred();
        isRoundDistanceEnable = mActivity.getResources().getBoolean(R.bool.isRoundDistanceEnable);
    }

    /**
     * Calendar numbers days from Sunday = 1 to Saturday = 7, so adding 8 - dayOfWeek always lands
     * on a Sunday strictly ahead. For example, Wednesday (4) adds 4 days, Saturday (7) adds 1, and
     * Sunday (1) adds 7, giving the following Sunday rather than today.
     */
    private String getNextSunday() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, -(today.get(Calendar.DAY_OF_WEEK) - WEEK) + 1);
        return ddMMyyyy.format(today.getTime());
    }

    /**
     * Requests the vitality driving dashboard for the current month, keyed by its first day in
     * yyyy-MM-dd form (the 17th of a month is sent as the 1st). The server's maximum score
     * replaces maxPointsValue, and the bar is split into a filled and a remaining segment.
     */
    private void getVitalityDrivingPoints() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1); // Set day to 1st of the month
        // subscribeOn moves the network call to the io scheduler; observeOn brings results to the
        // main thread, so the view updates in onNext run on the UI thread.
        VitalityDriveApi.getInstance().getVitalityDriveApiService().loadDrivingAppDashboard(new DrivingAppRequest(sdf.format(calendar.getTime())), mActivity.getString(R.string.driving_app)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<DrivingAppResponse>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(DrivingAppResponse drivingAppResponse) {

                drivingBehaviourValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, drivingAppResponse.getCurrDrivingBehaviourPts(), drivingAppResponse.getMaxDrivingBehaviourPts())));
                boosterPointsValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, drivingAppResponse.getCurrBoosterPts(), drivingAppResponse.getMaxBoosterPts())));

                maxPointsValue = drivingAppResponse.getMaxDrivingScore();
                // The weight sums equal the maximum score, so each child's weight reads directly
                // as points. With max 100 and a total of 40, the filled segment takes 40/100 of
                // the width and the remaining one 60/100.
                lineContainer.setWeightSum(maxPointsValue);
                valuesContainer.setWeightSum(maxPointsValue);
                maxValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, maxPointsValue)));
                drivingScoreValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, drivingAppResponse.getTotalDrivingScore(), maxPointsValue)));

                drivingPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, drivingAppResponse.getTotalDrivingScore()));

                otherPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, maxPointsValue - drivingAppResponse.getTotalDrivingScore()));
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns true only for a fleet user whose account summary is not loaded yet. In that case it
     * starts a summary pull and tells the caller to stop, because setVitalityDrive would otherwise
     * read fields of a missing summary.
     */
    private boolean isFleetUser() {
        if (isFleetUser) {
            if (mModel.getAccountManager().getUserSummary() == null) {
                mModel.getAccountManager().pullUserSummary(Delay.NONE, new QueuedNetworkCallback<UserSummaryResponse>() {
                    @Override
                    public void post(UserSummaryResponse response) {

                        // After the summary response, updateView reruns one second later on the
                        // handler with an empty info object. The fleet branch then takes its
                        // numbers from the summary, not from that object.
                        handler.postDelayed(() -> updateView(new DrivingPointsInfo(), null),
                                1000L);
                    }

                    @Override
                    public void deauthorized(UserSummaryResponse response) {

                    }

                    @Override
                    public void skipped() {
                        // A skipped pull is retried the same way as a completed one, so the card
                        // still redraws.
                        handler.postDelayed(() -> updateView(new DrivingPointsInfo(), null),
                                1000L);
                    }

                    @Override
                    public void enqueued() {

                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the non-fleet score and kilometre points through PreferencesHelper before the card is
     * redrawn.
     */
    private void saveResponseToPreferences(DrivingPointsInfo dashboard) {
        PreferencesHelper preferencesHelper = new PreferencesHelper();
        preferencesHelper.putScore(dashboard.score);
        preferencesHelper.putUserScoreKm(dashboard.user_score_km);
    }


    /**
     * Sets all bar segment weights against maxPointsValue, and sets the two label weights so the
     * min label ends at the mid point and the max label fills the rest. The booster segment gets
     * the "max" background when the total reaches or exceeds the maximum. The remaining segment
     * gets the "all" background when the total is zero, since max - 0 == max.
     */
    private void setLineColors(int sumOfPoints, float boosterPoints, float drivingPoints) {
        drivingPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, drivingPoints));
        if (sumOfPoints >= maxPointsValue) {
            boosterPointsLine.setBackgroundResource(R.drawable.end_points_max_background);

        }

        if (maxPointsValue - sumOfPoints == maxPointsValue) {
            otherPointsLine.setBackgroundResource(R.drawable.other_points_all_background);

        }
        boosterPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, boosterPoints));
        otherPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, maxPointsValue - sumOfPoints));
        minValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, midPointsValue));
        maxValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, maxPointsValue - midPointsValue));
    }

    /**
     * VITALITY_ACTIVE layout: the bar is scaled to midPointsValue and only the driving segment is
     * shown, filled by kilometre points. The booster area, the max label and the other two
     * segments are hidden.
     */
    private void setVitalityActive(DrivingPointsInfo dashboard) {
        drivingScoreValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, (int) dashboard.user_score_km, midPointsValue)));
        boosterContainer.setVisibility(View.INVISIBLE);
        maxValue.setVisibility(View.GONE);
        boosterPointsLine.setVisibility(View.GONE);
        otherPointsLine.setVisibility(View.GONE);
        lineContainer.setWeightSum(midPointsValue);
        valuesContainer.setWeightSum(midPointsValue);
        drivingPointsLine.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) dashboard.user_score_km));
        minValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, midPointsValue));
    }

    /**
     * Fleet branch of updateView. A fleet user's maximum, points, kilometres and trip count come
     * from the account summary, which isFleetUser() has ensured is loaded. The kilometre and trip
     * values fall back to 0 when tripMetrics is null. Non-fleet values come from the dashboard
     * object, where the total is score + max_score.
     */
    private void setVitalityDrive(DrivingPointsInfo dashboard) {
        maxPointsValue = isFleetUser ? mModel.getAccountManager().getUserSummary().maxScore : mActivity.getResources().getInteger(R.integer.max_driving_points);
        midPointsValue = mActivity.getResources().getInteger(R.integer.mid_driving_points);
        qualifyingTripsContainer.setVisibility(isFleetUser && mActivity.getResources().getBoolean(R.bool.hideQualifyingTripsForFleetUsers) ? View.GONE : View.VISIBLE);
        lineContainer.setWeightSum(maxPointsValue);
        valuesContainer.setWeightSum(maxPointsValue);
        maxValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, maxPointsValue)));
        drivingBehaviourValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, (int) dashboard.max_score, midPointsValue)));
        boosterPointsValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, dashboard.score, maxPointsValue - midPointsValue)));
        boosterPointsLine.setVisibility(isFleetUser ? View.GONE : View.VISIBLE);

        UserSummary userSummary = mModel.getAccountManager().getUserSummary();
        // Fleet users take their points from the user summary, negative scores count as zero
        float drivingPoints = isFleetUser ? (userSummary.score >= 0 ? userSummary.score : 0) : (float) dashboard.max_score;
        float boosterPoints = isFleetUser ? (userSummary.score >= 0 ? userSummary.score : 0) : dashboard.score;
        double kmPoints = isFleetUser ? (userSummary.tripMetrics != null ? userSummary.tripMetrics.userScoreKm : 0) : dashboard.user_score_km;
        // For fleet users the total is the clamped summary score alone, so the driving and booster
        // segments both take that score as their weight.
        int sumOfPoints = isFleetUser ? (int) boosterPoints : (int) (dashboard.score + dashboard.max_score);
        int qualifyingTripsCount = isFleetUser ? (userSummary.tripMetrics != null ? userSummary.tripMetrics.userScoreTrips : 0) : dashboard.user_score_trips;

        PreferencesHelper preferencesHelper = new PreferencesHelper();
        preferencesHelper.putScore(boosterPoints);
        preferencesHelper.putUserScoreKm(kmPoints);
        preferencesHelper.putMaxScore(60);
        if (enableTripDistanceLayout) {
            qualifyingTrips.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, qualifyingTripsCount)));
        }
        // Must run after maxPointsValue is set above, because the "out of" text and setLineColors
        // both read the new maximum.
        drivingScoreValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, sumOfPoints, maxPointsValue)));
        setLineColors(sumOfPoints, boosterPoints, drivingPoints);

        String txtDistance = ProcessedTripSummaryUtil.formatDistance(mActivity.getString(R.string.noGPSfound), kmPoints,
                mShowMiles, mFloatDistanceFormat, isRoundDistanceEnable, mActivity.getString(R.string.one_mile), mActivity.getString(R.string.one_km), mActivity.getString(R.string.zero_miles),
                mActivity.getString(R.string.zero_km));
        distanceDriven.setText(txtDistance);
    }

    /**
     * Binds the views, applies the configuration flags and fills in the default limits before any
     * data arrives. The reset message is shown only for fleet users when the reset feature flag is
     * on, and names the next Sunday from getNextSunday.
     */
    @Override
    public View createView() {
        super.createView();
        View root = getCardView();
        drivingBehaviourValue = (TextView) root.findViewById(R.id.driving_behaviour_value);
        boosterPointsValue = (TextView) root.findViewById(R.id.booster_points_value);
        drivingScoreValue = (TextView) root.findViewById(R.id.driving_score_value);
        TextView date = (TextView) root.findViewById(R.id.date_title);
        minValue = (TextView) root.findViewById(R.id.min_value);
        maxValue = (TextView) root.findViewById(R.id.max_value);
        drivingPointsLine = root.findViewById(R.id.driving_point_sum);
        boosterPointsLine = root.findViewById(R.id.booster_point_sum);
        otherPointsLine = root.findViewById(R.id.other_sum);
        lineContainer = (LinearLayout) root.findViewById(R.id.line_container);
        valuesContainer = (LinearLayout) root.findViewById(R.id.values_layout);
        boosterContainer = (LinearLayout) root.findViewById(R.id.booster_layout);
        distanceDriven = (TextView) root.findViewById(R.id.distance_driven);
        qualifyingTrips = (TextView) root.findViewById(R.id.qualifying_trips);
        qualifyingTripsContainer = (LinearLayout) root.findViewById(R.id.qualifying_trips_view);

        // Runs after the views are bound and before the trip-distance layout check below, because
        // that check reads enableTripDistanceLayout set here.
        getBools();

        // The month title and the trip-distance layout exclude each other: when the trip-distance
        // layout is enabled, the date is hidden.
        date.setText(DateFormat.format("MMM yyyy", new Date()));
        mFloatDistanceFormat = CommonUtils.getFloatDistanceFormat(mActivity);
        mCardView.findViewById(R.id.trips_distance_layout).setVisibility(enableTripDistanceLayout ? View.VISIBLE : View.GONE);
        date.setVisibility(enableTripDistanceLayout ? View.GONE : View.VISIBLE);

        maxPointsValue = mActivity.getResources().getInteger(R.integer.max_driving_points);
        midPointsValue = mActivity.getResources().getInteger(R.integer.mid_driving_points);
        maxValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, maxPointsValue)));

        if (isFleetUser && mActivity.getResources().getBoolean(R.bool.isDrivingScoreResetFleetEnable)) {
            TextView drivingScoreReset = (TextView) root.findViewById(R.id.driving_score_reset);
            drivingScoreReset.setText(mActivity.getString(R.string.driving_score_reset_message, getNextSunday()));
            drivingScoreReset.setVisibility(View.VISIBLE);
        }

        return root;
    }

    /**
     * Fetches the driver's points for the current user ID through PassThruRequester and forwards
     * each parsed result to updateView with a null customer type. An earlier subscription that is
     * still active is disposed first, so only the latest response updates the card. Errors are
     * dropped, leaving the previous values on screen.
     */
    public void getDashboardInfo() {
        UserManager userManager = UserManager.get(mActivity);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        new PassThruRequester(DwApplication.getApplication()).get(mActivity.getString(R.string.di_driver_points_url, String.valueOf(userManager.getUserID())), (java.util.Map<String, String>) null, (java.util.Map<String, String>) null, false).subscribeOn(Schedulers.io())
                .map(DrivingPointsCardManager::parseDashboardInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DrivingPointsInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that a later getDashboardInfo call or onDashboardPaused can cancel
                // this request.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(DrivingPointsInfo dashboard) {
                updateView(dashboard, null);
            }
        });
    }

    @Override
    public void onDashboardPaused() {
        super.onDashboardPaused();
        // Cancels the pending points request so no result reaches a paused card.
        disposable.dispose();
    }

    @Override
    public void onDashboardResumed() {
        // Each resume starts a fresh fetch, replacing any earlier one.
        super.onDashboardResumed();
        getDashboardInfo();
    }

    /**
     * The first two labels are written before the fleet check, so they are filled even while a
     * fleet summary is being pulled. Non-fleet users save the response, optionally show distance
     * and trips, then start the vitality request. Fleet users treat a null type like
     * VITALITYDRIVE, and with null also overwrite the distance with user_score_km.
     */
    public void updateView(final DrivingPointsInfo dashboard, CustomerType vitalityType) {
        drivingBehaviourValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, (int) dashboard.user_score_km, midPointsValue)));
        boosterPointsValue.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.out_of, dashboard.score, maxPointsValue - midPointsValue)));
        // isFleetUser() here is the method, not the field. It returns early only when a fleet
        // summary is missing, and in that case updateView is rerun later.
        if (isFleetUser()) return;
        saveResponseToPreferences(dashboard);
        if (enableTripDistanceLayout) {
            String txtDistance = ProcessedTripSummaryUtil.formatDistance(mActivity.getString(R.string.noGPSfound), dashboard.distance_km,
                    mShowMiles, mFloatDistanceFormat, isRoundDistanceEnable, mActivity.getString(R.string.one_mile), mActivity.getString(R.string.one_km), mActivity.getString(R.string.zero_miles),
                    mActivity.getString(R.string.zero_km));
            distanceDriven.setText(txtDistance);
            qualifyingTrips.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, dashboard.user_score_trips)));
        }
        if (!isFleetUser) {
            getVitalityDrivingPoints();
        } else {
            if (vitalityType == CustomerType.VITALITYDRIVE || vitalityType == null) {
                setVitalityDrive(dashboard);
            } else if (vitalityType == CustomerType.VITALITY_ACTIVE) {
                setVitalityActive(dashboard);
            }

            if (vitalityType == null) {
                String txtDistance = ProcessedTripSummaryUtil.formatDistance(mActivity.getString(R.string.noGPSfound), dashboard.user_score_km,
                        mShowMiles, mFloatDistanceFormat, isRoundDistanceEnable, mActivity.getString(R.string.one_mile), mActivity.getString(R.string.one_km), mActivity.getString(R.string.zero_miles),
                        mActivity.getString(R.string.zero_km));
                distanceDriven.setText(txtDistance);
            }
        }
    }

    /**
     * Refreshes only the non-fleet vitality bar. Fleet users get nothing here beyond the possible
     * summary pull inside isFleetUser().
     */
    public void updateViewVitality() {
        if (isFleetUser()) return;
        if (!isFleetUser) {
            getVitalityDrivingPoints();
        }
    }
}
