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

import androidx.activity.s;
import androidx.compose.runtime.i0_2;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.internal.location.j_2;
import com.google.android.gms.internal.location.m_2;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.d;
import com.google.android.gms.location.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import o7.c_2;
import o7.f_2;

import p7.r_2;

import q7.g_2;

import r3.u_2;

/**
 * Implements ServiceProvider through the Google Play services location APIs. Every public
 * operation blocks its calling thread until the service answers or the wait in
 * GmsOnCompleteListener gives up.
 */
public class GmsProvider implements ServiceProvider {

    private final Context context;

    public GmsProvider(Context context) {
        this.context = context;
    }

    /**
     * Request code 0 plus the same explicit component and action always yields the same
     * PendingIntent. Each remove call relies on this to match the PendingIntent its registration
     * used.
     */
    private PendingIntent createPendingIntent(String action, int flags) {
        // From API 31 a PendingIntent must declare its mutability. FLAG_MUTABLE lets the service
        // fill in the delivered result.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, createReceiverIntent(action), flags);
        return pendingIntent;
    }

    private Intent createReceiverIntent(String action) {
        // An explicit component in this app's own package, so only that receiver gets these
        // broadcasts. The action tells one registration from another.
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
        List geofenceList = new ArrayList<>();
        d.a_2 builder = new d.a_2();
        builder.d(p.name);
        builder.c(-1L); // never expires
        builder.b(p.lat, p.lon, 125.0f);
        builder.b = duration;
        // TimeUnit gives a long; 300000 fits easily in an int.
        builder.h = (int) TimeUnit.MINUTES.toMillis(5);
        geofenceList.add(builder.a());
        g_2.a("No geofence has been added to this request.", !geofenceList.isEmpty());

        // Uses the regular geofence PendingIntent, so removeGeofences clears it without touching
        // the instant fence.
        GeofencingRequest geofenceRequest = new GeofencingRequest(5, "", null, geofenceList);

        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("createGeofence");
        // Reading the static field makes sure its class is initialised before the client is built
        int apiInit = h_2.a;
        new m_2(
                context).f(geofenceRequest, getGeofencePendingIntent()).e(
                onComplete);

        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean createInstantGeofence() throws Exception {
        Location location = getLastLocation();

        if (location == null) {
            Log.i("GmsProvider", "createInstantGeofence: no location");
            return false;
        }
        List geofenceList = new ArrayList<>();
        // A wide 10 km circle around the current fix.
        float mGeofenceRadius = 10000f; // meters

        d.a_2 builder = new d.a_2();
        builder.d("instant");
        // The fence lapses after 5 minutes (300000 ms), unlike the non-expiring fences in
        // createGeofence.
        builder.c(TimeUnit.MINUTES.toMillis(5));
        builder.b(location.getLatitude(), location.getLongitude(), mGeofenceRadius);
        builder.b = 1; // enter transitions only
        builder.h = 0; // no dwell transitions
        geofenceList.add(builder.a());
        g_2.a("No geofence has been added to this request.", !geofenceList.isEmpty());

        GeofencingRequest geofenceRequest = new GeofencingRequest(1, "", null, geofenceList);

        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("createInstantGeofence");
        int apiInit = h_2.a;
        new m_2(
                context).f(geofenceRequest, getInstantGeofencePendingIntent()).e(
                onComplete);

        onComplete.await();
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation() throws Exception {
        GmsOnCompleteListener<Location> onComplete = new GmsOnCompleteListener<>("getLastLocation");
        int apiInit = h_2.a;
        new j_2(context).getLastLocation().e(onComplete);
        return onComplete.await();
    }

    @Override
    public String getStatus() {
        // Any failure while asking for availability is reported as unavailable, so this method
        // never throws.
        try {
            int status = c_2.d_3.d(context);
            AtomicBoolean availabilityFlag = f_2.a;
            return ConnectionResult.h(status);
        } catch (Exception ex) {
            return "GOOGLE_PLAY_SERVICES_UNAVAILABLE";
        }
    }

    @Override
    public int getVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 means the Play services package is not installed.
            return -1;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeGeofences() throws Exception {
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeGeofences");
        int apiInit = h_2.a;
        // Only fences registered with the regular geofence PendingIntent are removed.
        new m_2(context).a(getGeofencePendingIntent()).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantGeofence() throws Exception {
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeInstantGeofences");
        int apiInit = h_2.a;
        new m_2(context).a(getInstantGeofencePendingIntent()).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantUserActivityTransitions() throws Exception {
        // The instant action differs from the regular transition action, so this leaves
        // requestUserActivityTransitions registrations in place.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeInstantUserActivityTransitions");
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).d(pi).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeLocationUpdates() throws Exception {
        // Must use the same action as requestLocationUpdates for the removal to match that
        // registration.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeLocationUpdates");
        int apiInit = h_2.a;
        com.google.android.gms.common.api.c_2 client = new j_2(context);
        r_2.a_2 callBuilder = new r_2.a_2<>();
        callBuilder.a = new u_2(pi);
        callBuilder.d = 2418;
        client.k(1, callBuilder.a()).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivity() throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeUserActivityRequests");
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).b(pi).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivityTransitions() throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("removeUserActivityTransitions");
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).d(pi).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestInstantUserActivityTransitions() throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestInstantUserActivityTransitions");

        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();
        // in vehicle, on bicycle, still, walking, running
        for (int activityType : new int[]{0, 1, 3, 7, 8}) {

            // enter, exit
            for (int transitionType : new int[]{0, 1}) {

                ActivityTransition.c(transitionType);
                g_2.l("Activity type not set.", activityType != -1);
                g_2.l("Activity transition type not set.", transitionType != -1);
                buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));
            }
        }

        ActivityTransitionRequest request = new ActivityTransitionRequest(buildActivityTransitions, null, null, null);
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).c(request, pi).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestLocationUpdates(long baseFixIntervalMillis, long minWaitIntervalInMillis,
                                       float motionModeThresholdDistanceMetres, long sampleDurationMillis) throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestLocationUpdates");

