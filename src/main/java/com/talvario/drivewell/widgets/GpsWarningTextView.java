/*
 * A text view that warns about location providers. refresh shows it whenever the network or GPS
 * provider is off, and tapping it opens the system location settings.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class GpsWarningTextView extends AppCompatTextView implements View.OnClickListener {

	public static final String TAG = "GpsWarningTextView";
	final DwApp mActivity;
	final LocationManager mLocationManager;

	public GpsWarningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnClickListener(this);
		// Resolves the Activity behind a possibly wrapped Hilt context. The cast requires the host
		// to be DwApp.
		mActivity = (DwApp) FragmentComponentManager.findActivity(context);
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onClick(View v) {
		CLog.v(TAG, "onClick");
		mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * Must be called to update the view; the constructor leaves the layout's initial visibility.
	 */
	public void refresh() {
		boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// The view is hidden only when both providers are on. If either one is off, it stays
		// visible.
		setVisibility((networkEnabled && gpsEnabled) ? GONE : VISIBLE);
	}

}
