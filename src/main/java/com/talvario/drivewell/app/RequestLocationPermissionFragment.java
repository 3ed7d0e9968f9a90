/*
 * Walks the user through granting location permissions, then moves on to the Bluetooth permission
 * screen. onCreate picks the permission set for the platform level. onStart and each permission or
 * settings result call checkPermissions, which switches to "RequestBluetoothPermissionFragment"
 * once every permission in the set is granted. The continue button either skips straight on, when
 * the show_bluetooth_warning flag is off, or runs checkPermissionsShouldShowRequest. That method
 * asks in-app the first time and, on Android 11 and later, sends the user to the app's system
 * settings page once no rationale is offered. requestedOnce is the in-memory flag that makes this
 * second path possible.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.CLog;

public class RequestLocationPermissionFragment extends DwFragment {
    public static final String TAG = "RequestLocationPermissionFragment";

    private Button continueButton;
    private TextView whyNeedPermission;

    private String[] permissions;
    private boolean requestedOnce;
    /**
     * ANDs the grant state of every permission in the set. It returns true, and navigates away as
     * a side effect, only when all are granted. Callers rely on that navigation rather than on the
     * return value.
     */
    private boolean checkPermissions() {
        boolean granted = true;
        for (String permission : permissions) {
            granted = granted && ActivityCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if(granted) {
            mActivity.showFragment("RequestBluetoothPermissionFragment");
            return true;
        } else {
            return false;
        }
    }

    private void checkPermissionsShouldShowRequest() {
        // Starts true only on Android 11 and later, and only after this fragment instance has
        // already issued an in-app request. On older versions it is false from the start, so the
        // settings page is never opened there.
        boolean alwaysDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requestedOnce;
        // The flag stays true only if the rationale check is false for every permission not yet
        // granted; one true result sends the flow to the in-app request instead.
        for (String permission : permissions) {
            alwaysDenied = alwaysDenied && (ActivityCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED
                    || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission));
        }

        // Example: after one request, if fine location is denied and its rationale check now
        // returns false, the app details settings page opens. Its return arrives in
        // onActivityResult under code 1223.
        if(alwaysDenied) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null));
            startActivityForResult(intent, 1223);
        } else
        if (!checkPermissions()) {
            requestedOnce = true;
            ActivityCompat.requestPermissions(mActivity, permissions, 200);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // onCreate
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAnalyticsTitle = getString(R.string.analytics_gps_permission);
        mLayoutResId = R.layout.gps_permission_fragment;
        mTitleResId = R.string.menu_gps_permission;
        mShowMenuManualRecord = false;
        // Only Android 10 exactly adds background location to the set, so on that level
        // checkPermissions needs all three grants. Every other level needs fine and coarse only.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = super.onCreateView(inflater, container, savedInstanceState);

        whyNeedPermission = (TextView)createdView.findViewById(R.id.gps_permission_why);
        continueButton = (Button)createdView.findViewById(R.id.gps_permission_continue);

        // The typeface swap is controlled by a boolean resource, so it can differ per resource
        // configuration. The title uses the bold variant.
        if(getResources().getBoolean(R.bool.useSansTypeface)) {
            Typeface plainTypeface = FontUtils.getSansTypeface(mActivity);
            whyNeedPermission.setTypeface(plainTypeface);
            continueButton.setTypeface(plainTypeface);

            TextView description = (TextView)createdView.findViewById(R.id.gps_permission_description);
            description.setTypeface(plainTypeface);

            TextView locationPermissionTitle = (TextView)createdView.findViewById(R.id.gps_permission_location_title);
            locationPermissionTitle.setTypeface(FontUtils.getSansBoldTypeface(requireContext()));
        }

        // Runs after the typeface step, so on Android 10 and later the replaced description keeps
        // the sans typeface set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // location description for android 10
            TextView description = (TextView)createdView.findViewById(R.id.gps_permission_description);
            description.setText(R.string.gps_permission_description_android_10);
        }

        return createdView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored because the settings page reports nothing useful. Re-reading
        // the grants is the only way to learn what the user changed.
        if(requestCode == 1223) {
            checkPermissions();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here rather than in onCreateView, relying on the views already
        // found there.
        whyNeedPermission.setOnClickListener(view -> showPermissionRationaleDialog(view));

        continueButton.setOnClickListener(view -> onContinueClicked(view));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action bar stays hidden while this screen is visible and is restored in onStop. The
        // check here skips the screen entirely when the grants already exist.
        mActivity.getSupportActionBar().hide();
        checkPermissions();
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.getSupportActionBar().show();
    }

    public static RequestLocationPermissionFragment newInstance() {
        RequestLocationPermissionFragment fragment = new RequestLocationPermissionFragment();
        CLog.v(TAG, "RequestLocationPermissionFragment newInstance");
        return fragment;
    }

    void showPermissionRationaleDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The dialog description takes the app name as its format argument. Its only button just
        // cancels the dialog.
        AlertDialog dialog = builder
                .setTitle(getString(R.string.gps_permission_dialog_title))
                .setMessage(String.format(getString(R.string.gps_permission_dialog_description), getString(R.string.app_name)))
                .setPositiveButton(getString(R.string.ok), RequestLocationPermissionFragment::onDialogCancel)
                .create();
        dialog.show();
    }

    public void onContinueClicked(View view) {
        // With the warning flag off, no permission request is made at all and the flow goes
        // straight to the Bluetooth screen.
        if (!getResources().getBoolean(R.bool.show_bluetooth_warning)) {
            mActivity.showFragment("RequestBluetoothPermissionFragment");
        } else {
            checkPermissionsShouldShowRequest();
        }
    }

    /**
     * Static, so it can serve as a method reference for the dialog's positive button.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 matches the request code passed to ActivityCompat.requestPermissions, so other
        // results are ignored.
        if(requestCode == 200) {
            checkPermissions();
        }
    }
}
