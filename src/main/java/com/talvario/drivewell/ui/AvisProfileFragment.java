/*
 * Profile screen that shows the renter's mobile number and rental end date and lets the end date
 * be changed. onViewCreated first fills both rows from values cached in spService.
 * onActivityCreated then fetches the driver profile, and fill writes the fresh values to the views
 * and back to the cache. A failed fetch swaps in a NoInternetConnectionFragment whose retry
 * callback reloads. A picked date goes through checkDate to updateEndDate, which on success stores
 * and shows it, and the shared calendar carries that date into the request body.
 */
package com.talvario.drivewell.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.request.UpdateEndDateRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.api.response.DriverProfileResponse;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.ErrorDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AvisProfileFragment extends DwFragment implements NoInternetConnectionFragment.RetryListener {
    public static final String TAG = "AvisProfileFragment";
    /**
     * Display format: two-digit day, two-digit month and four-digit year, separated by hyphens.
     */
    private SimpleDateFormat sdfView = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Request timestamp with time of day and zone offset; Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    private SimpleDateFormat sdfRequest = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
    protected View endDateLayout;
    private TextView endDateData;
    protected TextView phoneData;
    protected Date date;
    /**
     * Shared scratch calendar. checkDateForTint loads the stored end date into it, and checkDate
     * overwrites only its date fields, so its time of day carries over from whatever it last held.
     */
    protected Calendar calendar = Calendar.getInstance();
    /**
     * Built in the constructor so every date chosen in the picker is routed through checkDate.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Kept so onDestroyView can cancel an in-flight profile request before its callbacks reach
     * views that no longer exist.
     */
    protected Disposable loadProfileDisposable;

    public AvisProfileFragment() {
        dateSetListener = (DatePicker picker, int yearNumber, int monthNumber, int dayNumber) -> checkDate(yearNumber, monthNumber, dayNumber);
    }

    public static AvisProfileFragment newInstance() {
        return new AvisProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleResId = R.string.menu_profile;
        mLayoutResId = R.layout.fragment_avis_profile;
        mScreen = AppAnalyticsScreenCustom.PROFILE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDriverInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadProfileDisposable != null) {
            loadProfileDisposable.dispose();
            loadProfileDisposable = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both rows are filled from the cache before the network load in onActivityCreated, so
        // cached values show while the request runs.
        init(R.id.phoneLayout);
        init(R.id.endDateLayout);
    }

    /**
     * Recolors the title, icon and value of one row. It also re-binds endDateData or phoneData
     * from that row, so those fields point at the current views whichever method ran first.
     */
    private void setTint(int id, int color) {
        int resourcesColor = getResources().getColor(color);
        LinearLayout item = (LinearLayout) mFragmentView.findViewById(id);
        switch (id) {
            case R.id.endDateLayout:
                endDateData = ((TextView) item.findViewById(R.id.data));
                endDateData.setTextColor(resourcesColor);
                break;
            case R.id.phoneLayout:
                phoneData = ((TextView) item.findViewById(R.id.data));
                phoneData.setTextColor(resourcesColor);
                break;
        }
        ((TextView) item.findViewById(R.id.title)).setTextColor(resourcesColor);
        ((ImageView) item.findViewById(R.id.image)).setColorFilter(resourcesColor);
    }

    /**
     * Both rows share one layout shape with title, image and data children; only the title, value
     * and icon differ by id. Any other id leaves an empty title and icon resource 0.
     */
    public void init(int id) {
        LinearLayout item = (LinearLayout) mFragmentView.findViewById(id);
        String title = "";
        String data = "";
        int drawable = 0;
        switch (id) {
            case R.id.phoneLayout:
                title = getString(R.string.mobile_number);
                phoneData = ((TextView) item.findViewById(R.id.data));
                data = spService.getRentalPhoneNumber();
                drawable = R.drawable.icn_form_phone;
                if (!TextUtils.isEmpty(data)) {
                    phoneData.setText(data);
                }
                break;
            case R.id.endDateLayout:
                title = getString(R.string.rental_end_date);
                endDateData = ((TextView) item.findViewById(R.id.data));
                long rentalEndDate = spService.getRentalEndDate();
                // A stored value of 0 or less means no end date is cached, so the value stays
                // blank.
                if (rentalEndDate > 0) {
                    date = new Date(rentalEndDate);
                    data = getDate(date);
                    endDateData.setText(data);
                }
                drawable = R.drawable.icn_login_name;
                break;
        }
        ((TextView) item.findViewById(R.id.title)).setText(title);
        ((ImageView) item.findViewById(R.id.image)).setImageResource(drawable);
    }

    private void loadDriverInfo() {
        String token = spService.getToken();
        String appUserId = spService.getAppUserId();
        final String loadProfileUrl = getString(R.string.get_driver_profile);

        // Without both a token and a user id no request is made, and the cached values stay on
        // screen.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(appUserId)) {
            // subscribeOn moves the network call to the io scheduler, and observeOn delivers the
            // callbacks on the main thread, where fill touches views.
            Disposable loadProfileRequest =
                    vitalityDriveApiService.getDriverProfile(loadProfileUrl)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe((response) -> {
                                        // A null response or result is dropped: no fill, no cache
                                        // write and no log.
                                        if (response != null && response.result != null) {
                                            fill(response.result);
                                            spService.setRenterFirstName(response.result.firstName);
                                            logRequest(appUserId, token, loadProfileUrl, null, null);
                                        }
                                    }, (exception) -> {
                                        logRequest(appUserId, token, loadProfileUrl, exception, null);
                                        exception.printStackTrace();
                                        // commitAllowingStateLoss lets the error screen be placed
                                        // even when the failure arrives after the activity saved
                                        // its state.
                                        getChildFragmentManager().beginTransaction().replace(R.id.container_profile, NoInternetConnectionFragment.newInstance(R.drawable.icn_second_driver_error), "NoInternetConnectionFragment").commitAllowingStateLoss();
                                    }
                            );
            this.loadProfileDisposable = loadProfileRequest;
        }
    }


    /**
     * The phone text and its cache entry are always overwritten, even with a null number. The end
     * date is updated only when the server sends one, and it is cached as epoch milliseconds so
     * init can rebuild it.
     */
    public void fill(DriverProfileResponse.Result result) {
        phoneData.setText(result.cellphoneNumber);
        if (result.programEndDate != null) {
            String strDate = getDate(result.programEndDate);
            endDateData.setText(strDate);
            spService.setRentalEndDate(result.programEndDate.getTime());
        }
        spService.setRentalPhoneNumber(result.cellphoneNumber);
    }

    /**
     * Formats with sdfView, then passes the text through CommonUtils.replaceArabicDigits before
     * returning it.
     */
    public String getDate(Date date) {
        String localizedText = sdfView.format(date);
        localizedText = CommonUtils.replaceArabicDigits(localizedText);
        return localizedText;
    }

    @Override
    public void retry() {
        removeLoadingErrorFragment();
        loadDriverInfo();
    }

    /**
     * A stored date earlier than now, including 0 when none is stored, tints the row and adds no
     * click handler. Otherwise the row turns black, and tapping it opens a picker preset to the
     * stored year, month and day.
     */
    private void checkDateForTint() {
        long rentalEndDate = spService.getRentalEndDate();
        if (rentalEndDate < System.currentTimeMillis()) {
            setTint(R.id.endDateLayout, R.color.tint);
        } else {
            this.setTint(R.id.endDateLayout, android.R.color.black);
            calendar.setTimeInMillis(rentalEndDate);
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            endDateLayout.setOnClickListener((view) -> {
                new DatePickerDialog(requireContext(), dateSetListener, year, month, day).show();
            });
        }
    }

    /**
     * The picker reports a zero-based month, the same convention Calendar.MONTH uses, so the
     * values go in unchanged. A moment earlier than now shows an error dialog, and a later one is
     * sent to the server.
     */
    private void checkDate(int yearNumber, int monthNumber, int dayNumber) {
        calendar.set(Calendar.YEAR, yearNumber);
        calendar.set(Calendar.MONTH, monthNumber);
        calendar.set(Calendar.DATE, dayNumber);
        long tempDate = calendar.getTimeInMillis();
        if (tempDate < System.currentTimeMillis()) {
            this.showErrorDialog(new ErrorDialog(getResources().getString(R.string.attention), getResources().getString(R.string.incorrect_rental_number)));
        } else {
            updateEndDate(tempDate);
        }
    }

    private void updateEndDate(final long tempDate) {
        String token = spService.getToken();
        final String appUserId = spService.getAppUserId();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(appUserId)) {
            final String endDateUrl = getString(R.string.update_end_date);
            // The body is built from calendar, not from tempDate. The two hold the same moment
            // only because checkDate set calendar just before calling this method.
            final UpdateEndDateRequest updateEndDateRequest = new UpdateEndDateRequest(sdfRequest.format(calendar.getTime()));
            vitalityDriveApiService.updateEndDate(updateEndDateRequest, endDateUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResponse>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseResponse response) {
                    if (response != null) {
                        // Any non-null response counts as success: the new date is cached, kept in
                        // date and shown, and then the request is logged.
                        spService.setRentalEndDate(tempDate);
                        date = new Date(tempDate);
                        endDateData.setText(getDate(date));
                        logRequest(appUserId, token, endDateUrl, null, updateEndDateRequest.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure only logs, so the shown and cached end date stay unchanged.
                    logRequest(appUserId, token, endDateUrl, e, updateEndDateRequest.toString());
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }


}
