/*
 * Warning text view that, on Android Q and later, shows while the activity-recognition permission
 * is missing and asks for it when tapped. The constructor registers the view as its own click
 * listener and resolves the hosting DwApp activity from the context, which the permission calls
 * then use. Visibility changes only when refresh is called.
 */
package com.talvario.drivewell.widgets;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.talvario.drivewell.app.DwApp;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.core.content.ContextCompat;

public class ActivityRecognitionWarningTextView extends AppCompatTextView implements View.OnClickListener {
    final public static String TAG = "ActivityRecognitionWarn";

    final private DwApp activity;

    public ActivityRecognitionWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        // The cast requires the context to resolve to a DwApp activity; any other host throws
        // ClassCastException here.
        activity = (DwApp) FragmentComponentManager.findActivity(context);;
    }

    @Override
    public void onClick(View v) {
        // Below Q the check can report the permission as missing, but the version guard skips the
        // request, so a tap does nothing there.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The request code 204 is what the activity receives back with the permission
                // result.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                        204);
            }
        }
    }

    public void refresh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean denied = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED;
            setVisibility(denied ? View.VISIBLE : View.GONE);
        } else {
            // Before Q the view is hidden whatever the permission state.
            setVisibility(GONE);
        }
    }
}
