package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;

/**
 * Asks the user to exempt the app from battery optimisation, so trips keep recording in the
 * background. It skips itself on resume once the exemption is in place.
 */
public class BatteryOptimizerFragment extends DwFragment {
    public static final String TAG = "BatteryOptimizerFragment";

    public static BatteryOptimizerFragment newInstance() {
        return new BatteryOptimizerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_battery_optimizer;
        mTitleResId = R.string.permission_battery;
        mShowMenuManualRecord = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.battery_optimizer_continue).setOnClickListener(new ViewClickDispatcher(0, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isIgnoringBatteryOptimizations()) {
            mActivity.showFragment("TabFragment");
        }
    }

    private boolean isIgnoringBatteryOptimizations() {
        PowerManager pm = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(requireContext().getPackageName());
    }

    /** Continue: opens the system's exemption request; the answer is read back in onResume. */
    public static void onContinueClick(BatteryOptimizerFragment fragment, View v) {
        if (fragment.isIgnoringBatteryOptimizations()) {
            fragment.mActivity.showFragment("TabFragment");
            return;
        }
        CLog.v(TAG, "requesting the battery optimisation exemption");
        fragment.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + fragment.requireContext().getPackageName())));
    }
}
