/*
 * Shows the progress screen for a running tag activation, with a cancel button that stops
 * ActivateTagService and backs out. When started with a tag_not_found argument, it first raises a
 * dialog. The dialog can restart activation with the ids and MAC passed in the arguments, or
 * dismiss itself and go back.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.autolink.ActivateTagService;
import com.talvario.sdk.CLog;
import com.instabug.library.logging.InstabugLog;

public class TagActivationRunningFragment extends DwFragment {
    public static String TAG = "TagActivationRunningFragment";

    public static TagActivationRunningFragment newInstance() {
        TagActivationRunningFragment fragment = new TagActivationRunningFragment();
        CLog.v(TAG, "TagActivationRunningFragment newInstance");
        return fragment;
    }

    /**
     * Negative-button handler for the dialog: it closes the dialog and then leaves the screen.
     */
    void dismissAndGoBack(DialogInterface dialog, int which) {
        dialog.dismiss();
        mActivity.onBackPressed();
    }

    public void stopActivationService(View v) {
        mActivity.stopService(new Intent(DwApplication.getApplication(), ActivateTagService.class));
        mActivity.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null && getArguments().getBoolean("tag_not_found", false)) {
            // These values are read once here and captured by the dialog's retry button.
            long userId = getArguments().getLong("short_user_id");
            long vin = getArguments().getLong("short_vehicle_id");
            String vehicleId = getArguments().getString("vehicle_id");
            String tagMAC = getArguments().getString("tag_mac_address");
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.activation_error_title)
                    .setMessage(R.string.activation_error_message)
                    .setPositiveButton(R.string.activation_error_positive, (dialog, which) -> {
                        // Retry runs only when both numeric ids are nonzero and both strings are
                        // non-empty. For example, userId 0 skips the restart, but the parameters
                        // are still logged and the dialog is dismissed.
                        if (!(userId == 0 || vin == 0) && !TextUtils.isEmpty(tagMAC) && !TextUtils.isEmpty(vehicleId)) {
                            mActivity.startActivationService(userId, vehicleId, vin, tagMAC);
                        }
                        InstabugLog.d("Activate tag\n{\"short_user_id\":\"" + userId + "\", \"vehicle_id\":\"" + vehicleId + "\", \"tag_mac_address\"" + tagMAC + "\"}");
                        dialog.dismiss();
                    }).setNegativeButton(R.string.cancel, this::dismissAndGoBack);
            builder.create().show();
        }

        // The cancel button is wired on every creation, whether or not the dialog was shown.
        mFragmentView.findViewById(R.id.cancelActivation).setOnClickListener(this::stopActivationService);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_tag_activation_running;
        mTitleResId = R.string.menu_tag_activation;
        mAnalyticsTitle = getString(R.string.analytics_tag_diagnostics);
    }
}
