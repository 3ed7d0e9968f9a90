/*
 * Shows a warning only while the device has no connected or connecting network, and opens the
 * system wireless settings when tapped. refresh posts a DisplayTask on the hosting activity's
 * handler with a one-second delay, and that task reads the active network through
 * ConnectivityManager and sets the visibility. The host activity is resolved once in the
 * constructor and is used for the system service, the handler and launching settings.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class InternetConnectionWarningTextView extends AppCompatTextView implements View.OnClickListener {
    public static final String TAG = "InternetConnectionWarningTextView";
    final DwApp mActivity;

    public InternetConnectionWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);

        // findActivity unwraps the context to its activity, and the cast requires the view to be
        // inflated inside a DwApp activity.
        mActivity = (DwApp) FragmentComponentManager.findActivity(context);
    }

    public class DisplayTask implements Runnable {
        @Override
        public void run() {
            checkInternet();
        }
    }

    private void checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both leave ni null, which counts as offline, so
        // the warning shows.
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean hasNetwork = (ni != null && ni.isConnectedOrConnecting());
        setVisibility(hasNetwork ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        CLog.v(TAG, "onClick");
        Intent viewIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        mActivity.startActivity(viewIntent);
    }

    public void refresh() {
        // Each call posts a separate task, so repeated calls each run their own check a second
        // later.
        mActivity.getHandler().postDelayed(new DisplayTask(), 1000);
    }
}
