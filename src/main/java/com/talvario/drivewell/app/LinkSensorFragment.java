/*
 * Declares a fragment whose only behavior is choosing its layout resource in onCreate, along with
 * public constants for a camera request code, a log tag and the key name IS_LOGGED_IN_PROCESS.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import com.talvario.drivewell.R;

public class LinkSensorFragment extends DwFragment {
    public static final int REQUEST_CAMERA = 123;
    public static String TAG = "LinkSensorFragment";
    public static final String IS_LOGGED_IN_PROCESS = "IS_LOGGED_IN_PROCESS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_link_sensor;
    }
}
