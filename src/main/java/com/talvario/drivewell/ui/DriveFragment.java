/*
 * Shows a driving-program dashboard: the current status tier and points, whether the online
 * questionnaires are done, and a list of weekly points. onCreate creates the CompositeDisposable
 * that every request subscription is added to, and onDestroy disposes it. onViewCreated binds the
 * views, loads the questionnaires, and uses the stored driver type to pick one adapter and the
 * matching points request; onActivityCreated then starts the dashboard request. Each request runs
 * on the io scheduler and fills views on the main thread. A failed dashboard request swaps in a
 * NoInternetConnectionFragment, and its retry() callback reruns every load.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.WeeklyDriverScoresAdapter;
import com.talvario.drivewell.adapters.WeeklyDriverScoresPlanHolderAdapter;
import com.talvario.drivewell.api.model.DrivePointsResponse;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.model.WeeklyDriverScore;
import com.talvario.drivewell.api.request.DrivingAppRequest;
import com.talvario.drivewell.api.response.DrivingAppResponse;
import com.talvario.drivewell.api.response.WeeklyDriverScoreResponse;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriveFragment extends DwFragment implements NoInternetConnectionFragment.RetryListener {

    public static final String TAG = "DriveFragment";
    /**
     * Tier codes compared with the program status codes in DrivingAppResponse; checkStatus and
     * setTransparentCarData treat 1 to 4 as the valid range.
     */
    private static final int BRONZE = 1;
    private static final int SILVER = 2;
    private static final int GOLD = 3;
    private static final int PLATINUM = 4;
    private TextView status;
    private TextView points;
    private FrameLayout infoLayout;
    private ImageView statusImage;
    private ImageView statusTransparentImage;
    private TextView drivingAppMessage;
    private TextView onlineAssessmentsMessageView;
    private TextView onlineAssessmentsSubtitleView;
    private View pointsLayout;

    /**
     * Both products stay inside int range before widening, because a week is 604,800,000 ms. They
     * are used to step back through weekly score cycles.
     */
    private static final long day = 24 * 60 * 60 * 1000;
    private static final long week = 7 * 24 * 60 * 60 * 1000;

    /**
     * The format is built with a fixed locale, so the request date always uses ASCII digits.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private RecyclerView additionalDriversRecyclerView;
    private WeeklyDriverScoresAdapter weeklyDriverScoresAdapter;
    private WeeklyDriverScoresPlanHolderAdapter weeklyDriverScoresPlanHolderAdapter;
    /**
     * Holds every request subscription so that onDestroy can cancel them together. It is null
     * after onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    public static DriveFragment newInstance() {
        return new DriveFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDrivingApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // It is created here because the loads in onViewCreated and onActivityCreated add their
        // subscriptions to it, and both run after onCreate.
        compositeDisposable = new CompositeDisposable();

        mLayoutResId  = R.layout.fragment_drive;
        mTitleResId   = R.string.tawuniya_drive;
        mScreen       = AppAnalyticsScreenCustom.TAWUNIYA_DRIVE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops any in-flight request from delivering callbacks that would touch this
        // fragment's views after it is destroyed.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusImage      = mFragmentView.findViewById(R.id.status_image);
        statusTransparentImage      = mFragmentView.findViewById(R.id.status_transparent_image);
        drivingAppMessage        = mFragmentView.findViewById(R.id.driving_app_message);
        status           = mFragmentView.findViewById(R.id.status);
        points           = mFragmentView.findViewById(R.id.points);
        infoLayout           = mFragmentView.findViewById(R.id.info_layout);
        onlineAssessmentsMessageView = mFragmentView.findViewById(R.id.online_assessments_message);
        onlineAssessmentsSubtitleView = mFragmentView.findViewById(R.id.online_assessments_subtitle);
        pointsLayout = mFragmentView.findViewById(R.id.points_rv_layout);

        mFragmentView.findViewById(R.id.view_online_assessments).setOnClickListener(this::onOpenOnlineAssessments);
        // Only this driver type shows the points blurb. The same check at the bottom of this
        // method and in retry() chooses the points source.
        if(spService.getDriverType().equals("PLANHOLDER_AND_PRIMARY_DRIVER")){
            mFragmentView.findViewById(R.id.points_blurb).setVisibility(View.VISIBLE);
        }else {
            mFragmentView.findViewById(R.id.points_blurb).setVisibility(View.GONE);
        }

        loadOnlineAssessments();

        // Each branch pairs an adapter with the request that fills it: the plan holder adapter
        // with points history, and the weekly adapter with weekly scores. The adapter that is not
        // created stays null, so the pairs must not be mixed.
        if(spService.getDriverType().equals("PLANHOLDER_AND_PRIMARY_DRIVER")){
            setWeeklyAdapterForPH_PD();
            loadDrivingHistoryPoints();
        } else {
            setWeeklyAdapter();
            loadWeeklyScores();
        }
    }

    /**
     * Returns true only when 1 <= current code < program code <= 4. For example, program 3 with
     * current 2 gives true, program 2 with current 2 gives false, and any program code outside 1
     * to 4 gives false.
     */
    private boolean checkStatus(DrivingAppResponse res) {
        if (res.getCurrentProgramStatusCd() > 0 && res.getCurrentProgramStatusCd() <= 4) {
            if (res.getProgramStatusCd() == 1) {
                return false;
            }
            if (res.getProgramStatusCd() == 2) {
                return res.getCurrentProgramStatusCd() == 1;
            }
            if (res.getProgramStatusCd() == 3) {
                return res.getCurrentProgramStatusCd() == 1 || res.getCurrentProgramStatusCd() == 2;
            }
            if (res.getProgramStatusCd() == 4) {
                return res.getCurrentProgramStatusCd() == 1 || res.getCurrentProgramStatusCd() == 2 || res.getCurrentProgramStatusCd() == 3;
            }
        }
        return false;
    }

    /**
     * Splits the usable width into four equal columns, one per tier, and centres the transparent
     * car image on the column for the current tier. Dimension values come from getDimension and
     * are therefore pixels. paddingInDp is reused as the column width, and imagePaddingInDp holds
     * the car image width.
     */
    private void setTransparentCarData(int status) {
        statusTransparentImage.setVisibility(View.VISIBLE);
        int parentWidthInPx = getResources().getDisplayMetrics().widthPixels;
        int paddingInDp = (int)getResources().getDimension(R.dimen.normal_dimen);
        int itemPaddingInDp = (int)getResources().getDimension(R.dimen.small_dimen);
        int imagePaddingInDp = (int)getResources().getDimension(R.dimen.car_image_width);
        // The small_dimen item padding applies on both the start and the end, so it is counted
        // twice.
        itemPaddingInDp *= 2; // count from start and end

        int availableWidth = parentWidthInPx - paddingInDp * 2 - itemPaddingInDp;
        paddingInDp = availableWidth / 4; //evenly
        int currentStatusWidth = paddingInDp;
        int max = 1;
        // Any code other than SILVER or GOLD keeps max at 1, which is the first column.
        // checkStatus only allows current codes below the program code, so PLATINUM never reaches
        // here as the current code.
        switch (status) {
            case SILVER:
                max = 2;
                break;
            case GOLD:
                max = 3;
                break;
        }
        int statusWidth = currentStatusWidth * max;
        // statusWidth * (2max - 1) / (2max) equals the column width times (max - 0.5), which is
        // the centre of column max. For example, width 1080 px, normal_dimen 48 and small_dimen 16
        // give 952 px available and 238 px columns. SILVER then gives 476 * 3 / 4 = 357, minus
        // half the image width.
        int startMargin = statusWidth * (max * 2 - 1) / (max * 2) - imagePaddingInDp/2;
        // The cast requires the image's parent to be a FrameLayout in the layout; any other parent
        // would throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)statusTransparentImage.getLayoutParams();
        lp.leftMargin = startMargin;
        statusTransparentImage.setLayoutParams(lp);
    }

    /**
     * This fallback is used when the response has no status description. It fills the same message
     * resource that fillDashboard uses, but with the fixed arguments 300 and the silver status
     * name, and it hides the car image.
     */
    private void setDefaultData() {
        status.setText(R.string.status_bronze);
        points.setText("-");
        statusImage.setImageResource(R.drawable.status_bronze);
        statusTransparentImage.setVisibility(View.GONE);
        drivingAppMessage.setText(CommonUtils.replaceArabicDigits(getString(R.string.driving_app_message,
                300, getString(R.string.status_silver))));
        infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_blue);
    }

    private void fillDashboard(DrivingAppResponse res) {

        // The views are looked up again from mFragmentView so the fields refer to the views in the
        // current layout before they are written.
        statusImage      = mFragmentView.findViewById(R.id.status_image);
        statusTransparentImage      = mFragmentView.findViewById(R.id.status_transparent_image);
        drivingAppMessage        = mFragmentView.findViewById(R.id.driving_app_message);
        status           = mFragmentView.findViewById(R.id.status);
        points           = mFragmentView.findViewById(R.id.points);
        infoLayout           = mFragmentView.findViewById(R.id.info_layout);

        // The car image is placed only when checkStatus allows it; otherwise it is hidden, so an
        // earlier position never lingers.
        boolean withStatus = checkStatus(res);
        if (withStatus) {
            setTransparentCarData(res.getCurrentProgramStatusCd());
        } else {
            statusTransparentImage.setVisibility(View.GONE);
        }

        // An empty description means the response carries no usable status, so the defaults are
        // shown. Otherwise a server-provided blurb takes precedence over the locally formatted
        // message.
        if (!TextUtils.isEmpty(res.getProgramStatusDescr())) {
            final String programStatusBlurb = res.getProgramStatusBlurb();
            if (!TextUtils.isEmpty(programStatusBlurb)) {
                drivingAppMessage.setText(programStatusBlurb);
            } else {
                drivingAppMessage.setText(CommonUtils.replaceArabicDigits(getString(R.string.driving_app_message,
                        res.getPointsToNextStatus(), res.getNextStatusDescr())));
            }
            status.setText(res.getProgramStatusDescr());
            // The points number goes through CommonUtils.replaceArabicDigits, like the other
            // formatted numbers on this screen.
            points.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, res.getCurrVitaDrivePts())));
            // A code outside 1 to 4 matches no case and leaves the image and background from
            // earlier data or the layout unchanged.
            switch (res.getProgramStatusCd()) {
                case BRONZE:
                    statusImage.setImageResource(R.drawable.status_bronze);
                    infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_bronze);
                    break;
                case SILVER:
                    statusImage.setImageResource(R.drawable.status_silver);
                    infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_silver);
                    break;
                case GOLD:
                    statusImage.setImageResource(R.drawable.status_gold);
                    infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_gold);
                    break;
                case PLATINUM:
                    statusImage.setImageResource(R.drawable.status_platinum);
                    infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_platinum);
                    break;
            }
        } else {
            setDefaultData();
        }

        // This is reached only on the fillDashboard path, so the phone-only section is set up only
        // after a dashboard response arrives.
        initPhoneOnlyLayout();
    }

    // show the phone-only layout for users without a tag
    private void initPhoneOnlyLayout() {
        // For tag users the method returns early and never changes the section's visibility. It is
        // only ever made visible here, never hidden again.
        boolean isTagUser = mModel.getAccountManager().isTagUser();
        if (isTagUser) {
            return;
        }
        mFragmentView.findViewById(R.id.phoneOnlyLayout).setVisibility(View.VISIBLE);
        mFragmentView.findViewById(R.id.orderSensors).setOnClickListener(this::onOrderSensorsClicked);
    }


    /**
     * Navigation goes through mActivity.showFragment with a fragment name string, so that string
     * must match the name showFragment expects.
     */
    public void onOrderSensorsClicked(View v) {
        mActivity.showFragment("OrderSensorsFragment");
    }

    public void onOpenOnlineAssessments(View view) {
        mActivity.showFragment("OnlineAssessmentsFragment");
    }

    /**
     * The request date is the first day of the current month formatted as yyyy-MM-dd, so any day
     * in a month produces the same request.
     */
    private void loadDrivingApp() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date());
        cl.set(Calendar.DAY_OF_MONTH, 1);

        DrivingAppRequest drivingAppRequest = new DrivingAppRequest(sdf.format(cl.getTime()));

        // subscribeOn moves the network call to the io scheduler. observeOn delivers every
        // callback on the main thread, which the view updates below require.
        vitalityDriveApiService.loadDrivingAppDashboard(drivingAppRequest, getString(R.string.driving_app))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<DrivingAppResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the subscription to compositeDisposable lets onDestroy cancel
                        // this request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DrivingAppResponse drivingAppResponse) {
                        if (drivingAppResponse != null) {
                            fillDashboard(drivingAppResponse);
                        } else {
                            setDefaultData();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        childFragmentManager.beginTransaction()
                                .replace(R.id.tawuniya_drive_container,
                                        NoInternetConnectionFragment.newInstance(R.drawable.icn_loading_rewards_error),
                                        "NoInternetConnectionFragment")
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * A failure is only printed, so the assessment views keep whatever text they already had.
     */
    private void loadOnlineAssessments() {
        compositeDisposable.add(vitalityDriveApiService
            .getQuestionnaires()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
                .subscribe(questionnaires -> fillQuestionnaires(questionnaires),
                                        Throwable::printStackTrace));
    }

    /**
     * allCompleted starts true, so a null or empty list counts as all completed, with month left
     * as "". month takes the body of the last completed questionnaire in list order. For example,
     * a completed item followed by an incomplete one gives the outstanding texts.
     */
    void fillQuestionnaires(List<Questionnaire> list) {
        boolean allCompleted = true;
        String month = "";
        if (list != null && list.size() > 0) {
            for (Questionnaire questionnaire : list) {
                if (!questionnaire.completed) {
                    allCompleted = false;
                } else {
                    month = questionnaire.body;
                }
            }
        }

        if (allCompleted) {
            onlineAssessmentsSubtitleView.setText(DwApplication.getApplication().getLocalizedContext().getString(R.string.completed_assessments));
            onlineAssessmentsMessageView.setText(CommonUtils.replaceArabicDigits(DwApplication.getApplication().getLocalizedContext().getString(
                            R.string.completed_assessments_message, month)));
        } else {
            onlineAssessmentsSubtitleView.setText(DwApplication.getApplication().getLocalizedContext().getString(R.string.outstanding_assessments));
            onlineAssessmentsMessageView.setText(DwApplication.getApplication().getLocalizedContext().getString(R.string.online_assessments_text));
        }
    }

    /**
     * The progress bar is shown and the empty view hidden as soon as the subscription starts.
     * Which of pointsLayout or the empty view ends up visible depends on the result.
     */
    private void loadWeeklyScores() {
        final ProgressBar progressBar = mFragmentView.findViewById(R.id.points_progress);
        final View emptyTextView = mFragmentView.findViewById(R.id.empty_points);
        vitalityDriveApiService.loadWeeklyDriverScores(
                getString(R.string.load_weekly_points))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<WeeklyDriverScoreResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        emptyTextView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(@NonNull WeeklyDriverScoreResponse weeklyDriverScoreResponse) {
                        if (weeklyDriverScoreResponse.result != null && weeklyDriverScoreResponse.result.size() > 0) {
                            // The result is copied into a new ArrayList so that sorting and gap
                            // filling never reorder the response's own list.
                            weeklyDriverScoresAdapter.setWeeklyDriverScores(
                                    getWeeklyDriverScore(new ArrayList<>(weeklyDriverScoreResponse.result)));
                            pointsLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty result shows the empty view but leaves pointsLayout at its
                            // previous visibility.
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        emptyTextView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // An error hides the list entirely, unlike an empty result.
                        pointsLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Builds an empty placeholder week for the period between lastDate minus 7 days and lastDate
     * minus 1 day. It returns null when nextDate is not before lastDate.
     */
    private WeeklyDriverScore getItem(@NonNull Date lastDate, @NonNull Date nextDate) {
        if (nextDate.before(lastDate)) {
            WeeklyDriverScore weeklyDriverScore = new WeeklyDriverScore();
            weeklyDriverScore.cycleEndDate = new Date(lastDate.getTime() - day);
            weeklyDriverScore.cycleStartDate = new Date(lastDate.getTime() - week);
            return weeklyDriverScore;
        }
        return null;
    }

    // sorts the scores newest first and fills the gaps between them with empty weeks
    private ArrayList<WeeklyDriverScore> getWeeklyDriverScore(@NonNull ArrayList<WeeklyDriverScore> list) {
        // A single score is returned as it is, so no gap weeks are added before it. An empty list
        // skips the loop and comes back empty.
        if (list.size() == 1) {
            return list;
        }
        // The list is sorted newest first by cycle start date, which the gap walk below relies on.
        Collections.sort(list, (weeklyDriverScore, t1) -> compareCycleStartDatesDesc(weeklyDriverScore, t1));
        ArrayList<WeeklyDriverScore> listWithMissing = new ArrayList<>();

        // Starting at -1 makes the first pass measure the gap from the current time to the newest
        // score. The break at size - 1 keeps list.get(i + 1) in range.
        for (int i = -1; i < list.size(); i++) {
            if (i == list.size() - 1) {
                break;
            }
            final Date lastDate;
            if (i == -1) {
                lastDate = new Date();
            } else {
                lastDate = list.get(i).cycleStartDate;
            }
            WeeklyDriverScore item = list.get(i + 1);
            Date dt = item.cycleEndDate;
            Date start = lastDate;
            // One placeholder is added per full week while stepping back from lastDate still stays
            // after the next score's end. For example, if the next score ends 15 days before
            // lastDate, the loop adds weeks ending 1 and 8 days before lastDate, then stops at 21
            // > 15. A score ending 1 day before lastDate needs no placeholder.
            while (start.getTime() - week > dt.getTime()) {
                WeeklyDriverScore wds = getItem(start, dt);
                start = new Date(start.getTime() - week);
                if (wds != null) {
                    listWithMissing.add(wds);
                }
            }

            // The real score follows its placeholders, so the output stays newest first.
            listWithMissing.add(item);
        }

        return listWithMissing;
    }

    /**
     * The comparison is reversed (rhs before lhs) to give descending order. A null cycleStartDate
     * would throw here.
     */
    static int compareCycleStartDatesDesc(WeeklyDriverScore lhs, WeeklyDriverScore rhs) {
        return rhs.cycleStartDate.compareTo(lhs.cycleStartDate);
    }

    /**
     * This is used only for the plan-holder driver type. It shares points_rv with
     * setWeeklyAdapter, and each call adds another divider decoration.
     */
    private void setWeeklyAdapterForPH_PD(){
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        additionalDriversRecyclerView = mFragmentView.findViewById(R.id.points_rv);
        additionalDriversRecyclerView.addItemDecoration(dividerItemDecoration);
        weeklyDriverScoresPlanHolderAdapter = new WeeklyDriverScoresPlanHolderAdapter();
        additionalDriversRecyclerView.setAdapter(weeklyDriverScoresPlanHolderAdapter);
    }
    /**
     * This is used for every other driver type, and weeklyDriverScoresAdapter exists only after it
     * runs.
     */
    private void setWeeklyAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        additionalDriversRecyclerView = mFragmentView.findViewById(R.id.points_rv);
        additionalDriversRecyclerView.addItemDecoration(dividerItemDecoration);
        weeklyDriverScoresAdapter = new WeeklyDriverScoresAdapter();
        additionalDriversRecyclerView.setAdapter(weeklyDriverScoresAdapter);
    }


    /**
     * Unlike loadWeeklyScores, this does not show the progress bar or hide the empty view on
     * subscribe, and it uses INVISIBLE rather than GONE. An error leaves the list and the empty
     * view unchanged.
     */
    public void loadDrivingHistoryPoints() {
        final ProgressBar progressBar = mFragmentView.findViewById(R.id.points_progress);
        final View emptyTextView = mFragmentView.findViewById(R.id.empty_points);
        vitalityDriveApiService.getPointsHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<DrivePointsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DrivePointsResponse drivePointsResponse) {
                        // A non-empty weeks list goes straight to the plan holder adapter, without
                        // the sorting or gap filling applied to weekly scores.
                        if (drivePointsResponse.getWeeks().size() > 0) {
                            weeklyDriverScoresPlanHolderAdapter.setWeeklyDriverScores
                                    (drivePointsResponse.getWeeks());
                            pointsLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void retry() {
        // Retry reloads the points source that matches the driver type.
        // weeklyDriverScoresAdapter is only created in setWeeklyAdapter.
        removeLoadingErrorFragment();
        // The questionnaires are reloaded as well, because their earlier failure would have been
        // only printed.
        loadOnlineAssessments();
        if(spService.getDriverType().equals("PLANHOLDER_AND_PRIMARY_DRIVER")){
            loadDrivingHistoryPoints();
        } else {
            loadWeeklyScores();
        }
        // The dashboard is reloaded here because onActivityCreated does not run again after a
        // retry.
        loadDrivingApp();
    }

}
