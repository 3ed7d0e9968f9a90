/*
 * Starts and stops the platform GPS and network location providers for trips, alerts and GPS
 * bursts, and keeps the latest fixes and per-trip statistics. Callers first move one of two uptime
 * deadlines forward under tripLock (endOfAlertTs or gpsBurstEndTs). requestLocationUpdates then
 * runs both trackers' start on the main looper, which registers the listener and posts a watchdog
 * timed to the later deadline; when it fires, the watchdog stops its tracker. Fixes arrive through
 * the LocationBroadcastReceiver registered in the constructor and go to addGpsFix or addNetlocFix,
 * which update the open TripStats and the last-location fields. stopTrip judges mock-location use
 * and GPS failure from those stats, while deregister and onServiceStop stop both sources and clear
 * every deadline and fix.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import java.util.concurrent.CountDownLatch;

import static com.talvario.sdk.internal.types.LocationSource.GPS;
import static com.talvario.sdk.internal.types.LocationSource.NETLOC;

/**
 * Interfaces with the Android LocationManager.
 * <p>
 * Two location sources are used: GPS and network locations. Each is started for a requested
 * duration and stopped by a watchdog once the alert and burst windows have passed.
 * Per-trip location statistics are collected to detect GPS failures and mock locations.
 */
class CmtLocationManager {

    private static final String TAG = "CmtLocationManager";

    /**
     * Main-looper handler: tracker start and stop, watchdog posts and the marshalled update
     * requests all run on it.
     */
    private final Handler mainHandler;

    /**
     * Backed by a dedicated HandlerThread; LocationBroadcastReceiver posts tuple recording here so
     * the main thread does not do it.
     */
    private final Handler workerHandler;

    /**
     * Latest fix per source, guarded by locationLock; the getters hand out clones rather than
     * these references.
     */
    private Location gpsLocation = null;
    private Location netlocLocation = null;
    private final Object locationLock = new Object();

    private final LocationTracker gpsTracker = new LocationTracker(GPS);
    private final LocationTracker netlocTracker = new LocationTracker(NETLOC);

    /**
     * Singleton set by either get overload; both are static synchronized, so they share the class
     * lock.
     */
    private static CmtLocationManager instance;

    /**
     * Uptime ms until which an alert wants location; guarded by tripLock, only moved later by
     * extendAlertTimeout, reset to 0 by clearLocationState.
     */
    private long endOfAlertTs = 0;

    /**
     * Uptime ms until which a trip or burst wants location; guarded by tripLock and only moved
     * later by extendBurstEnd.
     */
    private long gpsBurstEndTs = 0;

    /**
     * Guards trip, endOfAlertTs and gpsBurstEndTs, which are touched from the main, worker and
     * caller threads.
     */
    private final Object tripLock = new Object();

    private final CoreEnv env;

    private final WarningNotificationManager notifier;

    private final BatteryMonitor batteryMonitor;

    private final StandbyModeManager standbyModeManager;

    /**
     * Non-null only between startTrip and stopTrip; while null, fixes update the last-location
     * fields but are not counted.
     */
    private TripStats trip;

    /**
     * Listener for one provider; it registers itself, tracks whether it is registered, and owns a
     * watchdog that ends its run.
     */
    public class LocationTracker implements LocationListener {
        boolean active = false;
        /**
         * Starts at -1, which is none of the provider status constants, so the first status
         * reported is always logged.
         */
        private int lastStatus = -1;
        final LocationSource source;
        final String providerName;
        /**
         * The same instance must be passed to requestLocationUpdates and removeUpdates for removal
         * to match the registration.
         */
        final LocationTracker self = this;

        public synchronized boolean isActive() {
            return active;
        }

