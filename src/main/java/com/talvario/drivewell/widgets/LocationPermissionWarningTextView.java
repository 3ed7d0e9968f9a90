/*
 * Shows a warning while any needed location permission is missing, and on tap either asks for the
 * permissions again or opens the app's page in system settings. refresh hides the view only when
 * coarse and fine location are granted and, from Android Q on, background location too; onClick
 * applies the same test before acting. The choice between asking again and opening settings rests
 * on shouldShowRequestPermissionRationale, which is true when an earlier request was denied but
 * the system still lets the app ask. Request code 200 and settings request code 1223 come back to
 * the host activity's result callbacks.
 */
package com.talvario.drivewell.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.core.content.ContextCompat;

public class LocationPermissionWarningTextView extends AppCompatTextView implements View.OnClickListener {
    public static final String TAG = "ActivityRecognitionWarn";
    private final DwApp activity;

    public LocationPermissionWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // The cast requires the view to be inflated inside a DwApp activity.
        activity = (DwApp) FragmentComponentManager.findActivity(context);
    }

    /**
     * Returns true only when the rationale flag is set for every permission passed, so one
     * permission the system will no longer prompt for makes it false; an empty array gives true.
     */
    @SuppressWarnings("SameParameterValue")
    private boolean checkAllPermissions(String[] permissions) {
        boolean all = true;
        for (String p: permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                all = false;
            }
        }
        return all;
    }

    @Override
    public void onClick(View view) {
        // Background location is a separate permission only from Android Q, so on older versions
        // coarse and fine alone decide whether anything happens.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                    :
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // On R and later only fine and coarse are put in the dialog, even when background is
            // the missing one, and the settings page opens when either of their rationale flags is
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //TODO: remove duplicate code
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                } else {
                    // Opens this app's details page in system settings, where the user can grant
                    // permissions the dialog can no longer request.
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null)),
                            1223);
                }
            } else if (checkAllPermissions(permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, 200);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null)),
                        1223);
            }
        }
    }

    public void refresh() {
        // Starts hidden, and any missing permission switches it to visible, so the view hides only
        // when every required permission is granted.
        int visiblity = View.GONE;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            visiblity = View.VISIBLE;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            visiblity = View.VISIBLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            visiblity = View.VISIBLE;
        }
        setVisibility(visiblity);
    }
}
