/*
 * Receives broadcasts delivered by Google Play services location and activity recognition,
 * converts their payloads into the SDK's own event types, and re-broadcasts them locally.
 * onReceive dispatches on the intent action: activity, transition and geofence actions go through
 * getUserActivity, getUserActivityTransition or getGeofenceEvent, and the result is wrapped into
 * an outgoing intent by a CmsProvider. The location action builds its intent directly from
 * availability and the newest location. A null conversion result means nothing is forwarded and
 * only a warning is logged. Activity type codes from the library are mapped by
 * toDetectedActivityType, which remembers unrecognised codes so each is logged once.
 */
package com.talvario.sdk.cms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GmsReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance in the process; an unrecognised activity
     * code is warned about once per process, not once per broadcast.
     */
    private static final Set<Integer> unknownActivityTypes = new HashSet<>();
    /**
     * Stays null until the first onReceive unless setLocalBroadcastManager injected one earlier;
     * an injected instance is never replaced.
     */
    private LocalBroadcastManager localBroadcastManager; // lazy

    /**
     * Only transition types 0 and 1 produce a result (ENTER and EXIT); any other type returns
     * null, and getUserActivityTransition skips it.
     */
    private UserActivityTransition toUserActivityTransition(ActivityTransitionEvent event) {
        UserActivityTransitionType transition;
        if (event.getTransitionType() == 0) {
            transition = UserActivityTransitionType.ENTER;
        } else if (event.getTransitionType() == 1) {
            transition = UserActivityTransitionType.EXIT;
        } else {
            return null;
        }

        // Elapsed realtime is converted from nanoseconds to milliseconds by integer division, e.g.
        // 5 000 000 000 ns becomes 5000 ms, and any sub-millisecond part is dropped.
        UserActivityTransition uat = new UserActivityTransition(transition, toDetectedActivityType(event.getActivityType()), event.getElapsedRealTimeNanos()/1000000);
        return uat;
    }

    /**
     * Returns null only when the library cannot build a GeofencingEvent from the intent; otherwise
     * it returns either an error-only event or an event with the triggering ids, transition and
     * location.
     */
    public GeofenceEvent getGeofenceEvent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        ArrayList<String> ids = new ArrayList<>();

        if (event == null) {
            return null;
        }

        // An error code of -1 is treated as "no error"; any other value yields an event carrying
        // only that code.
        boolean hasError = event.getErrorCode() != -1;
        if (hasError) {
            return new GeofenceEvent(event.getErrorCode());
        } else if (event.getTriggeringGeofences() != null) {
            List<Geofence> geofences = event.getTriggeringGeofences();
            for (Geofence gf: geofences) {
                ids.add(gf.getRequestId());
            }
            return new GeofenceEvent(ids, event.getGeofenceTransition(), event.getTriggeringLocation());
        } else {
            return new GeofenceEvent(ids, event.getGeofenceTransition(), event.getTriggeringLocation());
        }
    }

    /**
     * Returns null both when the intent carries no recognition result and when extraction yields
     * null, so the caller forwards nothing in either case.
     */
    public UserActivity getUserActivity(Intent intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result == null) {
                Log.w("GmsReceiver", "getUserActivity: null result");
                return null;
            }
            UserActivity result2 = new UserActivity(toDetectedUserActivities(result));
            return result2;
        }
        Log.w("GmsReceiver", "getUserActivity: no content");
        return null;
    }

    /**
     * Of all ENTER/EXIT events in one batch, only the one with the greatest elapsed time is
     * returned; a null intent, a missing extra or a null result all give null.
     */
    public UserActivityTransition getUserActivityTransition(Intent intent) {
        UserActivityTransition latestEvent = null;

        boolean isGms = intent != null && intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");

        if(isGms){
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if(result == null) {
                Log.w("GmsReceiver", "Received Google UAT with null result");
            } else {
                List<ActivityTransitionEvent> resultlist = result.getTransitionEvents();
                for(ActivityTransitionEvent ae : resultlist){
                    UserActivityTransition uat = toUserActivityTransition(ae);
                    if(uat != null){  // null only if the transition is neither ENTER nor EXIT
                        // Uses >=, so on equal times the first event is kept. Example: events at
                        // 3000, 5000 and 4000 ms keep 3000, replace it with 5000, then drop 4000
                        // with a warning.
                        if (latestEvent != null && latestEvent.elapsedRealtime >= uat.elapsedRealtime) {
                            // ignore older transitions
                            Log.w("GmsReceiver", "Ignoring older transition " + uat);
                            continue;
                        }
                        if (latestEvent != null) {
                            latestEvent.toString();
                            uat.toString();
                        }
                        latestEvent = uat;
                    }
                }
            }
        }
        return latestEvent;
    }

    /**
     * Intents without an action are ignored before any manager or provider is created.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        action = VeracodeKt.stripCrlf(action);
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        // A new CmsProvider is built for every broadcast; it only turns the parsed event into the
        // intent that is sent locally.
        CmsProvider cmsProvider = new CmsProvider(context);

        // The regular and instant variants of transitions and geofences parse the incoming intent
        // the same way and differ only in which CmsProvider method builds the outgoing intent.
        switch (action) {
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY": {
                UserActivity ua = getUserActivity(intent);
                if (ua == null) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY " + action);
                } else {
                    Intent userActivity = cmsProvider.getUserActivityIntent(ua);
                    localBroadcastManager.sendBroadcast(userActivity);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION": {
                UserActivityTransition uat = getUserActivityTransition(intent);
                if (uat == null) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY_TRANSITION");
                } else {
                    Intent userActivityTransition = cmsProvider.getUserActivityTransitionIntent(uat);
                    localBroadcastManager.sendBroadcast(userActivityTransition);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_GEOFENCE": {
                GeofenceEvent ge = getGeofenceEvent(intent);
                if (ge == null) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_GEOFENCE " + action);
                } else {
                    Intent geofenceEvent = cmsProvider.getGeofenceEventIntent(ge);
                    localBroadcastManager.sendBroadcast(geofenceEvent);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION": {
                UserActivityTransition uat = getUserActivityTransition(intent);
                if (uat == null) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_INSTANT_USER_ACTIVITY_TRANSITION");
                } else {
                    Intent userActivityTransition = cmsProvider.getInstantUserActivityTransitionIntent(uat);
                    localBroadcastManager.sendBroadcast(userActivityTransition);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE": {
                GeofenceEvent ge = getGeofenceEvent(intent);
                if (ge == null) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_INSTANT_GEOFENCE " + action);
                } else {
                    Intent geofenceEvent = cmsProvider.getInstantGeofenceEventIntent(ge);
                    localBroadcastManager.sendBroadcast(geofenceEvent);
                }
                break;
            }
            // The outgoing intent is sent if either availability or a location was found, so it
            // may carry only one of the two extras.
            case "com.talvario.cmsx.action.ACTION_LOCATION": {
                boolean isValid = false;
                Intent locationIntent = new Intent("com.talvario.action.ACTION_LOCATION_RECEIVED");

                // Availability is copied as a boolean extra whenever the intent contains it,
                // independent of whether a location result is present.
                LocationAvailability availability = LocationAvailability.extractLocationAvailability(intent);
                if (availability != null) {
                    isValid = true;
                    // The location is reported as available only when its status code is below 1000.
                    locationIntent.putExtra("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE", availability.isLocationAvailable());
                }

                LocationResult lr = LocationResult.extractResult(intent);
                if (lr != null) {
                    Location location = null;
                    // Only the last element of the result's location list is forwarded, e.g. with
                    // three locations the one at index 2; an empty list adds no location extra.
                    if (lr.getLocations().size() != 0) {
                        location = lr.getLocations().get(lr.getLocations().size() - 1);
                    }
                    if (location != null) {
                        isValid = true;
                        locationIntent.putExtra("location", location);
                    }
                }

                if (isValid) {
                    localBroadcastManager.sendBroadcast(locationIntent);
                } else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_LOCATION " + action);
                }
                break;
            }
            default:
                Log.w("GmsReceiver", "Unexpected action " + action);
        }
    }

    /**
     * Lets a caller supply the manager before broadcasts arrive, in place of the one onReceive
     * would otherwise create from its context.
     */
    public void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
        Log.w("GmsReceiver", "setting mLocalBroadcastManager");
        this.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Activities whose library type maps to UNMATCHED are dropped, so the list can be shorter than
     * the probable activities, or empty.
     */
    private List<DetectedUserActivity> toDetectedUserActivities(ActivityRecognitionResult arr) {
        List<DetectedUserActivity> result = new ArrayList<>();
        List<DetectedActivity> probableActivities = arr.getProbableActivities();
        for (DetectedActivity activity : probableActivities) {
            DetectedActivityType type = toDetectedActivityType(activity.getType());
            if (type != DetectedActivityType.UNMATCHED) {
                result.add(toDetectedUserActivity(activity));
            }
        }
        return result;
    }

    /**
     * The library's confidence value is passed on unchanged as the percentage.
     */
    private DetectedUserActivity toDetectedUserActivity(DetectedActivity da) {
        int percent = da.getConfidence();
        DetectedUserActivity dua = new DetectedUserActivity(toDetectedActivityType(da.getType()), percent);
        return dua;
    }

    /**
     * Every library code not listed here maps to UNMATCHED, which toDetectedUserActivities filters
     * out; the first sighting of each such code is recorded in unknownActivityTypes.
     */
    private DetectedActivityType toDetectedActivityType(int gmsType) {
        switch (gmsType) {
            case DetectedActivity.IN_VEHICLE:
                return DetectedActivityType.IN_VEHICLE;
            case DetectedActivity.ON_BICYCLE:
                return DetectedActivityType.ON_BICYCLE;
            case DetectedActivity.ON_FOOT:
                return DetectedActivityType.ON_FOOT;
            case DetectedActivity.RUNNING:
                return DetectedActivityType.RUNNING;
            case DetectedActivity.STILL:
                return DetectedActivityType.STILL;
            case DetectedActivity.TILTING:
                return DetectedActivityType.TILTING;
            case DetectedActivity.WALKING:
                return DetectedActivityType.WALKING;
            case DetectedActivity.UNKNOWN:
                return DetectedActivityType.UNKNOWN;
            default:
                // log each unknown type only once
                if (!unknownActivityTypes.contains(gmsType)) {
                    Log.w("GmsReceiver", "getActivityType: unknown activity type " + gmsType);
                    unknownActivityTypes.add(gmsType);
                }
                return DetectedActivityType.UNMATCHED;
        }
    }
}
