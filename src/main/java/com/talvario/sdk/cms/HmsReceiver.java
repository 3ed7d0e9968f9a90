/*
 * Translates broadcasts from the Huawei location kit into the SDK's own types and republishes them
 * through LocalBroadcastManager. onReceive cleans the action with VeracodeKt.stripCrlf and
 * dispatches on six action strings. Each branch calls one of the public extractors
 * (getUserActivity, getUserActivityTransition, getGeofenceEvent), or for location reads the kit's
 * own extractors directly. A non-null result goes to CmsProvider, which builds the outgoing
 * intent. Activity codes are mapped to DetectedActivityType by a fixed table, and codes outside it
 * are kept in a static set so each is logged once.
 */
package com.talvario.sdk.cms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.huawei.hms.location.ActivityConversionData;
import com.huawei.hms.location.ActivityConversionResponse;
import com.huawei.hms.location.ActivityIdentificationData;
import com.huawei.hms.location.ActivityIdentificationResponse;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives Huawei location-service broadcasts under the cmsx actions and rebroadcasts them locally
 * under the SDK's local actions, as SDK types. Unknown actions and intents that carry nothing usable are
 * dropped with a warning.
 */
public class HmsReceiver extends BroadcastReceiver {

    private static final String TAG = "HmsReceiver";
    /**
     * Fetched on the first onReceive unless it was injected earlier through
     * setLocalBroadcastManager; once set, later calls on this instance reuse it.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Shared by every instance for the life of the process; holds each activity code that
     * toDetectedActivityType could not map, so a code is warned about only the first time it
     * appears.
     */
    public static final Set<Integer> UNMATCHED_ACTIVITY_TYPES = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action cannot match any case, so it is dropped silently before any
        // manager or provider is created.
        if (action == null) {
            return;
        }
        // stripCrlf only swaps CR and LF for underscores, so an action that contained them no
        // longer equals any case below and is ignored.
        action = VeracodeKt.stripCrlf(action);

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        // A fresh CmsProvider is built for each broadcast; here it only turns SDK objects into the
        // intents sent locally.
        CmsProvider cmsProvider = new CmsProvider(context);
        Intent forwardingIntent;

