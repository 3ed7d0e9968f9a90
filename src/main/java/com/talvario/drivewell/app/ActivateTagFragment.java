/*
 * Shows a screen where the user types a tag MAC address and starts tag activation for a vehicle
 * passed in the fragment arguments. A text watcher enables the activate button only while the text
 * is a well-formed MAC. On click, the code checks Bluetooth and then the network, gathers the user
 * and vehicle ids, starts the activation service when all of them are present, logs the request,
 * and switches to the activation-running screen. onViewCreated must run before onActivityCreated,
 * because the click listener goes onto the button found in onViewCreated.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.TagUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.instabug.library.logging.InstabugLog;

public class ActivateTagFragment extends DwFragment {

    public static String TAG = ActivateTagFragment.class.getSimpleName();
    /**
     * Bundle key written by newInstance and read back in onActivityCreated; both must use the same
     * key.
     */
    private static final String VEHICLE = "VEHICLE";
    private TextInputEditText tagTextInputEditText;
    private Vehicle vehicle;
    private Button activateTag;

    /**
     * Stores the vehicle as a Parcelable argument so it survives fragment recreation; a null
     * vehicle later becomes zero or empty ids, and then the service does not start.
     */
    public static ActivateTagFragment newInstance(Vehicle vehicle) {
        ActivateTagFragment fragment = new ActivateTagFragment();
        CLog.v(TAG, "ActivateTagFragment newInstance");
        Bundle args = new Bundle();
        args.putParcelable(VEHICLE, vehicle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and title ids are handed to DwFragment through its inherited fields.
        mLayoutResId = R.layout.fragment_activate_tag;
        mTitleResId = R.string.menu_select_vehicle;
    }

    /**
     * Requires exactly six hex pairs joined by colons or dashes, which may be mixed. For example,
     * 00:1A:2B:3C:4D:5E passes, while a trailing separator or a seventh pair fails. The mac
     * argument must be non-null.
     */
    private boolean isMacCorrect(String mac) {
        return mac.matches("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagTextInputEditText = mFragmentView.findViewById(R.id.tagTextInputEditText);
        activateTag = mFragmentView.findViewById(R.id.activateTag);
        tagTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tagMacAddress = s.toString();
                // Re-evaluated after every edit, so the button stays disabled while the input is
                // empty or only part of an address.
                activateTag.setEnabled(!TextUtils.isEmpty(tagMacAddress) && isMacCorrect(tagMacAddress));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The vehicle stays null when no arguments were set.
        if (getArguments() != null) {
            vehicle = getArguments().getParcelable(VEHICLE);
        }
        // Attached here because activateTag is only assigned in onViewCreated, which runs earlier.
        activateTag.setOnClickListener(v -> handleActivateClick(v));
    }

    /**
     * Returns true whenever it cannot decide or no check is needed: no model or configuration, the
     * activity not in the foreground, or a customer type of TRIAL or VITALITY_ACTIVE. Otherwise,
     * only an active drive detector of TAG makes TagUtils.canBtScan decide.
     */
    private boolean checkBluetooth() {
        Model model = mActivity.getModel();
        if (model != null && mActivity.getModel().getConfiguration() != null) {
            if (!mActivity.isForeground()) {// skip the check while in background
                return true;
            }
            if (mActivity.getModel().getAccountManager() != null) {
                CustomerType ct = mActivity.getModel().getAccountManager().getCustomerType();
                if (ct == CustomerType.TRIAL || ct == CustomerType.VITALITY_ACTIVE) {
                    //Bluetooth not required for these customer types
                    return true;
                }
            }
            // Any detector type other than TAG passes without a Bluetooth check.
            boolean needBluetoothStack = mActivity.getModel().getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;
            return !needBluetoothStack || TagUtils.canBtScan(mActivity);
        }
        return true;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        //null when there is no active network
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Checks run in order, Bluetooth first and then connectivity; each failure shows a long toast
     * and returns before anything is started, logged or shown.
     */
    void handleActivateClick(View v) {
        if (!checkBluetooth()) {
            Toast.makeText(mActivity, getString(R.string.bluetooth_not_active), Toast.LENGTH_LONG).show();
            return;
        }
        if(!this.isOnline()){
            Toast.makeText(mActivity, getString(R.string.tagLinkFailedNoConnectivityMessage), Toast.LENGTH_LONG).show();
            return;
        }
        // A missing activity, profile or vehicle falls back to 0 or an empty string, which the
        // next check treats as not ready.
        long shortUserId = mActivity != null && mActivity.mProfile != null ? mActivity.mProfile.shortUserId : 0;
        long shortVehicleId = vehicle != null ? vehicle.shortVehicleId : 0;
        String vehicleId = vehicle != null ? vehicle.vehicleId : "";
        String tagMacAddress = tagTextInputEditText.getText().toString();

        // If any id or the address is missing, this empty branch starts nothing, but the logging
        // and screen switch below still run.
        if(shortUserId == 0
                || shortVehicleId == 0
                || TextUtils.isEmpty(tagMacAddress)
                || TextUtils.isEmpty(vehicleId)){
        } else {
            mActivity.startActivationService(shortUserId, vehicleId, shortVehicleId, tagMacAddress);
        }

        // Logs the request as a hand-built JSON-like string, with the user id, vehicle id and MAC
        // address each quoted.
        InstabugLog.d("Activate tag\n" + "{\"short_user_id\":\"" + shortUserId + "\", \"vehicle_id\":\"" + vehicleId +
                "\", \"tag_mac_address\":\"" + tagMacAddress + "\"}");

        // Switches to the running screen whether or not the service was started.
        mActivity.showFragment(TagActivationRunningFragment.TAG);
    }
}
