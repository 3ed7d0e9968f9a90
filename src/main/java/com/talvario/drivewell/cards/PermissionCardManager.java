/*
 * Shows and hides the dashboard's warning banners, which live in a fragment layout that this class
 * does not own. The constructor finds every banner view once and wires three click handlers. The
 * inner Subscriber receives bus events, but only while it is registered between onDashboardResumed
 * and onDashboardPaused; each event re-runs the refresh of the banners it affects. Resume hides
 * the standard banners, registers, then runs a full refresh, which includes a server call for the
 * activate-sensor banner. The low-battery rows and the linking banner change only when other code
 * calls checkVehiclesPower and displayTagLinkingWarning.
 */
package com.talvario.drivewell.cards;

import com.talvario.drivewell.app.DwApplication;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.model.DashboardMainResponse;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.VehiclesFragment;
import com.talvario.drivewell.util.SystemUtils;
import com.talvario.drivewell.widgets.ActivityRecognitionWarningTextView;
import com.talvario.drivewell.widgets.AutoRevokeWhiteListedTextView;
import com.talvario.drivewell.widgets.BatteryWarningTextView;
import com.talvario.drivewell.widgets.BluetoothWarningTextView;
import com.talvario.drivewell.widgets.BucketWarningTextView;
import com.talvario.drivewell.widgets.GpsWarningTextView;
import com.talvario.drivewell.widgets.InternetConnectionWarningTextView;
import com.talvario.drivewell.widgets.LocationPermissionWarningTextView;
import com.talvario.drivewell.widgets.TagConnectionStateTextView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BatteryState;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriverSchedule;
import com.talvario.sdk.types.StandbyEndDate;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.TagUtils;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import com.squareup.otto.Subscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.IntentCompat;

public class PermissionCardManager {
    public static final String TAG = "PermissionCardManager";

    /**
     * Callback fired with true on every network event whose state is not DISCONNECTED; it is never
     * fired on a disconnect.
     */
    public interface INetworkChangedListener {
        void networkChanged(boolean networkChanged);
    }

    /**
     * Set from outside and may stay null; the Subscriber checks it before each call.
     */
    public INetworkChangedListener iNetworkChangedListener;

    protected final DwApp mActivity;
    private final Resources resources;
    protected final Model mModel;
    protected final View mFragmentView;
    protected final DwFragment mFragment;
    private final Subscriber subscriber;
    protected TagConnectionStateTextView tagConnectionStateTextView;
    private final BluetoothWarningTextView btWarningTextView;
    private final ActivityRecognitionWarningTextView activityRecognitionWarningTextView;
    private final BatteryWarningTextView batteryWarningTextView;
    private final InternetConnectionWarningTextView internetConnectionWarningTextView;
    protected final TextView dashLinkingRequiredTextView;
    protected final TextView firebaseRemoteMessageTextView;
    private final TextView dashActivateSensorBannerTextView;
    private final LocationPermissionWarningTextView locationPermissionWarningTextView;
    private final GpsWarningTextView gpsWarningTextView;
    private final LinearLayout lowBatteryVehicles;
    private final AutoRevokeWhiteListedTextView autoRevokeWhiteListedTextView;
    private final BucketWarningTextView bucketWarningTextView;
    private final TextView unusedAppSettingsTextView;

