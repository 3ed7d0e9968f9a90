/*
 * Shows one battery-related warning on the dashboard and opens the matching settings when tapped.
 * refresh runs a RefreshTask on the thread pool: doInBackground queries background restriction,
 * battery optimization, power-save mode and BatteryMonitor into the view's fields, and
 * onPostExecute, on the main thread, sets the text and visibility from them. onClick reads the
 * same fields, so it acts on the result of the last finished refresh. The host context must
 * resolve to a DwApp activity, or the constructor's cast fails.
 */
package com.talvario.drivewell.widgets;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.BatteryMonitor;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.SleepySamsungHelper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class BatteryWarningTextView extends AppCompatTextView implements View.OnClickListener {
    final public static String TAG = "BatteryWarningTextView";
    /**
     * True when the system still optimizes this app, meaning it is not on the ignore list; written
     * by RefreshTask.
     */
    boolean isBatteryOptimizationEnabled;
    boolean lowBattery = false;
    boolean powerSaveEnabled = false;
    boolean isRestrictedBackground = false;
    final DwApp mActivity;

    public BatteryWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        mActivity = (DwApp) FragmentComponentManager.findActivity(context);
    }

    /**
     * Returns false unless the model and its configuration exist and the activity is in the
     * foreground; only then is PowerManager asked about power-save mode.
     */
    private boolean checkPowerSaveEnabled() {
        Model model = mActivity.getModel();
        if (model != null && mActivity.getModel().getConfiguration() != null) {
            if (!mActivity.isForeground()) {
                return false;
            }
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isPowerSaveMode();
        }
        return false;
    }

    /**
     * isBackgroundRestricted exists only from Android P, so earlier versions and a missing service
     * both give false.
     */
    private boolean isRestrictedBackground() {
        boolean restrictedBackground = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                restrictedBackground = am.isBackgroundRestricted();
            }
        }

        return restrictedBackground;
    }

    /**
     * A missing PowerManager yields false, so no optimization warning appears then.
     */
    private boolean isBatteryOptimization() {
        boolean mIsEnabled = false;

        final String packageName = mActivity.getPackageName();
        PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                mIsEnabled = true;
            }
        }
        return mIsEnabled;
    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        // The exemption is checked again before launching the request, since the user may have
        // granted it after the last refresh. Optimization takes precedence, and the power-save
        // branch runs only when optimization is off.
        if (isBatteryOptimizationEnabled) {
            Intent intent = new Intent();
            final String packageName = mActivity.getPackageName();
            PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                mActivity.startActivity(intent);
            }
        } else if (powerSaveEnabled) {
            // Opening the battery settings is delegated to SleepySamsungHelper.
            SleepySamsungHelper.get(mActivity).displayBatterySettings(mActivity);
        }
    }

    public void refresh() {
        // Each call starts a new task, and the thread-pool executor lets such tasks run in
        // parallel rather than one after another on the default serial executor.
        new RefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class RefreshTask extends AsyncTask<Void, Void, Void> {
        private RefreshTask() {}

        @Override
        public Void doInBackground(Void... params) {
            isRestrictedBackground = isRestrictedBackground();
            isBatteryOptimizationEnabled = isBatteryOptimization();
            powerSaveEnabled = checkPowerSaveEnabled();
            // lowBattery is the inverse of BatteryMonitor's check that the battery is good enough
            // to record a drive.
            lowBattery = !BatteryMonitor.get(mActivity).isBatteryOkToRecordDrive();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // When the activity is not in the foreground the update is dropped, leaving the
            // previous text and visibility in place.
            if (!mActivity.isForeground()) {
                return;
            }
            // Only one warning shows, in priority order optimization, power save, low battery;
            // with none the view is hidden.
            if (isBatteryOptimizationEnabled) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashBatteryOptimizationWarning)));
                setVisibility(VISIBLE);
            } else if (powerSaveEnabled) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashPowerSaveWarning)));
                setVisibility(VISIBLE);
            } else if (lowBattery) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashLowBatteryWarning)));
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }

        }
    }

}
