/*
 * Screen returned by DarkModeManager in DARK mode to replace the normal content. It offers links
 * to the terms and to email contact, plus a deregister button behind a network check and a
 * confirmation dialog. On each resume with an authenticated user, it may pull the vehicle list and
 * jump to VehiclesFragment when any vehicle has no tag. It also asks again for missing location
 * permissions, sending the user to the app's settings screen once the system will no longer
 * prompt. Two flags record, per fragment instance, what has already been tried.
 */
package com.talvario.drivewell.darkmode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ContactUsByEmailFragment;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.TermsAndConditionsViewFragment;
import com.talvario.drivewell.app.VehiclesFragment;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.Objects;

import androidx.core.content.ContextCompat;

public class DarkFragment extends DwFragment {
    public static final String TAG = "DarkFragment";

    /**
     * Bound in onActivityCreated; it is disabled after deregistration is confirmed and is not
     * re-enabled anywhere here.
     */
    Button mDeregisterButton;

    /**
     * Set on the first permission request; later resumes combine it with rationale checks to
     * decide between asking again and opening settings.
     */
    private boolean mLocationPermissionsRequested = false;
    /**
     * Ensures the settings screen is opened at most once per instance on Android 11 and later.
     */
    private boolean mSettingsOpened = false;

    public DarkFragment() {
        // mandatory empty constructor
    }

    public static DarkFragment newInstance() {
        DarkFragment f = new DarkFragment();
        CLog.v(TAG, "DarkFragment newInstance");
        return f;
    }

    public void confirmDeregister() {
        // When offline, the user gets an error dialog, and the press is logged as a cancel (-1)
        // without any confirmation.
        if (isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_TITLE", R.string.deregister, true))
                    .setMessage(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION", R.string.deregisterContent, true))
                    .setPositiveButton(R.string.OK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    // getString needs the fragment to be attached, so analytics is
                                    // skipped when it is detached, but deregistration still goes
                                    // ahead.
                                    if (isAdded()) {
                                        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                                                mAnalyticsTitle, getString(R.string.analytics_action_settings_deregister_confirm), 1);
                                    } else {
                                        CLog.w(TAG, "The fragment is not currently added");
                                    }
                                    mDeregisterButton.setEnabled(false);
                                    // The null argument means no callback is passed, so this
                                    // screen gets no result from deregisterDevice.
                                    mModel.getAccountManager().deregisterDevice(null);
                                }
                            }
                    )
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // A cancel is logged with value -1, while a confirmation is
                                    // logged with 1.
                                    DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                                            mAnalyticsTitle, getString(R.string.analytics_action_settings_deregister_confirm), -1);
                                }
                            }
                    );

            AlertDialog ad = builder.create();
            // Tapping outside dismisses the dialog without logging anything.
            ad.setCanceledOnTouchOutside(true);
            ad.show();
        } else {
            mActivity.showDialog(R.string.deregister, R.string.network_error_body, true);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_settings_deregister_confirm), -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFragmentView.findViewById(R.id.termsLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment(TermsAndConditionsViewFragment.TAG);
            }
        });

        mFragmentView.findViewById(R.id.darkEmailUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                        getString(R.string.analytics_action_help_email));

                mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.HELP));
            }
        });

        mDeregisterButton = (Button) mFragmentView.findViewById(R.id.darkSignOut);
        mDeregisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeregister();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values configure the DwFragment base class for this screen.
        mLayoutResId = R.layout.fragment_dark;
        mTitleResId = R.string.app_name;
        mAnalyticsTitle = getString(R.string.analytics_dark);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For an unauthenticated user the method returns here, which also skips the title update
        // and the permission checks.
        if (!mModel.isAuthenticated()) {
            CLog.v(TAG, "not authenticated");
            return;
        }

        // Vehicles are pulled only when tag-based drive detection is active; only post reacts, and
        // the other three callbacks do nothing.
        if (mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
            mModel.getVehicleTagsManager().pullVehicles(Delay.FORCED, new QueuedNetworkCallback<Vehicles>() {
                @Override
                public void post(Vehicles vehicles) {
                    Objects.toString(vehicles);
                    displayEnableTag(vehicles);
                }

                @Override
                public void enqueued() {
                }

                @Override
                public void deauthorized(Vehicles vehicles) {
                }

                @Override
                public void skipped() {
                }
            });
        }

        setFragmentTitle(mTitleResId);

        mActivity.setCurrentFragment(this);

        // A request is needed if coarse or fine location is missing, or, from Android Q on, if
        // background location is missing; below Q the background check counts as granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                !(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            String[] perms;
            // The background permission is added to the list only from Q on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            } else {
                perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 only the foreground location permissions are requested here;
                // once they have been asked and cannot be asked again, the user is sent once to
                // the app's settings screen
                if (mLocationPermissionsRequested && (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    // Returns at once after the settings screen has been shown, so every later
                    // resume does nothing further here.
                    if (mSettingsOpened) {
                        return;
                    }
                    mSettingsOpened = true;
                    Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null);
                    intentSetting.setData(uri);
                    startActivityForResult(intentSetting, 1223);
                } else {
                    mLocationPermissionsRequested = true;
                    // This request covers only fine and coarse location, even though perms may
                    // also hold the background permission.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                }
            } else if (!mLocationPermissionsRequested || checkAllPermissions(perms)) {
                mLocationPermissionsRequested = true;
                ActivityCompat.requestPermissions(mActivity, perms, 200);
            } else {
                Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null);
                intentSetting.setData(uri);
                startActivityForResult(intentSetting, 1223);
            }
        }
    }

    /**
     * Returns true only when a rationale should be shown for every permission. For example, {fine,
     * coarse} with a rationale for fine only gives false.
     */
    private boolean checkAllPermissions(String[] perms) {
        boolean allAllowed = true;
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, perm)) {
                allAllowed = false;
            }
        }

        return allAllowed;
    }

    private void displayEnableTag(Vehicles vehicles) {
        // Cached data is used even when the network pull failed; other failures are only logged.
        if (vehicles.isSuccess || vehicles.isCached()) {
            if (vehicles.vehicles != null) {
                // An empty vehicle list never leads to VehiclesFragment.
                if (vehicles.vehicles.size() == 0)
                    return;

                int enabled = 0;
                int no_enabled = vehicles.vehicles.size();

                for (Vehicle vehicle : vehicles.vehicles) {
                    // A vehicle counts as tagged when its tagMacAddress is non-null.
                    if (vehicle.tagMacAddress != null) {
                        enabled++;
                    }
                }

                // Any untagged vehicle opens VehiclesFragment; for example, 3 vehicles with 2 tags
                // gives 2 != 3.
                if (enabled != no_enabled) {
                    mActivity.showFragment(VehiclesFragment.TAG, VehiclesFragment.newInstance(true));
                }
            }
        } else {
            CLog.v(TAG, "displayEnableTag: ignoring network failure");
        }
    }
}
