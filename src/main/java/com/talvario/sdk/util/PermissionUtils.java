/*
 * Answers whether the app holds Android location, activity-recognition, Bluetooth and notification
 * permissions, whether location providers are switched on, and whether a permission prompt would
 * show a rationale. Every method is static and reads live system state on each call, with nothing
 * cached. Higher-level checks combine single-permission checks such as fine or coarse location
 * with provider checks, and branch on Build.VERSION.SDK_INT so that background location is
 * required only from API 29 (Q) on. Some results are plain booleans and others are mapped to
 * Device and NotificationPermissionState values.
 */
package com.talvario.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.talvario.sdk.CmtService;
import com.talvario.sdk.internal.types.NotificationPermissionState;
import com.talvario.sdk.types.Device;

import java.util.List;


public final class PermissionUtils {

    /**
     * True only when ACCESS_FINE_LOCATION is granted and the GPS provider is switched on; if
     * either is missing the result is false.
     */
    public static boolean canGpsBeUsed(Context context) {
        return hasMinimalGpsPermission(context) && isGpsEnabled(context);
    }

    /**
     * Strictest location check: coarse and fine location granted, background location as well on
     * API 29 and up, and both the GPS and network providers enabled.
     */
    public static boolean canLocationBeUsed(Context context) {
        return hasFullLocationPermissions(context) && isLocationEnabled(context);
    }

    /**
     * Network counterpart of canGpsBeUsed: ACCESS_COARSE_LOCATION granted and the network provider
     * enabled.
     */
    public static boolean canNetLocBeUsed(Context context) {
        return hasMinimalNetLocPermission(context) && isNetLocEnabled(context);
    }

    public static boolean canRequestBackgroundLocationPermissions(Activity activity) {
        // Below API 29 there is no separate background permission, so the answer is true; from 29
        // on it is the rationale result for ACCESS_BACKGROUND_LOCATION.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            canRequestPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q);
    }

