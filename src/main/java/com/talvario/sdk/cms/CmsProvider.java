package com.talvario.sdk.cms;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;

/**
 * The SDK's entry to the location services: requests go to Google Play services, or to Huawei
 * Mobile Services on a device that has only those. It also builds the local broadcasts that
 * GmsReceiver and HmsReceiver send, and reads them back for the receivers in the SDK.
 */
public class CmsProvider {

    public static final String ACTION_USER_ACTIVITY_RECEIVED = "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED";
    public static final String ACTION_USER_ACTIVITY_TRANSITION_RECEIVED = "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED";
    public static final String ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED = "com.talvario.cms.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED";
    public static final String ACTION_GEOFENCE_RECEIVED = "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED";
    public static final String ACTION_INSTANT_GEOFENCE_RECEIVED = "com.talvario.cms.action.ACTION_INSTANT_GEOFENCE_RECEIVED";

    private static final String EXTRA_USER_ACTIVITY = "com.talvario.cms.extra.EXTRA_USER_ACTIVITY";
    private static final String EXTRA_USER_ACTIVITY_TRANSITION = "com.talvario.cms.extra.EXTRA_USER_ACTIVITY_TRANSITION";
    private static final String EXTRA_GEOFENCE_EVENT = "com.talvario.cms.extra.EXTRA_GEOFENCE_EVENT";

    private final Context context;
    private final GmsProvider gmsProvider;
    private final HmsProvider hmsProvider;

    public CmsProvider(Context context) {
        this.context = context;
        gmsProvider = new GmsProvider(context);
        hmsProvider = new HmsProvider(context);
    }

    /**
     * Play services when its package is installed; otherwise Huawei Mobile Services when they are
     * available; Play services again when neither is.
     */
    private ServiceProvider getProvider() {
        if (gmsProvider.getVersionCode() < 0
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == HuaweiApiAvailability.SUCCESS) {
            return hmsProvider;
        }
        return gmsProvider;
    }

    public int getGmsVersionCode() {
        return gmsProvider.getVersionCode();
    }

    public String getGmsStatus() {
        return gmsProvider.getStatus();
    }

    public int getHmsVersionCode() {
        return hmsProvider.getVersionCode();
    }

    public String getHmsStatus() {
        return hmsProvider.getStatus();
    }

    public Location getLastLocation() throws Exception {
        return getProvider().getLastLocation();
    }

    public boolean createInstantGeofence() throws Exception {
        return getProvider().createInstantGeofence();
    }

    public void removeInstantGeofence() throws Exception {
        getProvider().removeInstantGeofence();
    }

    public void requestInstantUserActivityTransitions() throws Exception {
        getProvider().requestInstantUserActivityTransitions();
    }

    public void removeInstantUserActivityTransitions() throws Exception {
        getProvider().removeInstantUserActivityTransitions();
    }

    public void requestUserActivityTransitions(boolean includeBicycle) throws Exception {
        getProvider().requestUserActivityTransitions(includeBicycle);
    }

    public Intent getUserActivityIntent(UserActivity userActivity) {
        return new Intent(ACTION_USER_ACTIVITY_RECEIVED).putExtra(EXTRA_USER_ACTIVITY, userActivity);
    }

    public Intent getUserActivityTransitionIntent(UserActivityTransition transition) {
        return new Intent(ACTION_USER_ACTIVITY_TRANSITION_RECEIVED).putExtra(EXTRA_USER_ACTIVITY_TRANSITION, transition);
    }

    public Intent getInstantUserActivityTransitionIntent(UserActivityTransition transition) {
        return new Intent(ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED).putExtra(EXTRA_USER_ACTIVITY_TRANSITION, transition);
    }

    public Intent getGeofenceEventIntent(GeofenceEvent event) {
        return new Intent(ACTION_GEOFENCE_RECEIVED).putExtra(EXTRA_GEOFENCE_EVENT, event);
    }

    public Intent getInstantGeofenceEventIntent(GeofenceEvent event) {
        return new Intent(ACTION_INSTANT_GEOFENCE_RECEIVED).putExtra(EXTRA_GEOFENCE_EVENT, event);
    }

    public UserActivity getUserActivity(Intent intent) {
        return intent.getParcelableExtra(EXTRA_USER_ACTIVITY);
    }

    public UserActivityTransition getUserActivityTransition(Intent intent) {
        return intent.getParcelableExtra(EXTRA_USER_ACTIVITY_TRANSITION);
    }
}