    /**
     * Each view is looked up once in fragmentView, so the layout must hold every id used here. The
     * suspend and linking banners get their click handlers later, only at the moment they are
     * shown.
     */
    public PermissionCardManager(DwApp activity, View fragmentView, DwFragment fragment) {
        mActivity = activity;
        resources = activity.getResources();
        mModel = activity.getModel();
        mFragmentView = fragmentView;
        mFragment = fragment;
        subscriber = new Subscriber();

        tagConnectionStateTextView = fragmentView.findViewById(R.id.dashTagConnectionStateTextView);
        btWarningTextView = fragmentView.findViewById(R.id.dashBluetoothWarningTextView);
        activityRecognitionWarningTextView = fragmentView.findViewById(R.id.activityRecognitionWarning);
        batteryWarningTextView = fragmentView.findViewById(R.id.dashBatteryWarningTextView);
        internetConnectionWarningTextView = fragmentView.findViewById(R.id.internetConnectionWaringTextView);
        dashLinkingRequiredTextView = fragmentView.findViewById(R.id.dashLinkingRequiredTextView);
        firebaseRemoteMessageTextView = fragmentView.findViewById(R.id.remoteConfigMessageTextView);
        dashActivateSensorBannerTextView = fragmentView.findViewById(R.id.dashActivateSensorBannerTextView);
        locationPermissionWarningTextView = fragmentView.findViewById(R.id.locationPermissionWarningTextView);
        gpsWarningTextView = fragmentView.findViewById(R.id.gpsWarningTextView);
        lowBatteryVehicles = fragmentView.findViewById(R.id.low_batter_vehicles_layout);
        autoRevokeWhiteListedTextView = fragmentView.findViewById(R.id.autoRevokeWhiteListTextView);
        bucketWarningTextView = fragmentView.findViewById(R.id.appBucketTextView);
        unusedAppSettingsTextView = fragmentView.findViewById(R.id.dashUnusedAppsWarningTextView);

        dashActivateSensorBannerTextView.setOnClickListener(view -> onCardClick(view));
        // The Bluetooth banner does not handle the tap itself; it delegates enabling Bluetooth to
        // the owning fragment.
        btWarningTextView.setOnClickListener(view -> fragment.enableBluetooth());
        unusedAppSettingsTextView.setOnClickListener(view -> onAppSettingsClicked(view));
    }

    public class Subscriber {
        private Subscriber() {}

        @Subscribe
        public void onGPSProviderChanged(Device.GPSProviderChange gpsProviderChange) {
            CLog.v(TAG, "onGPSProviderChanged " + gpsProviderChange);
            refreshLocationPermissions();
            // GPS and network-location changes both refresh the three location banners, then ask
            // the account manager to push an initial location if one is needed.
            mModel.getAccountManager().pushInitialLocationIfNecessary();
        }

        @Subscribe
        public void onNetlocProviderChanged(Device.NetlocProviderChange netlocProviderChange) {
            CLog.v(TAG, "onNetlocProviderChanged " + netlocProviderChange);
            refreshLocationPermissions();
            mModel.getAccountManager().pushInitialLocationIfNecessary();
        }

        @Subscribe
        public void onBluetoothStateChanged(Device.BluetoothState state) {
            CLog.v(TAG, "onBluetoothStateChanged " + state);
            btWarningTextView.refresh();
            // A Bluetooth change also affects the tag connection banner, so both are refreshed.
            refreshConnectionState();
        }

        @Subscribe
        public void onTagStateChanged(TagUtils state) {
            CLog.v(TAG, "onTagStateChanged " + state);
            refreshConnectionState();
        }

        @Subscribe
        public void onInternetConnectionChanged(Device.NetworkState state) {
            CLog.v(TAG, "onInternetConnectionChanged " + state);
            if (internetConnectionWarningTextView != null) {
                // Only DISCONNECTED shows the banner; every other state hides it and notifies the
                // listener first.
                if (state == Device.NetworkState.DISCONNECTED) {
                    internetConnectionWarningTextView.setVisibility(View.VISIBLE);
                } else {
                    if(iNetworkChangedListener != null) {
                        iNetworkChangedListener.networkChanged(true);
                    }
                    internetConnectionWarningTextView.setVisibility(View.GONE);
                }
            }
        }

        @Subscribe
        public void onDriverSchedule(DriverSchedule driverSchedule) {
            CLog.v(TAG, "onDriverSchedule " + driverSchedule);
            // The off-duty view is looked up on each event instead of being kept in a field; it is
            // visible only for OFF_DUTY.
            final TextView offDutyTextView = mFragmentView.findViewById(R.id.dashOffDutyTextView);
            offDutyTextView.setVisibility(driverSchedule == DriverSchedule.OFF_DUTY ? View.VISIBLE : View.GONE);
        }

