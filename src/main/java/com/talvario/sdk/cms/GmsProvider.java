/*
 * Runs location and activity tracking through Google Play services. Each Task-based operation
 * builds a request and points it at a broadcast PendingIntent for the app's GmsReceiver component,
 * keyed by an action string. It then hands the request to the geofencing, fused location or
 * activity recognition client and blocks on a GmsOnCompleteListener until the returned Task
 * finishes. Request and remove calls for one feature rebuild the PendingIntent from the same
 * action, which is how a remove call matches the earlier registration. The only shared state is
 * the Context given at construction. Task listeners added without an executor run on the main
 * thread, so calling these methods from the main thread would block it until the ten-second
 * timeout.
 */
package com.talvario.sdk.cms;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.os.WorkSource;
import android.util.Log;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GmsProvider implements ServiceProvider {

    /**
     * Supplies the package name for the receiver component and is passed to every Play services
     * client and PendingIntent.
     */
    private final Context context;

    public GmsProvider(Context context) {
        this.context = context;
    }

    /**
     * Builds the broadcast PendingIntent that each request and its matching remove call share, so
     * the same action must be used on both sides.
     */
    private PendingIntent createPendingIntent(String action, int flags) {
        // From API 31 a PendingIntent must state its mutability; a mutable one lets the location
        // and activity services add their result data to the broadcast.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 is used for every action, so two PendingIntents are distinct only through
        // their action. FLAG_UPDATE_CURRENT reuses an existing one for the same action and
        // replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, createReceiverIntent(action), flags);
        return pendingIntent;
    }

    private Intent createReceiverIntent(String action) {
        // The explicit component sends the broadcast only to the receiver class named by this
        // string, so renaming that class means changing the string too.
        ComponentName componentNAme = new ComponentName(context.getPackageName(), "com.talvario.sdk.cms.GmsReceiver");
        Intent collectIntent = new Intent().setComponent(componentNAme);
        collectIntent.setAction(action);
        return collectIntent;
    }

    private PendingIntent getGeofencePendingIntent() {
        return createPendingIntent("com.talvario.cmsx.action.ACTION_GEOFENCE", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getInstantGeofencePendingIntent() {
        return createPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void createGeofence(LatLngFence p, int duration) throws Exception {
        // Registers one circular fence for the given point and blocks until the geofencing client
        // accepts or rejects it.
        List geofenceList = new ArrayList<>();
        Geofence.Builder builder = new Geofence.Builder();
        // The fence is keyed by p.name, so adding a fence whose name is already registered
        // replaces the old one.
        builder.setRequestId(p.name);
        builder.setExpirationDuration(-1L); // never expires
        // Fixed 125 m radius around the point.
        builder.setCircularRegion(p.lat, p.lon, 125.0f);
        // The duration argument is used as the transition bitmask of the geofencing API, where 1
        // is enter, 2 is exit and 4 is dwell.
        builder.setTransitionTypes(duration);
        // Five minutes is 300000 ms, which fits in an int; a dwell event fires only after the
        // device stays inside that long.
        builder.setLoiteringDelay((int) TimeUnit.MINUTES.toMillis(5));
        geofenceList.add(builder.build());
        Preconditions.checkArgument(!geofenceList.isEmpty(), "No geofence has been added to this request.");

        // An initial trigger of 5 is enter (1) plus dwell (4). A device already inside at
        // registration gets an enter event at once and a dwell event after the loitering delay.
        GeofencingRequest geofenceRequest = new GeofencingRequest.Builder().addGeofences(geofenceList).setInitialTrigger(5).build();

        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("createGeofence");
        // Reading the static field makes sure its class is initialised before the client is built
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        LocationServices.getGeofencingClient(
                context).addGeofences(geofenceRequest, getGeofencePendingIntent()).addOnCompleteListener(
                onComplete);

        // Rethrows the Task's failure or a CmtWaitException, so the method returns normally only
        // when registration succeeded.
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean createInstantGeofence() throws Exception {
        // This first wait can take up to ten seconds before the geofence request, which waits
        // again, is even sent.
        Location location = getLastLocation();

        if (location == null) {
            Log.i("GmsProvider", "createInstantGeofence: no location");
            return false;
        }
        List geofenceList = new ArrayList<>();
        // A 10 km fence around the last fix, in contrast to the 125 m fences of createGeofence.
        float mGeofenceRadius = 10000f; // meters

        Geofence.Builder builder = new Geofence.Builder();
        // The fixed ID means each call replaces the previous instant fence instead of adding
        // another.
        builder.setRequestId("instant");
        // The service drops this fence by itself after 300000 ms, unlike the never-expiring named
        // fences.
        builder.setExpirationDuration(TimeUnit.MINUTES.toMillis(5));
        builder.setCircularRegion(location.getLatitude(), location.getLongitude(), mGeofenceRadius);
        builder.setTransitionTypes(1); // enter transitions only
        builder.setLoiteringDelay(0); // no dwell transitions
        geofenceList.add(builder.build());
        Preconditions.checkArgument(!geofenceList.isEmpty(), "No geofence has been added to this request.");

        // The centre is the last known fix, so a device that has not moved far is already inside
        // and gets an enter event straight away through the instant action.
        GeofencingRequest geofenceRequest = new GeofencingRequest.Builder().addGeofences(geofenceList).setInitialTrigger(1).build();

        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("createInstantGeofence");
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        LocationServices.getGeofencingClient(
                context).addGeofences(geofenceRequest, getInstantGeofencePendingIntent()).addOnCompleteListener(
                onComplete);

        onComplete.await();
        // True means the fence was registered; false is returned only when no last location was
        // available.
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation() throws Exception {
        GmsOnCompleteListener<Location> onComplete = new GmsOnCompleteListener<>("getLastLocation");
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener(onComplete);
        // The fused provider yields null when it has no cached fix, and that null is returned as
        // is; createInstantGeofence relies on this to return false.
        return onComplete.await();
    }

    @Override
    public String getStatus() {
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Returns the library's text for the availability code rather than the number itself.
            return GoogleApiAvailability.getInstance().getErrorString(status);
        } catch (Exception ex) {
            // Any failure while querying availability collapses to this fixed string.
            return "GOOGLE_PLAY_SERVICES_UNAVAILABLE";
        }
    }

    @Override
    public int getVersionCode() {
        try {
            // Reads the installed Play services package; -1 means it is not installed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeGeofences() throws Exception {
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeGeofences");
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        // Removal is by PendingIntent, so every fence added by createGeofence goes at once,
        // whatever its name, while the instant fence stays.
        LocationServices.getGeofencingClient(context).removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantGeofence() throws Exception {
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeInstantGeofences");
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        // Only fences registered with the instant action are removed; the named fences are left
        // alone.
        LocationServices.getGeofencingClient(context).removeGeofences(getInstantGeofencePendingIntent()).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantUserActivityTransitions() throws Exception {
        // Same action as requestInstantUserActivityTransitions, which is what makes this removal
        // match that request.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeInstantUserActivityTransitions");
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).removeActivityTransitionUpdates(pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeLocationUpdates() throws Exception {
        // Same action as requestLocationUpdates, so this stops the updates it started.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeLocationUpdates");
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivity() throws Exception {
        // Same action as requestUserActivity.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeUserActivityRequests");
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).removeActivityUpdates(pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivityTransitions() throws Exception {
        // This action is shared by requestUserActivityTransitions and
        // requestUserActivityTransitionsStillness, so this call stops whichever of them registered
        // last.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeUserActivityTransitions");
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).removeActivityTransitionUpdates(pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestInstantUserActivityTransitions() throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestInstantUserActivityTransitions");

        // Five activity types times enter and exit gives ten transitions in the request.
        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();
        // in vehicle, on bicycle, still, walking, running
        for (int activityType : new int[]{0, 1, 3, 7, 8}) {

            // enter, exit
            for (int transitionType : new int[]{0, 1}) {

                ActivityTransition.zza(transitionType);
                Preconditions.checkState(activityType != -1, "Activity type not set.");
                Preconditions.checkState(transitionType != -1, "Activity transition type not set.");
                buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());
            }
        }

        // Uses a different action from the other transition requests, so these ten transitions are
        // delivered and removed separately.
        ActivityTransitionRequest request = new ActivityTransitionRequest(buildActivityTransitions, null, null, null);
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(request, pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestLocationUpdates(long baseFixIntervalMillis, long minWaitIntervalInMillis,
                                       float motionModeThresholdDistanceMetres, long sampleDurationMillis) throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestLocationUpdates");

        // Priority, fastest interval and displacement are set first; the main interval is set last
        // because of how it moves a default fastest interval.
        LocationRequest locationRequest = LocationRequest.create();
        // 102: balanced power accuracy
        locationRequest.setPriority(102);
        locationRequest.setFastestInterval(minWaitIntervalInMillis);
        // A negative displacement throws here, before anything is sent to the client, so nothing
        // is registered.
        if (motionModeThresholdDistanceMetres < 0.0F) {
            throw new IllegalArgumentException("invalid displacement: " + motionModeThresholdDistanceMetres);
        }
        locationRequest.setSmallestDisplacement(motionModeThresholdDistanceMetres);
        // setInterval moves a minimum interval still at the interval / 6 default along with the
        // new interval (minWait 600000 with base 60000 becomes 10000); any other caller value is
        // kept.
        locationRequest.setInterval(baseFixIntervalMillis);

        // Zero or a negative duration leaves the request without expiry, so updates continue until
        // removeLocationUpdates.
        if (sampleDurationMillis > 0) {
            locationRequest.setExpirationDuration(sampleDurationMillis);
        }
        Api<Api.ApiOptions.NoOptions> apiInit = LocationServices.API;
        // Requesting again with the same PendingIntent replaces the earlier location request
        // instead of adding a second one.
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivity(long detectionIntervalMs) throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("updateUserActivityRequests");
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        // detectionIntervalMs is passed through unchanged as the requested detection interval in
        // milliseconds.
        ActivityRecognition.getClient(context).requestActivityUpdates(detectionIntervalMs, pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitions(boolean includeBicycle) throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestUserActivityTransitions");
        // Two transitions for vehicle, or four when bicycle is included.
        List<ActivityTransition> transitions = buildActivityTransitions(includeBicycle);
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(new ActivityTransitionRequest(transitions, null, null, null), pi).addOnCompleteListener(onComplete);

        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitionsStillness() throws Exception {
        // Uses the same action as requestUserActivityTransitions, so the two deliver to one
        // receiver action and cannot be active at once under separate PendingIntents.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestUserActivityTransitionsStillness");

        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();
        // Only still enter and exit, two transitions in all.
        int activityType = 3; // still
        int transitionType = 0; // enter

        ActivityTransition.zza(transitionType);
        buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

        transitionType = 1; // exit
        ActivityTransition.zza(transitionType);
        buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

        ActivityTransitionRequest request = new ActivityTransitionRequest(buildActivityTransitions, null, null, null);
        Api<Api.ApiOptions.NoOptions> api = ActivityRecognition.API;
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(request, pi).addOnCompleteListener(onComplete);
        onComplete.await();
    }

    /**
     * Always adds in-vehicle enter and exit, then bicycle enter and exit when includeBicycle is
     * set, in that order.
     */
    private List<ActivityTransition> buildActivityTransitions(boolean includeBicycle) {
        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();

        int activityType = 0; // in vehicle
        int transitionType = 0; // enter

        ActivityTransition.zza(transitionType);
        buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

        transitionType = 1; // exit
        ActivityTransition.zza(transitionType);
        buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

        if (includeBicycle) {
            activityType = 1; // on bicycle
            transitionType = 0;
            ActivityTransition.zza(transitionType);
            buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

            transitionType = 1;
            ActivityTransition.zza(transitionType);
            buildActivityTransitions.add(new ActivityTransition.Builder().setActivityType(activityType).setActivityTransition(transitionType).build());

        }
        return buildActivityTransitions;
    }

    /**
     * Bridges an asynchronous Task to a blocking call: onComplete stores the result or exception
     * and counts down the latch, and await blocks on that latch.
     */
    public static class GmsOnCompleteListener<T> implements OnCompleteListener<T> {
        private T result;
        /**
         * Guards result and ex, which are written on the callback thread and read on the waiting
         * thread.
         */
        final Object lock = new Object();
        private Exception ex = null;
        /**
         * Identifies the operation in CmtWaitException and in the delay warning.
         */
        final String name;
        private final CountDownLatch latch;

        public GmsOnCompleteListener(String name) {
            this.name = name;
            latch = new CountDownLatch(1);
        }

        /**
         * With a caller-supplied latch, each completion counts down that shared latch, so await
         * returns only once the latch reaches zero from all its listeners.
         */
        public GmsOnCompleteListener(String name, CountDownLatch latch) {
            this.name = name;
            this.latch = latch;
        }

        /**
         * Waits at most ten seconds. A timeout or an elapsed time over 10000 ms throws
         * CmtWaitException, and over 2000 ms only logs a warning. A stored exception is rethrown before any result is
         * returned.
         */
        public T await() throws Exception {
            long before = SystemClock.elapsedRealtime();
            try {
                boolean done = latch.await(10L, TimeUnit.SECONDS);
                // elapsedRealtime keeps counting through deep sleep, so a latch that opened in
                // time can still show, for example, 10500 ms and throw.
                long wait = SystemClock.elapsedRealtime() - before;
                if (!done || wait > 10000L) {
                    throw new CmtWaitException(name, wait);
                } else if (wait > 2000L) {
                    Log.w("GmsProvider", name + " delay=" + wait);
                }
            } catch (InterruptedException e) {
                throw e;
            }
            // The exception is checked before the result is read, so a failed Task never yields a
            // value.
            synchronized (lock) {
                if (ex != null) {
                    throw ex;
                }
            }
            synchronized (lock) {
                // For Void tasks this is always null; for getLastLocation it may be null when no
                // fix exists.
                return result;
            }
        }

        public Exception getEx() {
            synchronized (lock) {
                return ex;
            }
        }

        public T getResult() {
            synchronized (lock) {
                return result;
            }
        }

        @Override
        public void onComplete(Task<T> task) {
            // The value is stored before countDown, so a thread released from the latch sees it.
            if (task.isSuccessful()) {
                synchronized (lock) {
                    result = task.getResult();
                }
            } else {
                // A cancelled task has no exception, so await then returns a null result instead
                // of throwing.
                Exception e = task.getException();
                synchronized (lock) {
                    ex = e;
                }
            }
            // Counted down on both success and failure, so a failing Task releases the waiter
            // instead of running into the timeout.
            latch.countDown();
        }

        /**
         * Neither setter counts down the latch, so await still blocks until something else calls
         * countDown.
         */
        public void setEx(Exception e) {
            synchronized (lock) {
                ex = e;
            }
        }

        public void setResult(T r) {
            synchronized (lock) {
                result = r;
            }
        }

    }

}