        /**
         * Logs a status only when it differs from the last one, so repeated callbacks with the
         * same status stay quiet.
         */
        private void handleStatus(int status) {
            if (status != lastStatus) {
                lastStatus = status;
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    CLog.w(TAG, source +" OUT_OF_SERVICE");
                } else if (status == LocationProvider.AVAILABLE) {
                    CLog.i(TAG, source +" AVAILABLE");
                } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    CLog.w(TAG, source + " TEMPORARILY_UNAVAILABLE");
                } // else should not occur
            }
        }

        public boolean hasPermission() {
            return (source == GPS && PermissionUtils.hasMinimalGpsPermission(env.getContext())) ||
                    (source == NETLOC && PermissionUtils.hasMinimalNetLocPermission(env.getContext()));
        }

        /**
         * Removes updates only while active, but cancels the watchdog even when already inactive.
         * If removeUpdates throws, the catch skips setActive(false), so the tracker still reads as
         * active.
         */
        public void stop() {
            try {
                if (hasPermission()) {
                    final LocationManager locationManager = (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        if (isActive()) {
                            locationManager.removeUpdates(self);
                            CLog.v(TAG, source + " stopped");
                            setActive(false);
                            if (source == GPS) {
                                // notify listener of change in gps start/stop state
                                Intent i = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                                env.getLocalBroadcastManager().sendBroadcast(i);
                            }
                        }
                        // Cancelling here keeps a watchdog posted by an earlier start from firing
                        // after a later start.
                        mainHandler.removeCallbacks(watchdog);
                    } else {
                        CLog.w(TAG, "LocationManager not available");
                    }
                } else {
                    CLog.w(TAG, source + " missing permissions to stop");
                }
            } catch (Exception e) {
                CLog.w(TAG, source + " failed to stop " + e);
            }
        }

        public synchronized void setActive(boolean active) {
            this.active = active;
        }

        /**
         * duration is only logged; the run length comes from the later of the two deadlines.
         * Example: endOfAlertTs = now+30000 and gpsBurstEndTs = now+60000 give a watchdog at 60000
         * ms. Calling start on an active tracker skips registration but re-times the watchdog,
         * which is how extensions take effect.
         */
        public void start(long duration) {
            try {
                if (hasPermission()) {
                    final LocationManager locationManager = (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        if (!isActive()) {
                            // Minimum interval 1000 ms and minimum distance 0 m, so updates are
                            // limited by time only.
                            locationManager.requestLocationUpdates(providerName, 1000, 0, self); // 1 second updates
                            CLog.v(TAG, source + " starting for " + duration);
                            setActive(true);
                            if (source == GPS) {
                                // notify listener of change in gps start/stop state
                                Intent i = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                                env.getLocalBroadcastManager().sendBroadcast(i);
                            }
                        }
                        // Only one watchdog per tracker may be pending; the old one is dropped
                        // before the new delay is posted.
                        mainHandler.removeCallbacks(watchdog);
                        long requestedDuration = 0;
                        synchronized (tripLock) {
                            final long now = Clock.uptimeMillis();
                            // If both deadlines have already passed, this is zero or negative and
                            // the watchdog is due at once.
                            requestedDuration = Math.max(endOfAlertTs, gpsBurstEndTs) - now;
                        }
                        CLog.v(TAG, "start for " + requestedDuration + "ms");
                        mainHandler.postDelayed(watchdog, requestedDuration);
                    } else {
                        CLog.w(TAG, "LocationManager not available");
                    }
                } else {
                    CLog.w(TAG, source + " missing permissions to start");
                }
            } catch (Exception e) {
                CLog.w(TAG, source + " failed to start " + e);
            }
        }

        /**
         * Only logs; trip statistics are fed by the broadcast path into addGpsFix and
         * addNetlocFix, not by this callback.
         */
        public void onLocationChanged(android.location.Location location) {
            CLog.v(TAG, source  + " onLocationChanged " + location);
        }

        /**
         * Both branches reduce to providerName matching, so the callback is only logged for this
         * tracker's own provider.
         */
        public void onProviderDisabled(String provider) {
            if ( (providerName.equals(provider) && source == NETLOC)
                 || (providerName.equals(provider) && source == GPS) ) {
                CLog.v(TAG, source + " onProviderDisabled");
            }
        }

        public void onProviderEnabled(String provider) {
            if ( (providerName.equals(provider) && source == NETLOC)
               || (providerName.equals(provider) && source == GPS) ) {
                CLog.v(TAG, source + " onProviderEnabled");
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            if ( (providerName.equals(provider) && source == NETLOC) ) {
                handleStatus(status);
            } else if ( (providerName.equals(provider) && source == GPS) ) {
                handleStatus(status);
            }
        }

        /**
         * Any source other than GPS maps to the network provider.
         */
        private LocationTracker(LocationSource source) {
            this.source = source;
            if (source == GPS) {
                providerName = LocationManager.GPS_PROVIDER;
            } else {
                providerName = LocationManager.NETWORK_PROVIDER;
            }
        }

        /**
         * Posted by start and removed by stop, so it only runs when no newer start has re-timed
         * it.
         */
        private final Runnable watchdog = new Runnable() {
            @Override
            public void run() {
                stop();
                CLog.i(TAG, source + " stopped due to watchdog");
            }
        };
    }

    /**
     * Stopping must happen on the main looper. From another thread the stop is posted and the
     * caller blocks on the latch through timedAwait; an interrupt is logged and the method
     * returns.
     */
    private void removeLocationUpdates() {
        CLog.v(TAG, "removeLocationUpdates starting");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopLocationSources();
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLocationSources();
                    latch.countDown();
                }
            });
            try {
                ConcurrentUtils.timedAwait(latch, TAG, "removeLocationUpdates");
            } catch (InterruptedException e) {
                CLog.e(TAG, "removeLocationUpdates", e);
            }
        }
        CLog.v(TAG, "removeLocationUpdates complete");
    }

    private void stopLocationSources() {
        gpsTracker.stop();
        netlocTracker.stop();
    }

    /**
     * Fields are read and written directly by the manager while holding tripLock.
     */
    public static class TripStats {
        int gpsFixCount = 0;
        int netlocFixCount = 0;
        int mockFixCount = 0;
        boolean lowBattery = false;
        Location firstLocation;
        Location lastLocation;
        /**
         * Set when the object is built, which is in startTrip.
         */
        final long startTimeMs = Clock.uptimeMillis();
        /**
         * Stays 0 until stopTrip sets it; while 0, durations run to the current uptime.
         */
        long stopTimeMs;

        /**
         * Fixes per second of trip. Example: 540 GPS fixes over 600 s give 0.9, which stopTrip
         * compares with the configured percentage. A trip under 1 s returns 0.
         */
        public float getGpsCoverage() {
            int dur = getDurationSec();
            if (dur > 0) {
                return gpsFixCount / (float)dur;
            } else {
                return 0;
            }
        }

        /**
         * Straight-line distance between the first and last accepted fixes, not the path length;
         * -1 until two fixes with accuracy of 250 or less have been accepted.
         */
        public float getDistance() {
            if (firstLocation == null || lastLocation == null) {
                return -1;
            } else {
                return firstLocation.distanceTo(lastLocation);
            }

        }

        public int getDurationSec() {
            long endTimeMs = stopTimeMs == 0 ? Clock.uptimeMillis() : stopTimeMs;
            // Integer division truncates, so 1999 ms counts as 1 s.
            return (int) ((endTimeMs - startTimeMs) / 1000);
        }

        public String toString() {
            return "[gps=" + gpsFixCount + ", net=" + netlocFixCount +
                    ", mock=" + mockFixCount +
                    ", lowB=" + lowBattery +
                    ", dur=" + getDurationSec() + "s, dist=" + getDistance() + "]";
        }

        /**
         * The first accepted fix becomes firstLocation permanently, and each later one overwrites
         * lastLocation. A fix with accuracy exactly 250 is kept.
         */
        public void addLocation(Location location) {
            if (location.getHorizontalAccuracy() > 250) {
                return; // don't use poor-accuracy fixes to measure distance
            }
            if (firstLocation == null) {
                firstLocation = location;
            } else {
                lastLocation = location;
            }
        }
    }
    /**
     * Builds both handlers, subscribes to user id changes, and registers the receiver that feeds
     * fixes back into this instance.
     */
    public CmtLocationManager(CoreEnv env, WarningNotificationManager notifier,
                              BatteryMonitor batteryMonitor,
                              StandbyModeManager standbyModeManager) {
        this.env = env;
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("CmtLocationManagerHandler");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());

        this.notifier = notifier;
        this.batteryMonitor = batteryMonitor;
        this.standbyModeManager = standbyModeManager;

        // remove location updates when there is no valid user id
        env.getUserManager().subscribe(new OnNextObserver<Long>() {

            @Override
            public void onNext(Long data) {
                CLog.v(TAG, "UserManager: onNext userId=" + data);
                // A user id of zero or less stops both sources and clears all location state.
                if (data <= 0) {
                    deregister();
                }
            }});

        // setup location broadcast
        IntentFilter i = new IntentFilter();
        i.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        // The receiver holds this manager and reaches its env and worker handler through the
        // static accessors below.
        env.getLocalBroadcastManager().registerReceiver(new LocationBroadcastReceiver(this), i);
    }

    public static CoreEnv getEnv(CmtLocationManager manager) {
        return manager.env;
    }

    public static Handler getWorkerHandler(CmtLocationManager manager) {
        return manager.workerHandler;
    }

    /**
     * A DefaultCoreEnv is built only when no instance exists yet; the nested call reenters the
     * same class lock.
     */
    public static synchronized CmtLocationManager get(Context context) {
        if (instance == null) {
            instance = get(new DefaultCoreEnv(context));
        }
        return instance;
    }

    /**
     * A trip still open at this point is logged and then dropped by clearLocationState without
     * stopTrip's checks.
     */
    public void onServiceStop() {
        CLog.v(TAG, "onServiceStop");
        removeLocationUpdates();
        synchronized (tripLock) {
            if (trip != null) {
                CLog.w(TAG, "onServiceStop: trip was not null " + trip);
            }
        }

        clearLocationState();
    }

    /**
     * Runs only if the burst deadline moves later. Example: with gpsBurstEndTs at now+120 s and a
     * 60 s burst it stays put, so the burst is skipped. A running trip that already extended the
     * deadline further also causes a skip.
     */
    public void requestGpsBurst() {
        long burstMs = env.getInternalConfiguration().getPassiveBurstDurationMs();
        if (extendBurstEnd(burstMs)) {
            requestLocationUpdates(burstMs);
            CLog.i(TAG, "requested GPS Burst for " + burstMs / 1000 + "s");
        } else {
            CLog.i(TAG, "Skipping GPS Burst because location already being recorded");
        }
    }

    public String getTripDescription() {
        synchronized (tripLock) {
            return trip == null ? null : trip.toString();
        }
    }

    /**
     * Only a later alert deadline restarts the trackers; a lease ending sooner than the current
     * one changes nothing.
     */
    public void onStartOrExtendAlert(long requestedDuration) {
        CLog.v(TAG, "onStartOrExtendAlert");
        if (!extendAlertTimeout(requestedDuration)) {
            CLog.v(TAG, "onStartOrExtendAlert: ignoring shorter lease");
            return;
        }
        requestLocationUpdates(requestedDuration);
    }

    private void logLocationState() {
        final String locationAccessState;
        final String netLocAccessState;

        // Below Android Q a plain allowed/denied check is logged; from Q on, the per-source
        // permission state is logged instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
            locationAccessState = "GPS allowed: " + PermissionUtils.hasFullGpsPermissions(env.getContext());
            netLocAccessState = ", Netloc allowed: " + PermissionUtils.hasFullNetLocPermissions(env.getContext());
        } else {
            locationAccessState = "GPS state: " + PermissionUtils.getGpsPermissionState(env.getContext());
            netLocAccessState =", Netloc state: " + PermissionUtils.getNetLocPermissionState(env.getContext());

        }
        boolean gpsEnabled = PermissionUtils.isGpsEnabled(env.getContext());
        boolean netLocEnabled = PermissionUtils.isNetLocEnabled(env.getContext());

        CLog.i(TAG, "location state: [location services enabled: NA, location access: NA, " +
                locationAccessState + netLocAccessState +
                ", GPS enabled: " + gpsEnabled +
                ", Netloc enabled: " + netLocEnabled + "]");
    }

    /**
     * Counted toward the trip only while one is open; the last network fix is stored either way.
     */
    public void addNetlocFix(final Location location) {
        CLog.v(TAG, "addNetloc " + location);
        synchronized (tripLock) {
            if (trip != null) {
                trip.netlocFixCount++;
                trip.addLocation(location);
            }
        }
        synchronized (locationLock) {
            netlocLocation = location;
        }
    }

    /**
     * Returns a clone taken under locationLock rather than the stored object.
     */
    public Location getLastGpsLocation() {
        synchronized (locationLock) {
            return gpsLocation == null ? null : gpsLocation.clone();
        }
    }

    public Location getLastNetlocLocation() {
        synchronized (locationLock) {
            return netlocLocation == null ? null : netlocLocation.clone();
        }
    }

    /**
     * Strict comparison: at exactly endOfAlertTs the alert counts as over.
     */
    public boolean isAlertActive() {
        long now = Clock.uptimeMillis();
        synchronized (tripLock) {
            CLog.v(TAG, "now=" + now + " endOfAlert=" + endOfAlertTs);
            return now < endOfAlertTs;
        }
    }

    /**
     * A leftover trip is logged as an error and replaced, so its stats are lost without stopTrip's
     * checks.
     */
    public void startTrip(long duration) {
        Location.resetStats();
        logLocationState();
        synchronized (tripLock) {
            if (trip != null) {
                CLog.e(TAG, "startTrip called with existing trip " + trip);
            }
            trip = new TripStats();
        }
        startOrContinueTrip(duration, true);
    }

    public void continueTrip(long duration) {
        CLog.v(TAG, "continueTrip");
        startOrContinueTrip(duration, false);
    }

    /**
     * The burst deadline is extended first and regardless of battery or standby, so any later
     * start uses it for the watchdog.
     */
    private void startOrContinueTrip(long requestedDuration, boolean startingTrip) {
        extendBurstEnd(requestedDuration);
        final boolean standby = standbyModeManager.isInStandby();
        final boolean batteryOk = batteryMonitor.evaluateBatteryOk(true);
        if (batteryOk && !standby) {
            CLog.i(TAG, "startOrContinueTrip", "battery OK: requesting location " + getTripDescription());
            requestLocationUpdates(requestedDuration);
        } else {
            synchronized (tripLock) {
                // lowBattery is only set for low battery, not standby; stopTrip uses it to skip
                // the GPS failure check.
                if (trip != null && !batteryOk) {
                    trip.lowBattery = true;
                }
            }
            // Picks the log text: both conditions give "standby and battery Low", standby alone
            // gives "standby", otherwise "battery Low".
            final String msg = (standby && !batteryOk) ? "standby and battery Low" : (standby ? "standby" : "battery Low");
            if (isAlertActive()) {
                CLog.i(TAG, "startOrContinueTrip", msg + ": not stopping location because alert active " + getTripDescription());
            } else {
                CLog.i(TAG, "startOrContinueTrip", msg + ": stopping location " + getTripDescription());
                if (startingTrip && !batteryOk) {
                    CLog.w(TAG, "Not starting GPS at start of trip because low battery");
                }
                // stop location in case it has already been started
                removeLocationUpdates();
            }
        }
    }

    /**
     * With an alert active, the sources keep running and their watchdog stops them at the alert
     * deadline instead.
     */
    public void stopTrip(DriveStartStopMethod method) {
        CLog.v(TAG, "stopTrip");
        if (!isAlertActive()) {
            removeLocationUpdates();
        } else {
            CLog.i(TAG, "stopTrip: not stopping GPS because alert is active");
        }

        boolean mockLocation = false;
        boolean gpsFailure = false;
        int minSec = env.getInternalConfiguration().getGpsFailureMinTripDurationSec();
        boolean canLocationBeUsed = PermissionUtils.canLocationBeUsed(env.getContext());
        int coveragePct = env.getInternalConfiguration().getGpsFailureCoveragePct();
        synchronized (tripLock) {
            if (trip != null) {
                trip.stopTimeMs = Clock.uptimeMillis();
                // Mock use needs more than 180 GPS fixes and more than 5 of them flagged as mock.
                if (trip.gpsFixCount > 180 && trip.mockFixCount > 5) {
                    mockLocation = true;
                    CLog.w(TAG, "Mock location: " + trip);
                }
                // A minimum of 0 turns the failure check off; low battery or unusable location
                // also skip it.
                if (minSec > 0 && !trip.lowBattery && canLocationBeUsed) {
                    float gpsCoverage = trip.getGpsCoverage();
                    // Example: minSec 300, coveragePct 50, a 600 s trip with 200 fixes gives 0.33
                    // < 0.5, and with distance 5000 m this is a failure. The distance test also
                    // rules out the -1 case.
                    if (trip.getDurationSec() > minSec &&
                            gpsCoverage < (coveragePct / 100f) &&
                            trip.getDistance() > 1500) {
                        gpsFailure = true;
                        CLog.w(TAG, "GPS failure " + trip);
                    } else {
                        CLog.i(TAG, "GPS appears to be working normally " + trip);
                    }
                } else {
                    CLog.i(TAG, "GPS validation skipped " + trip);
                }
                // Clearing the trip stops later fixes from being counted toward it.
                trip = null;
            } else {
                CLog.e(TAG, "stopTrip but no known trip");
            }
        }
        // Events and the notification are issued after tripLock is released.
        if (mockLocation) {
            env.getEventsManager().record(DeviceEvent.MOCK_LOCATION_PROVIDER);
        }
        if (gpsFailure) {
            env.getEventsManager().record(DeviceEvent.GPS_FAILURE);
        }
        // The user is notified only for trips stopped by the TAG method; other methods record the
        // event silently.
        if (gpsFailure && method == DriveStartStopMethod.TAG) {
            notifier.show(ServiceNotificationType.GPS_FAILURE, -1);
        }
    }

    private void clearLocationState() {
        synchronized (locationLock) {
            gpsLocation = null;
            netlocLocation = null;
        }
        synchronized (tripLock) {
            endOfAlertTs = 0;
            gpsBurstEndTs = 0;
            trip = null;
        }
    }

    /**
     * Once an instance exists, the env passed in later calls is ignored.
     */
    public static synchronized CmtLocationManager get(CoreEnv env) {
        if (instance == null) {
            instance = new CmtLocationManager(env,
                    WarningNotificationManager.getInstance(env.getContext()),
                    BatteryMonitor.get(env.getContext()),
                    StandbyModeManager.get(env.getContext()));
        }
        return instance;
    }

    /**
     * Moves the burst deadline only forward and reports whether it moved.
     */
    private boolean extendBurstEnd(long burstMs) {
        final long requestedTimeout = Clock.uptimeMillis() + burstMs;
        synchronized (tripLock) {
            if (requestedTimeout > gpsBurstEndTs) {
                gpsBurstEndTs = requestedTimeout;
                return true;
            }
            return false;
        }
    }

    /**
     * Same rule for the alert deadline: it is extended only when the new end is later.
     */
    private boolean extendAlertTimeout(long requestedDuration) {
        final long requestedTimeout = Clock.uptimeMillis() + requestedDuration;
        synchronized (tripLock) {
            CLog.v(TAG, "extendAlertTimeout requestedTimeout=" + requestedTimeout + " mEndOfAlertTs=" + endOfAlertTs);
            if (requestedTimeout > endOfAlertTs) {
                endOfAlertTs = requestedTimeout;
                return true;
            }
            return false;
        }
    }

    /**
     * Starting must happen on the main looper; from another thread it is posted and the caller
     * waits on the latch through timedAwait.
     */
    private void requestLocationUpdates(final long duration) {
        CLog.v(TAG, "requestLocationUpdates starting");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestUpdatesNow(duration);
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestUpdatesNow(duration);
                    latch.countDown();
                }
            });
            try {
                final boolean finished = ConcurrentUtils.timedAwait(latch, TAG, "requestLocationUpdates");
                CLog.v(TAG, "requestLocationUpdates finished=" + finished);
            } catch (InterruptedException e) {
                CLog.e(TAG, "requestLocationUpdates", e);
            }
        }
        CLog.v(TAG, "requestLocationUpdates complete");
    }

    public boolean isGpsActive() {
        return this.gpsTracker.isActive();
    }

    /**
     * Unlike onServiceStop, no warning is logged for an open trip; clearLocationState drops it.
     */
    public void deregister() {
        CLog.v(TAG, "deregister");
        removeLocationUpdates();
        clearLocationState();
    }

    public void addGpsFix(Location location) {
        CLog.v(TAG, "addGps " + location);
        synchronized (tripLock) {
            if (trip != null) {
                trip.gpsFixCount++;
                // The mock flag is a nullable Boolean, so null is checked before unboxing and
                // counts as not mock.
                if (location.isFromMockProvider() != null && location.isFromMockProvider()) {
                    trip.mockFixCount++;
                }
                // Every GPS fix is counted for coverage, but addLocation keeps only accurate ones
                // for distance.
                trip.addLocation(location);
            }
        }
        synchronized (locationLock) {
            gpsLocation = location;
        }
    }

    /**
     * Must run on the main looper; both trackers get the same duration and time their watchdogs
     * from the same deadlines.
     */
    private void requestUpdatesNow(long duration) {
        gpsTracker.start(duration);
        netlocTracker.start(duration);
        CLog.v(TAG, "requestLocationUpdates started");
    }
}