        @Subscribe
        public void onSuspendEndDate(StandbyEndDate standbyEndDate) {
            final TextView suspendTextView = mFragmentView.findViewById(R.id.dashSuspendTextView);
            // A null end date means no suspension, so the banner is hidden.
            if (standbyEndDate.endDate != null) {
                final LocalDate today = new LocalDate();
                // Days.daysBetween(end, today) is zero when the end date falls on today's calendar
                // date. For example, an end date later today shows only a short time, while an end
                // date tomorrow gives -1 and shows a short date.
                int  daysDiff = Days.daysBetween(new LocalDate(standbyEndDate.endDate),today).getDays();
                DateFormat formatter;
                if (daysDiff ==0)
                    formatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
                else
                    formatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                suspendTextView.setText(String.format(mActivity.getString(R.string.dashSuspendBanner),
                        formatter.format(standbyEndDate.endDate)));
                suspendTextView.setVisibility(View.VISIBLE);
                // The click handler is attached only when the banner is shown; a tap opens the
                // settings screen.
                suspendTextView.setOnClickListener(view -> onPermissionCardClick(view));
            } else {
                suspendTextView.setVisibility(View.GONE);
            }
        }

        /**
         * Two overloads handle different event types: BatteryState and BatteryOptimizationUtils.
         * Both refresh the same battery banner.
         */
        @Subscribe
        public void onBatteryStateChanged(BatteryState state) {
            CLog.v("PermissionCardManager", "onBatteryStateChanged " + state);
            batteryWarningTextView.refresh();
        }

        @Subscribe
        public void onBatteryStateChanged(BatteryOptimizationUtils state) {
            CLog.v("PermissionCardManager", "onBatteryStateChanged " + state);
            batteryWarningTextView.refresh();
        }

    }

