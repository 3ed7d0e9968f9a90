/*
 * Shows a screen that asks the user to turn on Bluetooth, then moves to the data-privacy or tab
 * screen. onResume skips straight ahead when refreshBluetoothState says the step is not needed.
 * The continue button tries to enable the adapter and then always moves on, whatever the result.
 * The action bar is hidden while the screen is resumed and shown again on pause.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

public class RequestBluetoothPermissionFragment extends DwFragment {
    public static final String TAG = "RequestBluetoothPermissionFragment";

    public RequestBluetoothPermissionFragment() {
    }

    public static RequestBluetoothPermissionFragment newInstance() {
        RequestBluetoothPermissionFragment fragment = new RequestBluetoothPermissionFragment();
        CLog.v(TAG, "RequestBluetoothPermissionFragment newInstance");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.bluetooth_permission_fragment;
        mTitleResId = R.string.menu_bluetooth_permission;
        mShowMenuManualRecord = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume()");

        final boolean success = refreshBluetoothState();
        if (success) {
            showDataPrivacyFragment();
        }

        // Paired with show() in onPause, so the bar is restored whenever the screen is left.
        mActivity.getSupportActionBar().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.getSupportActionBar().show();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFragmentView.findViewById(R.id.bluetooth_permission_continue).setOnClickListener(pView -> continueAfterBluetoothCheck(pView));
    }

    void continueAfterBluetoothCheck(View pView) {
        // getDefaultAdapter returns null on devices without Bluetooth. The outcome of enable() is
        // not checked either way.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // On Android 12 and newer, without BLUETOOTH_CONNECT Bluetooth is not turned on, but the user still continues.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                mBluetoothAdapter.enable();
            }
        }
        showDataPrivacyFragment();
    }

    /**
     * Returns true when the Bluetooth step can be skipped
     */
    private boolean refreshBluetoothState() {
        // Without a model and configuration, or while the activity is in the background, the
        // screen stays.
        if (mActivity.getModel() != null && mActivity.getModel().getConfiguration() != null) {
            if (!mActivity.isForeground()) {
                return false;
            }

            if (mActivity.getModel().getAccountManager() != null) {
                CustomerType customerType = mActivity.getModel().getAccountManager().getCustomerType();

                // Trial and VITALITY_ACTIVE customers always see this screen.
                if (customerType == CustomerType.TRIAL ||
                        customerType == CustomerType.VITALITY_ACTIVE) {
                    return false;
                }
            }

            // with the tag drive detector, Bluetooth scanning must be possible
            boolean bInvisible = mActivity.getModel().getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;

            // Other detectors skip the step. With the TAG detector, the step is skipped only if
            // TagUtils.canBtScan returns true.
            return !bInvisible || TagUtils.canBtScan(mActivity);
        }

        return false;
    }

    private void showDataPrivacyFragment() {
        // When data privacy is disabled or the user is a fleet user, the flow goes straight to
        // TabFragment.
        if (getResources().getBoolean(R.bool.enableDataPrivacy) && !mModel.getConfiguration().isFleetUser()) {
            mActivity.showFragment("DataPrivacyFragment");
        } else {
            mActivity.showFragment("TabFragment");
        }
    }
}
