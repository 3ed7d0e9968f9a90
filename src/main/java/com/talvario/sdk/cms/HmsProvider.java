/*
 * Implements ServiceProvider on Huawei Mobile Services location and activity identification,
 * registering and removing geofences, location updates and activity updates. Each request is
 * delivered through a broadcast PendingIntent aimed at the HmsReceiver component, with an action
 * string naming the kind of update; removal rebuilds the PendingIntent with the same action so it
 * matches the one used at registration. Every call is asynchronous in the library, so each method
 * attaches an HmsOnCompleteListener and blocks in await until the task completes, failing after 10
 * s or rethrowing the task's exception. Callers must therefore not invoke these methods on a
 * thread that the task completion itself needs.
 */
package com.talvario.sdk.cms;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.location.ActivityConversionInfo;
import com.huawei.hms.location.ActivityConversionRequest;
import com.huawei.hms.location.ActivityIdentification;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HmsProvider implements ServiceProvider {

    /**
     * Used for every service lookup and for the package name of the receiver component.
     */
    private final Context context;

    public HmsProvider(Context context) {
        this.context = context;
    }

    /**
     * Same action and flags as in removeGeofences, so create and delete resolve to the same
     * PendingIntent.
     */
    private PendingIntent geofencePendingIntent() {
        return broadcastPendingIntent("com.talvario.cmsx.action.ACTION_GEOFENCE",
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent instantGeofencePendingIntent() {
        return broadcastPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE",
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent userActivityPendingIntent() {
        return broadcastPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY",
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Registers one round geofence, named by fence.name, centred on the fence coordinates with
     * radius 125, and blocks until the service reports success or failure.
     */
    @Override
    public void createGeofence(LatLngFence fence, int conversion) throws Exception {
        GeofenceRequest.Builder requestBuilder = new GeofenceRequest.Builder();
        // setValidContinueTime receives -1, unlike the 5-minute validity used for the instant
        // geofence.
        Geofence.Builder geofenceBuilder = new Geofence.Builder()
                .setUniqueId(fence.name)
                .setValidContinueTime(-1L)
                .setRoundArea(fence.lat, fence.lon, 125.0f);

        geofenceBuilder.setConversions(conversion);

        // Five minutes is 300000 ms, which fits in an int, so the cast loses nothing.
        geofenceBuilder.setNotificationInterval((int) TimeUnit.MINUTES.toMillis(5));

        Geofence geofence = geofenceBuilder.build();

        List<Geofence> geofenceList = new ArrayList<>();
        geofenceList.add(geofence);
        requestBuilder.createGeofenceList(geofenceList);
        // The initial-trigger setting is 1 for every conversion value except 2.
        requestBuilder.setInitConversions(conversion != 2 ? 1 : 2);
        GeofenceRequest request = requestBuilder
                .build();

        PendingIntent pendingIntent = geofencePendingIntent();
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("createGeofence");
        LocationServices.getGeofenceService(context).createGeofenceList(request, pendingIntent)
                .addOnCompleteListener(cl);
        // Throws if the service reports failure or does not answer within 10 s, so a return means
        // registration succeeded.
        cl.await();
    }

    /**
     * Returns false without registering anything when no last location is available; otherwise
     * places a geofence with radius 10000 around that location and returns true once the service
     * confirms it.
     */
    @Override
    @SuppressLint("MissingPermission")
    public boolean createInstantGeofence() throws Exception {
        Location location = getLastLocation();
        if (location == null) {
            Log.i("HmsProvider", "createInstantGeofence: no location");
            return false;
        }

        GeofenceRequest.Builder requestBuilder = new GeofenceRequest.Builder();
        // The fixed id "instant" and the 5-minute validity (300000 ms) distinguish this geofence
        // from the named ones created by createGeofence.
        Geofence.Builder geofenceBuilder = new Geofence.Builder()
                .setUniqueId("instant")
                .setValidContinueTime(TimeUnit.MINUTES.toMillis(5))
                .setRoundArea(location.getLatitude(), location.getLongitude(), 10000f);

        geofenceBuilder.setConversions(1);

        geofenceBuilder.setNotificationInterval(0);

        Geofence geofence = geofenceBuilder.build();

        List<Geofence> geofenceList = new ArrayList<>();
        geofenceList.add(geofence);
        requestBuilder.createGeofenceList(geofenceList);
        requestBuilder.setInitConversions(1);

        GeofenceRequest request = requestBuilder
                .build();

        PendingIntent pendingIntent = instantGeofencePendingIntent();

        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("createInstantGeofence");
        LocationServices.getGeofenceService(context).createGeofenceList(request, pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
        return true;
    }

    /**
     * Blocks for the fused provider's last location; a successful task with no location returns
     * null, which createInstantGeofence turns into false.
     */
    @Override
    public Location getLastLocation() throws Exception {
        HmsOnCompleteListener<Location> cl = new HmsOnCompleteListener<>("getLastLocation");
        LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener(cl);
        return (Location)cl.await();
    }

    /**
     * Any exception while querying availability is mapped to a fixed status string instead of
     * propagating.
     */
    @Override
    public String getStatus() {
        try {
            HuaweiApiAvailability instance = HuaweiApiAvailability.getInstance();
            return instance.getErrorString(instance.isHuaweiMobileServicesAvailable(context));
        } catch (Exception e) {
            return "HUAWEI_MOBILE_SERVICES_UNAVAILABLE";
        }
    }

    /**
     * Returns a fixed number, not a value read from the device.
     */
    @Override
    public int getVersionCode() {
        return 60500300;
    }

    /**
     * Deletes by PendingIntent, so every geofence registered through geofencePendingIntent is
     * removed together, while the instant geofence, registered under another action, is kept.
     */
    @Override
    public void removeGeofences() throws Exception {
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeGeofences");
        LocationServices.getGeofenceService(context).deleteGeofenceList(geofencePendingIntent())
                .addOnCompleteListener(cl);
        cl.await();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void removeInstantGeofence() throws Exception{
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeInstantGeofences");
        LocationServices.getGeofenceService(context).deleteGeofenceList(instantGeofencePendingIntent())
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * Rebuilds the same PendingIntent used by requestInstantUserActivityTransitions so the service
     * can match and delete those conversions.
     */
    @Override
    public void removeInstantUserActivityTransitions() throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION",
                PendingIntent.FLAG_UPDATE_CURRENT);
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeInstantUserActivityTransitions");
        ActivityIdentification.getService(context).deleteActivityConversionUpdates(pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    @Override
    public void removeLocationUpdates() throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION",
                PendingIntent.FLAG_UPDATE_CURRENT);
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeLocationUpdates");
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    @Override
    public void removeUserActivity() throws Exception {
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeUserActivity");
        ActivityIdentification.getService(context).deleteActivityIdentificationUpdates(userActivityPendingIntent())
                .addOnCompleteListener(cl);
        cl.await();
    }

    @Override
    public void removeUserActivityTransitions() throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION",
                PendingIntent.FLAG_UPDATE_CURRENT);
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("removeUserActivityTransitions");
        ActivityIdentification.getService(context).deleteActivityConversionUpdates(pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * Requests enter and exit for each of five activity types, giving 5 × 2 = 10 conversion
     * entries delivered under the instant transition action.
     */
    @Override
    public void requestInstantUserActivityTransitions() throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION",
                PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityConversionRequest request = new ActivityConversionRequest();
        List<ActivityConversionInfo> activityConversions = new ArrayList();

        // in vehicle, on bicycle, still, walking, running
        int[] activityTypes = new int[] {100, 101, 103, 107, 108};
        // enter, exit
        int[] transitionTypes = new int[] {0, 1};

        for (int act: activityTypes) {
            for (int tx: transitionTypes) {
                ActivityConversionInfo conversionInfo = new ActivityConversionInfo(
                        act, tx);
                activityConversions.add(conversionInfo);
            }
        }
        request.setActivityConversions(activityConversions);

        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("requestInstantUserActivityTransitions");
        ActivityIdentification.getService(context).createActivityConversionUpdates(request, pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * Location updates use balanced power accuracy; the expiration is only set when expirationMs
     * is positive, so zero or a negative value leaves the request without one.
     */
    @Override
    public void requestLocationUpdates(long intervalMs, long fastestIntervalMs, float smallestDisplacementMeters, long expirationMs) throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION",
                PendingIntent.FLAG_UPDATE_CURRENT);

        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("requestLocationUpdates");

        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(fastestIntervalMs)
                .setSmallestDisplacement(smallestDisplacementMeters)
                .setInterval(intervalMs);
        if (expirationMs > 0) {
            request.setExpirationDuration(expirationMs);
        }

        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                request, pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * The interval is passed straight to the service, and results arrive under the user-activity
     * action that getUserActivity on the receiver side parses.
     */
    @Override
    public void requestUserActivity(long intervalMs) throws Exception {
        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("requestUserActivity");
        ActivityIdentification.getService(context).createActivityIdentificationUpdates(
                intervalMs, userActivityPendingIntent())
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * veryFast adds the bicycle conversions, so the request holds four entries instead of two.
     */
    @Override
    public void requestUserActivityTransitions(boolean veryFast) throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION",
                PendingIntent.FLAG_UPDATE_CURRENT);

        ActivityConversionRequest request = new ActivityConversionRequest();
        request.setActivityConversions(userActivityConversions(veryFast));

        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("requestUserActivityTransitions");
        ActivityIdentification.getService(context).createActivityConversionUpdates(request, pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * Uses the same action, and so the same PendingIntent, as requestUserActivityTransitions, but
     * asks only for still enter and exit.
     */
    @Override
    public void requestUserActivityTransitionsStillness() throws Exception {
        PendingIntent pendingIntent = broadcastPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION",
                PendingIntent.FLAG_UPDATE_CURRENT);

        ActivityConversionRequest request = new ActivityConversionRequest();
        List<ActivityConversionInfo> activityConversions = new ArrayList();
        // still: enter and exit
        ActivityConversionInfo enterTransition = new ActivityConversionInfo(
                103,
                0);
        ActivityConversionInfo exitTransition = new ActivityConversionInfo(
                103,
                1);
        activityConversions.add(enterTransition);
        activityConversions.add(exitTransition);
        request.setActivityConversions(activityConversions);

        HmsOnCompleteListener<Void> cl = new HmsOnCompleteListener<>("requestUserActivityTransitionsStillness");
        ActivityIdentification.getService(context).createActivityConversionUpdates(request, pendingIntent)
                .addOnCompleteListener(cl);
        cl.await();
    }

    /**
     * Order is enter then exit for each type; with veryFast false the list is [(100,0), (100,1)].
     */
    private List<ActivityConversionInfo> userActivityConversions(boolean veryFast) {
        List<ActivityConversionInfo> activityConversions = new ArrayList<>();
        // in vehicle: enter and exit
        activityConversions.add(new ActivityConversionInfo(100, 0));
        activityConversions.add(new ActivityConversionInfo(100, 1));
        if (veryFast) {
            // on bicycle: enter and exit
            activityConversions.add(new ActivityConversionInfo(101, 0));
            activityConversions.add(new ActivityConversionInfo(101, 1));
        }
        return activityConversions;
    }

    /**
     * The parameter named requestCode actually carries the PendingIntent flags, while the request
     * code passed to getBroadcast is always 0; intents therefore differ only by action, so one
     * action always maps to one PendingIntent.
     */
    private PendingIntent broadcastPendingIntent(String action, int requestCode) {
        // Android 12 and later require an explicit mutability flag
        if (Build.VERSION.SDK_INT >= 31) {  // Build.VERSION_CODES.S.
            requestCode |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, receiverIntent(action), requestCode);
        return pi;
    }

    /**
     * Targets the receiver explicitly by component name inside this app's package, so the
     * broadcast goes to that class only, with the action selecting the handling branch.
     */
    private Intent receiverIntent(String action) {
        ComponentName cn = new ComponentName(context.getPackageName(),
                "com.talvario.sdk.cms.HmsReceiver");
        Intent intent = new Intent().setComponent(cn);
        intent.setAction(action);
        return intent;
    }

    /**
     * Bridges an asynchronous Task to a blocking call: onComplete stores the outcome under lock
     * and counts down the latch, and await waits on the latch and then returns the result or
     * throws the stored exception.
     */
    public static class HmsOnCompleteListener<T> implements OnCompleteListener<T> {
        /**
         * Guards result and ex, which are written on the task's callback thread and read on the
         * awaiting thread.
         */
        final Object lock = new Object();
        private final CountDownLatch cdl;
        /**
         * Used in timeout exceptions and delay warnings to identify which request was waiting.
         */
        final String name;
        private T result;
        private Exception ex = null;

        public HmsOnCompleteListener(String name) {
            this.name = name;
            this.cdl = new CountDownLatch(1);
        }

        /**
         * With a caller-supplied latch whose count may exceed one, await returns only after other
         * parties have also counted it down.
         */
        public HmsOnCompleteListener(String name, CountDownLatch cdl) {
            this.name = name;
            this.cdl = cdl;
        }

        /**
         * Either the latch is released within 10 s, or a CmtWaitException carrying the name and
         * the measured delay is thrown.
         */
        public T await() throws Exception {
            long startAt = SystemClock.elapsedRealtime();
            try {
                // A timeout, or a completion measured at over 10 s, throws; a completion at
                // close to 10 s is still accepted.
                boolean done = cdl.await(10000, TimeUnit.MILLISECONDS);
                long delay = SystemClock.elapsedRealtime() - startAt;
                if (!done || delay > 10000) {
                    throw new CmtWaitException(name, delay);
                }
                // Completions between 2 s and 10 s succeed but are logged, e.g. a 3500 ms wait
                // logs delay=3500.
                if (delay > 2000) {
                    Log.w("HmsProvider", name + " delay=" + delay);
                }
            } catch (InterruptedException e) {
                // we were interrupted, throw the exception
                throw e;
            }
            // A stored exception takes priority, so a failed task never returns a result even if
            // setResult was also called.
            Exception e;
            synchronized (lock) {
                e = ex;
            }
            if (e != null) {
                throw e;
            }
            synchronized (lock) {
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

        /**
         * Exactly one of result or ex is set, depending on task success, and the latch is released
         * only after the lock is dropped, so await sees the stored value.
         */
        @Override // the completion callback from the async request
        public void onComplete(Task<T> task) {
            synchronized (lock) {
                if (task.isSuccessful()) {
                    result = task.getResult();
                } else {
                    ex = task.getException();
                }
            }
            cdl.countDown();
        }

        /**
         * setEx and setResult store values without counting down the latch, so await still blocks
         * until onComplete or another holder of the latch releases it.
         */
        public void setEx(Exception ex) {
            synchronized (lock) {
                this.ex = ex;
            }
        }

        public void setResult(T result) {
            synchronized (lock) {
                this.result = result;
            }
        }
    }
}