    /**
     * When enableConvertingToPhoneAndSensor is set, the server decides whether the activate-sensor
     * banner shows. Otherwise, the local rule applies: the banner shows only if
     * phoneOnlyFeatureEnabled is set and the account is not a tag user.
     */
    private void checkActivateSensorStatus() {
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.enableConvertingToPhoneAndSensor)) {
            // The request runs on the io scheduler and delivers on the main thread, so the
            // banner's visibility is changed on the UI thread.
            VitalityDriveApi.getInstance().getVitalityDriveApiService().getDashboardMain().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<DashboardMainResponse>() {
                @Override
                public void onSubscribe(Disposable d) { }

                @Override
                public void onComplete() { }

                @Override
                public void onError(Throwable e) {
                    // On a failed request, the banner falls back to the same local rule as the
                    // non-server branch.
                    if (dashActivateSensorBannerTextView != null) {
                        if (DwApplication.getApplication().getResources().getBoolean(R.bool.phoneOnlyFeatureEnabled) && !mModel.getAccountManager().isTagUser()) {
                            dashActivateSensorBannerTextView.setVisibility(View.VISIBLE);
                        } else {
                            dashActivateSensorBannerTextView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNext(DashboardMainResponse dashboardMainResponse) {
                    if (dashActivateSensorBannerTextView != null) {
                        boolean tagUser = mModel.getAccountManager().isTagUser();
                        // A null result makes both canLinkSensor and linkedSensor false, so the
                        // banner stays hidden.
                        boolean canLinkSensor = dashboardMainResponse.getResult() != null && dashboardMainResponse.getResult().getCanLinkSensor();
                        boolean linkedSensor = dashboardMainResponse.getResult() != null && dashboardMainResponse.getResult().getTagStatus() != null && dashboardMainResponse.getResult().getTagStatus().equals("LINKED");
                        // The banner shows only when all three hold: no tag user, tagStatus not
                        // "LINKED", and the server allows linking. For example, tagStatus "LINKED"
                        // hides it even when canLinkSensor is true.
                        if (!tagUser && !linkedSensor && canLinkSensor) {
                            dashActivateSensorBannerTextView.setVisibility(View.VISIBLE);
                        } else {
                            dashActivateSensorBannerTextView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else if (DwApplication.getApplication().getResources().getBoolean(R.bool.phoneOnlyFeatureEnabled) && !mModel.getAccountManager().isTagUser()) {
            dashActivateSensorBannerTextView.setVisibility(View.VISIBLE);
        } else {
            dashActivateSensorBannerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or missing remote message hides the banner. Without a colour, or with one that
     * Color.parseColor cannot parse, a fixed default background is used.
     */
    private void checkFirebaseRemoteConfigMessage() {
        // Both remote-config values are read again on each refresh, so the banner follows the
        // latest fetched config.
        String message = mFragment.getFirebaseRemoteConfig().getString("dashboard_message");
        String colour = mFragment.getFirebaseRemoteConfig().getString("dashboard_message_colour");
        if (TextUtils.isEmpty(message)) {
            firebaseRemoteMessageTextView.setVisibility(View.GONE);
        } else {
            firebaseRemoteMessageTextView.setVisibility(View.VISIBLE);
            firebaseRemoteMessageTextView.setText(message);
            if(TextUtils.isEmpty(colour)) {
                firebaseRemoteMessageTextView.setBackgroundColor(Color.parseColor("#3b5469"));
            } else {
                try {
                    firebaseRemoteMessageTextView.setBackgroundColor(Color.parseColor(colour));
                } catch (IllegalArgumentException e) {
                    firebaseRemoteMessageTextView.setBackgroundColor(Color.parseColor("#3b5469"));
                }
            }
        }
    }

    /**
     * Removes every generated low-battery row. It returns early when the container is missing or
     * already empty.
     */
    private void clearLowBatterVehicles() {
        if (lowBatteryVehicles == null || lowBatteryVehicles.getChildCount() <= 0) {
            return;
        }
        lowBatteryVehicles.removeViews(0, lowBatteryVehicles.getChildCount());
    }

    /**
     * Order matters: the standard banners are hidden first, the subscriber is registered so that
     * no change is missed, and refresh then re-evaluates each banner.
     */
    public void onDashboardResumed() {
        hideWarningBanners();
        BusProvider.getInstance().register(subscriber);
        refresh();
    }

    /**
     * Unregistering first stops a late event from re-showing a banner after it has been hidden.
     */
    public void onDashboardPaused() {
        BusProvider.getInstance().unregister(subscriber);
        hideWarningBanners();
    }

    /**
     * Refreshes all warning banners and dashboard checks
     */
    private void refresh() {
        // Each widget's own refresh runs first. After that, the tag state, location, sensor and
        // remote message checks run, and the unused-apps check runs last.
        btWarningTextView.refresh();
        batteryWarningTextView.refresh();
        internetConnectionWarningTextView.refresh();
        autoRevokeWhiteListedTextView.refresh();
        bucketWarningTextView.refresh();
        refreshConnectionState();
        // Old low-battery rows are dropped here; they come back only when checkVehiclesPower is
        // called again.
        clearLowBatterVehicles();
        refreshLocationPermissions();
        checkActivateSensorStatus();
        checkFirebaseRemoteConfigMessage();

        // The callback gets whether an unused-apps restriction is present and sets the banner's
        // visibility to match. The lambda returns null because the callback type needs a return
        // value.
        SystemUtils.checkUnusedAppsPermissionStatus(mActivity, present -> {
            unusedAppSettingsTextView.setVisibility(present ? View.VISIBLE : View.GONE);
            return null;
        });
    }

    /**
     * Rebuilds one row per low-battery tag. Vehicles with no tagMacAddress are skipped, as are
     * tags with no TagSummary. The whole method does nothing when enableLowBatteryNotification is
     * false.
     */
    public void checkVehiclesPower(List<Vehicle> vehicles) {
        if (!resources.getBoolean(R.bool.enableLowBatteryNotification)) {
            return;
        }
        clearLowBatterVehicles();
        if (lowBatteryVehicles == null) {
            return;
        }
        for (Vehicle vehicle : vehicles) {
            if (vehicle.tagMacAddress == null) {
                continue;
            }

            TagSummary summary = TagStatusManager.get(mActivity).getTagSummary(vehicle.tagMacAddress);
            // The threshold is inclusive. For example, a tag at 15 gets a row, while one at 16
            // does not.
            if (summary != null && summary.batteryLevel <= 15) {
                TextView textView = new TextView(mActivity);
                // The row text is built from the string resource with the tag MAC and the battery
                // level as its arguments.
                textView.setText(mActivity.getResources().getString(R.string.vehicle_low_battery, vehicle.tagMacAddress, summary.batteryLevel));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(20, 20, 20, 20);
                textView.setBackgroundColor(mActivity.getResources().getColor(R.color.main_color));
                textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                lowBatteryVehicles.addView(textView);
            }
        }
    }

    /**
     * Shows the linking required banner when it is enabled and either flag is set
     *
     * @param showBanner show banner
     * @param showDialog show dialog
     */
    public void displayTagLinkingWarning(boolean showBanner, boolean showDialog) {
        CLog.v(TAG, "displayTagLinkingWarning showBanner=" + showBanner + " showDialog=" + showDialog);
        // The banner shows only when enableBannerUnlinked is set and at least one argument is
        // true. For example, showBanner=false with showDialog=true still shows it; with the
        // resource flag off, it stays hidden whatever the arguments are.
        if (mActivity.getResources().getBoolean(R.bool.enableBannerUnlinked) && (showBanner || showDialog)) {
            dashLinkingRequiredTextView.setOnClickListener(PermissionCardManager.this::onTagLinkingWarningClicked);
            dashLinkingRequiredTextView.setVisibility(View.VISIBLE);
        } else {
            CLog.v(TAG, "onLinkedVehicles: not showing warning");
            dashLinkingRequiredTextView.setVisibility(View.GONE);
            // The listener is cleared when the banner is hidden, so a stale handler is not left
            // attached to a hidden view.
            dashLinkingRequiredTextView.setOnClickListener(null);
        }
    }

    /**
     * Hides the warning banners
     */
    public void hideWarningBanners() {
        // Hides eight banners. The internet, linking, remote message, activate-sensor,
        // unused-apps, suspend and off-duty views, and the low-battery rows, keep their current
        // state.
        tagConnectionStateTextView.setVisibility(View.GONE);
        btWarningTextView.setVisibility(View.GONE);
        activityRecognitionWarningTextView.setVisibility(View.GONE);
        batteryWarningTextView.setVisibility(View.GONE);
        gpsWarningTextView.setVisibility(View.GONE);
        locationPermissionWarningTextView.setVisibility(View.GONE);
        autoRevokeWhiteListedTextView.setVisibility(View.GONE);
        bucketWarningTextView.setVisibility(View.GONE);
    }

    public void onCardClick(View view) {
        mActivity.showFragment("ActivateSensorFragment");
    }

    public void onPermissionCardClick(View view) {
        mActivity.showFragment("SettingsFragment");
    }

    private void onTagLinkingWarningClicked(View v) {
        openVehiclesFragment();
    }

    public void openVehiclesFragment() {
        // The vehicles screen is opened through the activity under VehiclesFragment.TAG.
        mActivity.showFragment(VehiclesFragment.TAG, VehiclesFragment.newInstance(true));
    }

    public void refreshConnectionState() {
        tagConnectionStateTextView.refresh();
    }

    /**
     * Groups the three location-related banners. It is called by the full refresh and by both
     * location provider events.
     */
    public void refreshLocationPermissions() {
        activityRecognitionWarningTextView.refresh();
        locationPermissionWarningTextView.refresh();
        gpsWarningTextView.refresh();
    }

    public void onAppSettingsClicked(View v) {
        // opens the settings screen for this app's package
        mActivity.startActivityForResult(IntentCompat.createManageUnusedAppRestrictionsIntent(mActivity, mActivity.getPackageName()), 7);
    }
}