    public static boolean canRequestForegroundLocationPermissions(Activity activity){
        return canRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, Build.VERSION_CODES.N);
    }

    public static boolean canRequestFullLocationPermissions(Activity activity) {
        // Every location permission must report a rationale for this to be true; the background
        // check is skipped below API 29.
        return canRequestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Build.VERSION_CODES.N) &&
                canRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, Build.VERSION_CODES.N) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || canRequestPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q));
    }

    /**
     * Returns false when the device API level is below minimummVersionCode, without consulting the
     * activity. Otherwise it returns shouldShowRequestPermissionRationale, which is true when the
     * user has denied the permission before and the system still allows asking again. For example,
     * canRequestUserActivityPermissions on an API 28 device returns false.
     */
    private static boolean canRequestPermission(Activity activity, String permission, int minimummVersionCode) {
        if (Build.VERSION.SDK_INT < minimummVersionCode) {
            return false;
        } else {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static boolean canRequestUserActivityPermissions(Activity activity) {
        return canRequestPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION, Build.VERSION_CODES.Q);
    }

    /**
     * Two-valued mapping of hasUserActivityPermissions; there is no partial state.
     */
    public static Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState(final Context context) {
        if (hasUserActivityPermissions(context)) {
            return Device.ActivityRecognitionPermissionState.GRANTED;
        } else {
            return Device.ActivityRecognitionPermissionState.DENIED;
        }
    }

    /**
     * GRANTED needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
     */
    public static Device.BluetoothPermissionState getBluetoothScanPermissionState(final Context context) {
        if (hasBluetoothScanPermissions(context)) {
            return Device.BluetoothPermissionState.GRANTED;
        } else {
            return Device.BluetoothPermissionState.DENIED;
        }

    }

    /**
     * ALWAYS means fine location plus, from API 29, background location; on API 29 and up, fine
     * location alone gives WHEN_IN_USE. For example, an API 30 device with fine but no background
     * grant yields WHEN_IN_USE, while an API 28 device with fine location yields ALWAYS.
     */
    public static Device.LocationPermissionState getGpsPermissionState(final Context context) {
        final boolean hasMinimalGpsPermission = hasMinimalGpsPermission(context);
        // Below API 29 this is true without any check, so the state rests on fine location alone.
        final boolean appearsCompatibleWithBackground = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasBackgroundLocationPermission(context);

        if (hasMinimalGpsPermission && appearsCompatibleWithBackground) {
            return Device.LocationPermissionState.ALWAYS;
        } else if (hasMinimalGpsPermission) {
            return Device.LocationPermissionState.WHEN_IN_USE;
        } else {
            return Device.LocationPermissionState.PERMISSION_DENIED;
        }
    }

    /**
     * Same mapping as getGpsPermissionState, but keyed on ACCESS_COARSE_LOCATION.
     */
    public static Device.LocationPermissionState getNetLocPermissionState(final Context context) {
        final boolean hasMinimalNetLocPermission = hasMinimalNetLocPermission(context);
        final boolean appearsCompatibleWithBackground = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasBackgroundLocationPermission(context);

        if (hasMinimalNetLocPermission && appearsCompatibleWithBackground) {
            return Device.LocationPermissionState.ALWAYS;
        } else if (hasMinimalNetLocPermission && !appearsCompatibleWithBackground) {
            return Device.LocationPermissionState.WHEN_IN_USE;
        } else {
            return Device.LocationPermissionState.PERMISSION_DENIED;
        }
    }

    public static NotificationPermissionState getNotificationPermissionState(final Context context) {
        final boolean hasNotificationsPermission = hasNotificationPermission(context);

        // Notification channels exist only from API 26 (O), so older devices get a state built
        // from the app-level flag alone; newer ones also pass the channel list and the listener
        // channel id from CmtService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new NotificationPermissionState(hasNotificationsPermission);
        } else {
            final NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            final List<NotificationChannel> notificationChannels = managerCompat.getNotificationChannels();
            final String listenerNotificationChannelId = CmtService.getListenerNotificationChannelId();
            return new NotificationPermissionState(hasNotificationsPermission, notificationChannels, listenerNotificationChannelId);
        }
    }

    /**
     * @param context -
     * @return true if the {@link Manifest.permission#ACCESS_WIFI_STATE} permission is granted
     */
    public static boolean hasAccessWiFiStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasBackgroundLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothConnectPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothScanPermissions(Context context) {
        // The connect check runs only when the scan permission is granted, and both must hold.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && hasBluetoothConnectPermission(context);
    }

    /**
     * Below API 29 fine location alone counts as full; from 29 on, background location is also
     * required.
     */
    public static boolean hasFullGpsPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasMinimalGpsPermission(context);
        } else {
            return hasMinimalGpsPermission(context) &&
                    hasBackgroundLocationPermission(context);
        }
    }

    /**
     * Coarse and fine together, plus background location from API 29; any one missing gives false.
     */
    public static boolean hasFullLocationPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasMinimalNetLocPermission(context) &&
                    hasMinimalGpsPermission(context);
        } else {
            return hasMinimalNetLocPermission(context) &&
                    hasMinimalGpsPermission(context) &&
                    hasBackgroundLocationPermission(context);
        }
    }

    /**
     * Coarse-only variant of hasFullGpsPermissions.
     */
    public static boolean hasFullNetLocPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasMinimalNetLocPermission(context);
        } else {
            return hasMinimalNetLocPermission(context) &&
                    hasBackgroundLocationPermission(context);
        }
    }

    /**
     * Needs coarse location granted, the network provider enabled, and background location from
     * API 29 (the literal 29 is Q). GPS state is not consulted.
     */
    public static boolean hasGeofencePermissions(Context context) {
        return canNetLocBeUsed(context) &&
                (Build.VERSION.SDK_INT < 29 ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED); // required in Q and above
    }

    public static boolean hasMinimalGpsPermission(Context _context) {
        return ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires both fine and coarse location, not just one of them.
     */
    public static boolean hasMinimalLocationPermission(Context _context) {
        return hasMinimalGpsPermission(_context) && hasMinimalNetLocPermission(_context);
    }

    public static boolean hasMinimalNetLocPermission(Context _context) {
        return ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the app-wide notifications switch; it does not look at individual channels or at the
     * POST_NOTIFICATIONS runtime grant.
     */
    public static boolean hasNotificationPermission(final Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasPostNotificationsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 29 the platform ACTIVITY_RECOGNITION permission is checked; below that, the
     * permission named by LEGACY_ACTIVITY_RECOGNITION_PERMISSION is checked instead.
     */
    public static boolean hasUserActivityPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, LEGACY_ACTIVITY_RECOGNITION_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * getSystemService may return null; the LocationManager overload turns that into false.
     */
    public static boolean isGpsEnabled(Context context) {
        return isGpsEnabled((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * True only when both the GPS and network providers are enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        return isGpsEnabled(context) && isNetLocEnabled(context);
    }

    public static boolean isNetLocEnabled(Context context) {
        return isNetLocEnabled((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
    }

    // Activity recognition permission name checked below API 29.
    public static String LEGACY_ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";

    /**
     * A null manager gives false; otherwise the result is whether the GPS provider is enabled in
     * system settings.
     */
    public static boolean isGpsEnabled(LocationManager locMgr) {
        if (locMgr == null) {
            return false;
        }
        if (!locMgr
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }

    /**
     * Same as the GPS overload, for NETWORK_PROVIDER.
     */
    public static boolean isNetLocEnabled(LocationManager locMgr) {
        if (locMgr == null) {
            return false;
        }
        if (!locMgr
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        return true;
    }
}
