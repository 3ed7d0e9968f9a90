/*
 * Shows the driver's program dashboard: status name, points, badge and background, a progress
 * message, and a list of weekly scores. After the view exists, loadData starts two independent
 * requests on the IO scheduler, and their results arrive on the main thread. The dashboard
 * response goes through fillDashboard, which picks texts and images and, when the current status
 * is below the program status, positions a transparent car over that status's segment. A failed
 * dashboard request swaps in a NoInternetConnectionFragment whose retry reruns both requests. All
 * subscriptions share one CompositeDisposable, created in onCreate and disposed in onDestroy.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.adapters.WeeklyDriverScoresPlanHolderAdapter;
import com.talvario.drivewell.api.model.DrivePointsResponse;
import com.talvario.drivewell.api.request.DrivingAppRequest;
import com.talvario.drivewell.api.response.DrivingAppResponse;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DriveFragmentPlanHolder extends DwFragment implements NoInternetConnectionFragment.RetryListener  {

    public static final String TAG = "DriveFragmentPlanHolder";

    /**
     * Status codes are compared against the response's program and current codes; checkStatus and
     * setTransparentCarData rely on their numeric order from 1 to 4.
     */
    private static final int BRONZE = 1;
    private static final int SILVER = 2;
    private static final int GOLD = 3;
    private static final int PLATINUM = 4;

    private ImageView statusImage;
    private ImageView statusTransparentImage;
    private TextView drivingAppMessage;
    private TextView status;
    private TextView points;
    private FrameLayout infoLayout;
    private RecyclerView additionalDriversRecyclerView;
    /**
     * Holds every request subscription so that onDestroy can cancel them all together.
     */
    private CompositeDisposable compositeDisposable;
    private WeeklyDriverScoresPlanHolderAdapter weeklyDriverScoresPlanHolderAdapter;
    /**
     * Locale.US keeps the request date in ASCII digits whatever the device locale is.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // The transparent car is shown when the current status is below the program status
    private boolean checkStatus(DrivingAppResponse drivingAppResponse) {
        // A current code outside 1 to 4 shows no car. Inside that range, each branch amounts to
        // current < program: program GOLD (3) with current SILVER (2) gives true, and program
        // SILVER with current GOLD gives false. A program code outside 1 to 4 falls through to
        // false.
        if ((drivingAppResponse.getCurrentProgramStatusCd() > 0) && (drivingAppResponse.getCurrentProgramStatusCd() <= PLATINUM)) {
            if (drivingAppResponse.getProgramStatusCd() == BRONZE) {
                return false;
            }
            if (drivingAppResponse.getProgramStatusCd() == SILVER) {
                return drivingAppResponse.getCurrentProgramStatusCd() == BRONZE;
            }
            if (drivingAppResponse.getProgramStatusCd() == GOLD) {
                return drivingAppResponse.getCurrentProgramStatusCd() == BRONZE || drivingAppResponse.getCurrentProgramStatusCd() == SILVER;
            }
            if (drivingAppResponse.getProgramStatusCd() == PLATINUM) {
                return drivingAppResponse.getCurrentProgramStatusCd() == BRONZE || drivingAppResponse.getCurrentProgramStatusCd() == SILVER || drivingAppResponse.getCurrentProgramStatusCd() == GOLD;
            }
        }
        return false;
    }

    /**
     * Looks the views up again, and here it also finds the transparent image, which onViewCreated
     * does not look up.
     */
    private void fillDashboard(DrivingAppResponse driveAppResponse) {
        statusImage = mFragmentView.findViewById(R.id.status_image);
        statusTransparentImage = mFragmentView.findViewById(R.id.status_transparent_image);
        drivingAppMessage = mFragmentView.findViewById(R.id.driving_app_message);
        status = mFragmentView.findViewById(R.id.status);
        points = mFragmentView.findViewById(R.id.points);
        infoLayout = mFragmentView.findViewById(R.id.info_layout);
        boolean isTransparentCarStatusVisible = checkStatus(driveAppResponse);

        if (isTransparentCarStatusVisible) {
            setTransparentCarData(driveAppResponse.getCurrentProgramStatusCd());
        } else {
            statusTransparentImage.setVisibility(View.GONE);
        }

        // An empty status description sends the whole dashboard to setDefaultData. Otherwise the
        // server blurb is used, and the formatted next-status message serves only as its fallback.
        if (!TextUtils.isEmpty(driveAppResponse.getProgramStatusDescr())) {
            String message = driveAppResponse.getProgramStatusBlurb();
            if (!TextUtils.isEmpty(message)) {
                this.drivingAppMessage.setText(message);
            } else {
                this.drivingAppMessage.setText(CommonUtils.replaceArabicDigits(getString(R.string.driving_app_message, driveAppResponse.getPointsToNextStatus(), driveAppResponse.getNextStatusDescr())));
            }
            status.setText(driveAppResponse.getProgramStatusDescr());
            points.setText(CommonUtils.replaceArabicDigits(mActivity.getString(R.string.number, driveAppResponse.getCurrVitaDrivePts())));
            // A code outside 1 to 4 matches no case, so the badge and background stay as they
            // were.
            switch (driveAppResponse.getProgramStatusCd()) {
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
                    // For PLATINUM, the fixed platinum message replaces whichever message was set
                    // above.
                    drivingAppMessage.setText(R.string.status_message_platinum);
                    break;
            }
        } else {
            setDefaultData();
        }
        // Runs on both branches, so the phone-only block is set up on every fillDashboard call.
        initPhoneOnlyLayout();
    }

    /**
     * When the account manager's isTagUser is true, the phone-only block keeps its layout state.
     * Otherwise it is shown and given an order-sensors click handler.
     */
    private void initPhoneOnlyLayout() {
        if (mModel.getAccountManager().isTagUser()) {
            return;
        }
        mFragmentView.findViewById(R.id.phoneOnlyLayout).setVisibility(View.VISIBLE);
        // The listener receives this fragment and the code 6; what the code selects is decided
        // inside FragmentSwitchClickListener.
        mFragmentView.findViewById(R.id.orderSensors).setOnClickListener(new FragmentSwitchClickListener(6, this));
    }

    private void openOrderSensors(View view) {
        mActivity.showFragment("OrderSensorsFragment");
    }

    private void loadDrivingApp() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        // Setting day 1 makes every call within the same month send the same date string.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        String mesearnedDt = sdf.format(currentDate.getTime());


        // observeOn delivers the callbacks on the main thread so they can touch views, and
        // subscribeOn runs the request on the IO scheduler; the order of the two calls does not
        // change this.
        vitalityDriveApiService.loadDrivingAppDashboard(new DrivingAppRequest(mesearnedDt), getString(R.string.driving_app))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DrivingAppResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can dispose the request if it is still
                        // running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DrivingAppResponse responseData) {
                        if (responseData != null) {
                            fillDashboard(responseData);
                        } else {
                            setDefaultData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The child fragment manager puts the error screen inside this fragment's
                        // own container. commitAllowingStateLoss lets the replace go through even
                        // after the state has been saved, where commit would throw.
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        transaction.replace(R.id.tawuniya_drive_container, NoInternetConnectionFragment.newInstance(R.drawable.icn_loading_rewards_error), "NoInternetConnectionFragment");
                        transaction.commitAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {
                        // The info block is made visible only on successful completion; after an
                        // error it keeps its layout visibility.
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    public static DriveFragmentPlanHolder newInstance() {
        return new DriveFragmentPlanHolder();
    }
    /**
     * This bronze placeholder is used when there is no response or no status description: a dash
     * for points, no car, a fixed message built from 300 and the silver name, and the blue
     * background.
     */
    private void setDefaultData() {
        status.setText(R.string.status_bronze);
        points.setText("-");
        statusImage.setImageResource(R.drawable.status_bronze);
        statusTransparentImage.setVisibility(View.GONE);
        drivingAppMessage.setText(CommonUtils
                .replaceArabicDigits(getString(R.string.driving_app_message,
                        300,
                        getString(R.string.status_silver))
                )
        );
        infoLayout.setBackgroundResource(R.drawable.driving_status_points_background_blue);
    }

    // Places the transparent car over the segment of the current status
    private void setTransparentCarData(int currentProgramStatusCd) {
        statusTransparentImage.setVisibility(View.VISIBLE);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int horizontalNormalDimenMargin = (int) getResources().getDimension(R.dimen.normal_dimen);
        int smallHorizontalMargin = (int) getResources().getDimension(R.dimen.small_dimen);
        int carImageWidth = (int) getResources().getDimension(R.dimen.car_image_width);
        int availableScreenWidth = screenWidth - horizontalNormalDimenMargin * 2 - smallHorizontalMargin * 2;
        int segmentWidth = availableScreenWidth / 4;


        // Only SILVER and GOLD keep their code; BRONZE and any other code use segment 1.
        // checkStatus passes only codes below the program status, so PLATINUM never arrives here
        // from fillDashboard.
        int mathematicalStatus;
        switch (currentProgramStatusCd) {
            case SILVER:
                mathematicalStatus = SILVER;
                break;
            case GOLD:
                mathematicalStatus = GOLD;
                break;
            default:
                mathematicalStatus = 1;
        }
        // The integer maths, evaluated left to right, gives about (2m - 1) / 2 segments, the
        // centre of segment m, minus half the car width. Example: a width of 1080 with margins 32
        // and 16 gives 984 available and 246 per segment. For SILVER, m = 2, so 3 * 492 / 4 = 369,
        // and a 100-pixel car gives a left margin of 319.
        int leftMargin = ((mathematicalStatus * 2) - 1) * (segmentWidth * mathematicalStatus) / (mathematicalStatus * 2) - carImageWidth / 2;
        // The cast needs the image's parent to be a FrameLayout. The params are set back so that
        // the view lays out again.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusTransparentImage.getLayoutParams();
        params.leftMargin = leftMargin;
        statusTransparentImage.setLayoutParams(params);
    }

    /**
     * Adds vertical dividers and an empty adapter, which loadDrivingHistoryPoints fills later.
     */
    private void setWeeklyAdapter() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        additionalDriversRecyclerView = mFragmentView.findViewById(R.id.points_rv);
        additionalDriversRecyclerView.addItemDecoration(itemDecoration);
        weeklyDriverScoresPlanHolderAdapter = new WeeklyDriverScoresPlanHolderAdapter();
        additionalDriversRecyclerView.setAdapter(weeklyDriverScoresPlanHolderAdapter);
    }

    /**
     * Static entry point that forwards to the private openOrderSensors.
     */
    public static void onOrderSensorsClick(DriveFragmentPlanHolder target, android.view.View view) {
        target.openOrderSensors(view);
    }

    /**
     * Neither request waits for the other, and each one handles its own failure.
     */
    public void loadData() {
        loadDrivingApp();
        loadDrivingHistoryPoints();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views and the adapter the callbacks use are already in
        // place.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before any request subscribes, because both onSubscribe callbacks add to
        // it.
        compositeDisposable = new CompositeDisposable();
        // Sets the DwFragment fields for layout, title and analytics screen; onCreate runs before
        // onCreateView.
        mLayoutResId = R.layout.fragment_drive_plan_holder;
        mTitleResId = R.string.tawuniya_drive;
        mScreen = AppAnalyticsScreenCustom.TAWUNIYA_DRIVE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second call harmless. Disposing stops callbacks from
        // requests that are still running.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusImage = mFragmentView.findViewById(R.id.status_image);
        drivingAppMessage = mFragmentView.findViewById(R.id.driving_app_message);
        status = mFragmentView.findViewById(R.id.status);
        points = mFragmentView.findViewById(R.id.points);
        infoLayout = mFragmentView.findViewById(R.id.info_layout);
        setWeeklyAdapter();
    }

    @Override
    public void retry() {
        // Removes the error screen placed by the dashboard's onError before both requests run
        // again.
        removeLoadingErrorFragment();
        loadData();
    }

    public void loadDrivingHistoryPoints() {
        // Both views are looked up once and captured by the callbacks below.
        ProgressBar progressBar = mFragmentView.findViewById(R.id.points_progress);
        View emptyPointsText = mFragmentView.findViewById(R.id.empty_points);
        vitalityDriveApiService.getPointsHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DrivePointsResponse>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DrivePointsResponse drivePointsResponse) {
                        // A non-empty list fills the adapter and shows the list. An empty one
                        // shows the empty-points text and leaves the list's visibility unchanged.
                        if (drivePointsResponse.getWeeks().size() > 0) {
                            weeklyDriverScoresPlanHolderAdapter.setWeeklyDriverScores(
                                    drivePointsResponse.getWeeks()
                            );
                            additionalDriversRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            emptyPointsText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure only the progress bar is hidden; neither the list nor the
                        // empty text is shown.
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }
}