        // An action matching no case ends the method without a broadcast.
        switch (action) {
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY": {
                UserActivity userActivity = getUserActivity(intent);
                if (userActivity == null) {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_USER_ACTIVITY " + action);
                } else {
                    forwardingIntent = cmsProvider.getUserActivityIntent(userActivity);
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION": {
                UserActivityTransition userActivityTransition = getUserActivityTransition(intent);
                if (userActivityTransition == null) {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_USER_ACTIVITY_TRANSITION");
                } else {
                    forwardingIntent = cmsProvider.getUserActivityTransitionIntent(userActivityTransition);
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_GEOFENCE": {
                GeofenceEvent geofenceEvent = getGeofenceEvent(intent);
                if (geofenceEvent == null) {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_GEOFENCE " + action);
                } else {
                    forwardingIntent = cmsProvider.getGeofenceEventIntent(geofenceEvent);
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                }
                break;
            }
            // Same extraction as the regular geofence case; only the intent built by CmsProvider
            // differs.
            case "com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE":
                GeofenceEvent geofenceEvent = getGeofenceEvent(intent);
                if (geofenceEvent == null) {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_INSTANT_GEOFENCE " + action);
                } else {
                    forwardingIntent = cmsProvider.getInstantGeofenceEventIntent(geofenceEvent);
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                }
                break;
            case "com.talvario.cmsx.action.ACTION_LOCATION": {
                // Filled from two independent sources: availability and the last fix can each be
                // present without the other, and either one alone is enough to send.
                forwardingIntent = new Intent("com.talvario.action.ACTION_LOCATION_RECEIVED");
                boolean shouldForward = false;
                LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);
                if (locationAvailability != null) {
                    shouldForward = true;
                    forwardingIntent.putExtra("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE", locationAvailability.isLocationAvailable());
                }
                LocationResult locationResult = LocationResult.extractResult(intent);
                if (locationResult != null) {
                    Location lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null) {
                        shouldForward = true;
                        // Only the most recent fix in the result is forwarded, under the plain key
                        // location.
                        forwardingIntent.putExtra("location", lastLocation);
                    }
                }
                // only forward if either location result or location availability is not null
                if (shouldForward) {
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                } else {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_LOCATION " + action);
                }
                break;
            }
            // Uses the same newest-wins selection as the regular transition case and differs only
            // in the intent that is forwarded.
            case "com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION": {
                UserActivityTransition userActivityTransition = getUserActivityTransition(intent);
                if (userActivityTransition == null) {
                    Log.w(TAG, "Not forwarding ACTION_CMSX_INSTANT_USER_ACTIVITY_TRANSITION");
                } else {
                    forwardingIntent = cmsProvider.getInstantUserActivityTransitionIntent(userActivityTransition);
                    localBroadcastManager.sendBroadcast(forwardingIntent);
                }
                break;
            }
        }
    }

    /**
     * Returns null when the intent has no identification payload or the kit yields a null
     * response. Otherwise it returns a UserActivity, whose list is empty if every reported code
     * was unmatched.
     */
    public UserActivity getUserActivity(Intent intent) {
        if (ActivityIdentificationResponse.containDataFromIntent(intent)) {
            ActivityIdentificationResponse activityIdentificationResponse = ActivityIdentificationResponse.getDataFromIntent(intent);
            if (activityIdentificationResponse == null) {
                Log.w(TAG, "getUserActivity: null result");
                return null;
            }
            List<DetectedUserActivity> activities = getDetectedActivities(activityIdentificationResponse);
            return new UserActivity(activities);
        } else {
            Log.w(TAG, "getUserActivity: no content");
            return null;
        }
    }

    /**
     * Keeps only entries whose code maps to a known type, in the kit's order. For example, entries
     * (103, possibility 80) and (105, possibility 20) give one STILL activity with confidence 80,
     * and 105 is recorded in UNMATCHED_ACTIVITY_TYPES.
     */
    private List<DetectedUserActivity> getDetectedActivities(ActivityIdentificationResponse activityRecognitionResult) {
        List<ActivityIdentificationData> probableActivities = activityRecognitionResult.getActivityIdentificationDatas();
        List<DetectedUserActivity> detectedUserActivities = new ArrayList<>();
        for (ActivityIdentificationData data : probableActivities) {
            if (toDetectedActivityType(data.getIdentificationActivity()) != DetectedActivityType.UNMATCHED) {
                DetectedUserActivity activity = toDetectedUserActivity(data);
                detectedUserActivities.add(activity);
            }
        }
        return detectedUserActivities;
    }

    /**
     * Returns the transition with the largest timestamp among entries with a recognised conversion
     * type; on equal timestamps the earlier entry wins because the comparison is strict. It
     * returns null when there is no payload, when the response is null, or when every entry was
     * skipped, and onReceive then logs and forwards nothing.
     */
    public UserActivityTransition getUserActivityTransition(Intent intent) {
        UserActivityTransition bestTransition = null;
        // We need to sort through them and only return the most-recent one.
        if (ActivityConversionResponse.containDataFromIntent(intent)) {
            ActivityConversionResponse activityConversionResponse = ActivityConversionResponse.getDataFromIntent(intent);
            if (activityConversionResponse == null) {
                Log.w(TAG, "Received Huawei UAT with null result");
                return null;
            }

            List<ActivityConversionData> data = activityConversionResponse.getActivityConversionDatas();
            for (ActivityConversionData activityData : data) {
                UserActivityTransition t = toUserActivityTransition(activityData);
                if (t != null) {
                    if (bestTransition == null || bestTransition.elapsedRealtime < t.elapsedRealtime) {
                        bestTransition = t;
                    } else {
                        Log.w(TAG, "Ignoring older transition " + t);
                    }
                }
            }
            return bestTransition;
        } else {
            return null;
        }
    }

    /**
     * Conversion type 0 becomes ENTER and 1 becomes EXIT; any other value yields null, so the
     * caller skips that entry.
     */
    private UserActivityTransition toUserActivityTransition(ActivityConversionData data) {
        UserActivityTransitionType transitionType;
        if (data.getConversionType() == 0) {
            transitionType = UserActivityTransitionType.ENTER;
        } else if (data.getConversionType() == 1) {
            transitionType = UserActivityTransitionType.EXIT;
        } else {
            return null;
        }
        long now = SystemClock.elapsedRealtime();
        long t0ns = data.getElapsedTimeFromReboot();
        long t0ms = t0ns / 1000000;
        // a negative difference means the timestamp is in nanoseconds
        long dt = SystemClock.elapsedRealtime() - data.getElapsedTimeFromReboot();
        // The raw timestamp is treated as nanoseconds only when it exceeds the current uptime in
        // milliseconds. With an uptime of 5,000,000 ms, a raw 4,000,000,000,000 gives a negative
        // difference and becomes 4,000,000 ms. A raw 4,000,000 is below the uptime and is kept
        // unchanged as milliseconds.
        long adjustedT0ms = (dt < 0) ? t0ms : t0ns;
        // The activity type goes through the same table as identification data, so an unknown code
        // yields UNMATCHED here rather than dropping the transition.
        return new UserActivityTransition(transitionType, toDetectedActivityType(data.getActivityType()), adjustedT0ms);
    }

    /**
     * Gives one of three outcomes: null when the intent carries no geofence data, an error-only
     * event when the kit reports failure, and otherwise an event with the triggering fence ids,
     * the kit's transition value and the triggering location.
     */
    public GeofenceEvent getGeofenceEvent(Intent intent) {
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);
        List<String> triggeringGeofenceIds = new ArrayList<>();
        if (geofenceData != null) {
            if (geofenceData.isFailure()) {
                return new GeofenceEvent(geofenceData.getErrorCode());
            } else {
                int geofenceTransition = geofenceData.getConversion();
                Location triggeringLocation = geofenceData.getConvertingLocation();
                List<Geofence> triggeringGeofences = geofenceData.getConvertingGeofenceList();
                // A null fence list leaves the id list empty rather than null, so the event's
                // fence count is 0.
                if (triggeringGeofences != null) {
                    for (Geofence geofence : triggeringGeofences) {
                        triggeringGeofenceIds.add(geofence.getUniqueId());
                    }
                }
                return new GeofenceEvent(triggeringGeofenceIds, geofenceTransition, triggeringLocation);
            }
        } else {
            return null;
        }
    }

    /**
     * Lets a caller supply the manager before the first onReceive; onReceive fetches one only when
     * the field is null, so the supplied manager is the one used.
     */
    public void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
        Log.w(TAG, "setting mLocalBroadcastManager");
        this.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Confidence is the kit's possibility value, passed through unchanged.
     */
    private DetectedUserActivity toDetectedUserActivity(ActivityIdentificationData activityIdentificationData) {
        int confidence = activityIdentificationData.getPossibility();
        int t = activityIdentificationData.getIdentificationActivity();
        return new DetectedUserActivity(toDetectedActivityType(t), confidence);
    }

    /**
     * Each mapped type's own value is the kit code minus 100; for example, 103 gives STILL, whose
     * value is 3. Codes 105, 106 and any other unlisted code give UNMATCHED, and this table never
     * produces TILTING.
     */
    private DetectedActivityType toDetectedActivityType(int i) {
        switch (i) {
            case 100:
                return DetectedActivityType.IN_VEHICLE;
            case 101:
                return DetectedActivityType.ON_BICYCLE;
            case 102:
                return DetectedActivityType.ON_FOOT;
            case 103:
                return DetectedActivityType.STILL;
            case 104:
                return DetectedActivityType.UNKNOWN;
            case 107:
                return DetectedActivityType.WALKING;
            case 108:
                return DetectedActivityType.RUNNING;
            default:
                // The set check keeps a repeated unknown code from filling the log.
                if (!UNMATCHED_ACTIVITY_TYPES.contains(i)) {
                    Log.w(TAG, "getActivityType: unknown activity type " + i);
                    UNMATCHED_ACTIVITY_TYPES.add(i);
                }
                return DetectedActivityType.UNMATCHED;
        }
    }
}