        // Starts from a default request and then overwrites fields with the caller's values. Its
        // default interval is 3600000 ms and its minimum update interval is 600000 ms, which is
        // exactly interval / 6.
        LocationRequest locationRequest = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, new WorkSource(), null);
        // 102: balanced power accuracy
        s.T(102);
        locationRequest.a = 102;
        // Validation happens before each assignment, so a negative argument throws
        // IllegalArgumentException before anything is registered.
        g_2.c(minWaitIntervalInMillis >= 0L, "illegal fastest interval: %d", minWaitIntervalInMillis);
        locationRequest.c = minWaitIntervalInMillis;
        if (motionModeThresholdDistanceMetres < 0.0F) {
            throw new IllegalArgumentException("invalid displacement: " + motionModeThresholdDistanceMetres);
        }
        locationRequest.g = motionModeThresholdDistanceMetres;
        g_2.a("intervalMillis must be greater than or equal to 0", baseFixIntervalMillis >= 0L);
        // Order matters here: both checks compare against the old interval, so locationRequest.b
        // must be overwritten only after them.
        long minUpdateInterval = locationRequest.c;
        long interval = locationRequest.b;
        // A minimum interval still at the interval / 6 default follows the new interval. For
        // example, minWait 600000 with base 60000 becomes 10000. Any other caller value is kept.
        if (minUpdateInterval == interval / 6L) {
            locationRequest.c = baseFixIntervalMillis / 6L;
        }
        // A field still equal to the old interval is moved to the new interval too.
        if (locationRequest.i == interval) {
            locationRequest.i = baseFixIntervalMillis;
        }
        locationRequest.b = baseFixIntervalMillis;

        // A duration of zero or less leaves the default from the constructor in place.
        if (sampleDurationMillis > 0) {
            g_2.a("durationMillis must be greater than 0", sampleDurationMillis > 0L);
            locationRequest.e = sampleDurationMillis;
        }
        int apiInit = h_2.a;
        com.google.android.gms.common.api.c_2 client = new j_2(context);
        r_2.a_2 callBuilder = new r_2.a_2<>();
        callBuilder.a = new i0_2(pi, locationRequest);
        callBuilder.d = 2417;
        client.k(1, callBuilder.a()).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivity(long detectionIntervalMs) throws Exception {
        // Shares its action with removeUserActivity, which must use the same PendingIntent to
        // cancel this request.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("updateUserActivityRequests");
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).e(detectionIntervalMs, pi).e(onComplete);
        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitions(boolean includeBicycle) throws Exception {
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestUserActivityTransitions");
        // Two transitions for in vehicle, or four when bicycle is included.
        List<ActivityTransition> transitions = buildActivityTransitions(includeBicycle);
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).c(new ActivityTransitionRequest(transitions, null, null, null), pi).e(onComplete);

        onComplete.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitionsStillness() throws Exception {
        // Uses the same action and PendingIntent as requestUserActivityTransitions.
        PendingIntent pi = createPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> onComplete = new GmsOnCompleteListener<>("requestUserActivityTransitionsStillness");

        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();
        int activityType = 3; // still
        int transitionType = 0; // enter

        ActivityTransition.c(transitionType);
        buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

        transitionType = 1; // exit
        ActivityTransition.c(transitionType);
        buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

        ActivityTransitionRequest request = new ActivityTransitionRequest(buildActivityTransitions, null, null, null);
        a_2<a_2.c_2.c_3> api = com.google.android.gms.location.a_2.a;
        new com.google.android.gms.internal.location.d(context).c(request, pi).e(onComplete);
        onComplete.await();
    }

    /**
     * Always returns enter and exit for in vehicle. Enter and exit for on bicycle are added only
     * when includeBicycle is true.
     */
    private List<ActivityTransition> buildActivityTransitions(boolean includeBicycle) {
        List<ActivityTransition> buildActivityTransitions = new ArrayList<>();

        int activityType = 0; // in vehicle
        int transitionType = 0; // enter

        ActivityTransition.c(transitionType);
        buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

        transitionType = 1; // exit
        ActivityTransition.c(transitionType);
        buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

        if (includeBicycle) {
            activityType = 1; // on bicycle
            transitionType = 0;
            ActivityTransition.c(transitionType);
            buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

            transitionType = 1;
            ActivityTransition.c(transitionType);
            buildActivityTransitions.add(new ActivityTransition(activityType, transitionType));

        }
        return buildActivityTransitions;
    }

    /**
     * Bridges an asynchronous task result to a blocking caller. onComplete stores either the
     * result or the exception, then releases await.
     */
    public static class GmsOnCompleteListener<T> implements p8.d<T> {
        private T result;
        final Object lock = new Object();
        private Exception ex = null;
        final String name;
        private final CountDownLatch latch;

        public GmsOnCompleteListener(String name) {
            this.name = name;
            latch = new CountDownLatch(1);
        }

        /**
         * Lets a caller pass its own latch, for example one shared by several listeners or counted
         * above 1.
         */
        public GmsOnCompleteListener(String name, CountDownLatch latch) {
            this.name = name;
            this.latch = latch;
        }

        /**
         * Waits at most ten seconds. An elapsed time over 10000 ms throws CmtWaitException, and
         * over 2000 ms only logs a warning. A stored exception is rethrown before any result is
         * returned.
         */
        public T await() throws Exception {
            long before = SystemClock.elapsedRealtime();
            try {
                latch.await(10L, TimeUnit.SECONDS);
                long wait = SystemClock.elapsedRealtime() - before;
                if (wait > 10000L) {
                    throw new CmtWaitException(name, wait);
                } else if (wait > 2000L) {
                    Log.w("GmsProvider", name + " delay=" + wait);
                }
            } catch (InterruptedException e) {
                throw e;
            }
            // The lock matches the one taken in onComplete and the setters, so values written on
            // the callback thread are visible here.
            synchronized (lock) {
                if (ex != null) {
                    throw ex;
                }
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

        @Override
        public void onComplete(p8.h_2<T> task) {
            // Exactly one of result or ex is set per completion. The other keeps whatever it held
            // before.
            if (task.q()) {
                synchronized (lock) {
                    result = task.m();
                }
            } else {
                Exception e = task.l();
                synchronized (lock) {
                    ex = e;
                }
            }
            // Counted down after storing, so a woken await already sees the stored value.
            latch.countDown();
        }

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
