/*
 * Judges whether a phone-only drive is starting and whether such a start should be suppressed. It
 * combines activity recognition results, recent GPS speeds, geofence events and the last few
 * stopped trips. detectFromUserActivity builds a clamped start score and count; onLocationSpeed
 * fills a five-slot ring of locations that detectFromSpeeds classifies; detectFromGeoexit weighs
 * the latest activity against the distance from WiFi. The speed and geofence paths only trust
 * lastUserActivity while it is under five minutes old. addStoppedTrip and addGpsBurst keep at most
 * three trips, which getSuppressReason reads to suppress starts on unchanged WiFi or after
 * repeated phantom trips. Methods that touch shared state are synchronized on the instance.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.internal.types.PhoneOnlySuppressReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.util.Sp;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One instance per process is obtained through get. Each belief it returns is ND, AM or DR, chosen
 * by the rules in detectFromSpeeds, classifyBelief and detectFromGeoexit.
 */
class PhoneOnlyStartDetector {
    private static final String TAG = "PhoneOnlyStartDetector";
    /**
     * Size of the speed ring; all five slots must hold a sample less than a minute old before
     * speeds are classified.
     */
    private static final int NB_SPEED_SAMPLES = 5;
    private static final float SPEED_20MPH = 8.94f;
    private static final float SPEED_12MPH = 5.36f;
    /**
     * Maximum number of stored trips, and also the exact number that must all be phantoms for
     * phantom suppression.
     */
    private static final int MAX_NB_STORED_TRIPS = 3;
    /**
     * Static and non-final, so it is shared by all instances. A recorded geofence enter suppresses
     * WiFi-connected starts only once it is older than this; with no recorded enter, the time of 0
     * already counts as stale.
     */
    static long staleWindowMs = TimeUnit.MINUTES.toMillis(2);

    /**
     * Last non-duplicate activity. It is also read by the speed and geofence paths, each of which
     * ignores it after five minutes.
     */
    private UserActivity lastUserActivity = null;
    /**
     * Set only by onActivityTransition and read in the slow speed branch of detectFromSpeeds.
     */
    private UserActivityTransition lastActivityTransition;
    /**
     * Despite the name, it is set when detectFromGeoexit is called with isGeoEnter true.
     */
    private long lastGeoExitTime = 0;
    /**
     * Oldest trip first, newest last. Both adders drop the head once the size passes three.
     */
    private final Deque<PhoneOnlyTrip> recentTrips = new ArrayDeque<>();

    // for recording speeds
    private final Location[] speedSamples = new Location[NB_SPEED_SAMPLES];
    /**
     * Slot holding the newest sample. It is incremented before each write, so the first sample
     * lands in slot 1.
     */
    private int speedSampleIndex = 0;
    /**
     * These four fields remember what logSpeedResult last logged at info level, so repeated
     * identical results can be logged verbosely instead.
     */
    private long lastSpeedResultTime = -1;
    private boolean lastHasActivity = false;
    private DetectorBelief lastBelief;
    private String lastSpeedResultExtra = null;

    private final DriveDetectorConfig config;
    private final ConnectionManager connectionManager;

    /**
     * Clamped to at most startSpeedThreshold and never below 0 by updateState.
     */
    private float startScore = 0;
    /**
     * Clamped to between 0 and minInVehicleCount.
     */
    private int startCount = 0;
    private DetectorBelief startBelief = DetectorBelief.ND;

    private static PhoneOnlyStartDetector singletonInstance;

    /**
     * Dependencies are passed in, so an instance can be built with a fixed config; get wires the
     * shared ones from the context.
     */
    public PhoneOnlyStartDetector(DriveDetectorConfig config, ConnectionManager mgr) {
        this.config = config;
        this.connectionManager = mgr;
    }

    public static synchronized PhoneOnlyStartDetector get(Context ctx) {
        if (singletonInstance == null) {
            singletonInstance = new PhoneOnlyStartDetector(DriveDetectorConfig.get(ctx), ConnectionManager.get(ctx));
        }
        return singletonInstance;
    }

    private int getStartCount() { return startCount; }
    private float getStartScore() { return startScore; }

    /**
     * Classifies the five most recent speeds, with activity data as a tiebreaker for moderate
     * speeds. Every return goes through logSpeedResult, which passes the belief back unchanged.
     * For example, speeds 10, 9, 3, 2 and 1 give two car speed samples and DR; speeds 6, 6, 6, 9
     * and 1 give one car speed and three slow samples, so the activity checks decide.
     */
    public synchronized DetectorBelief detectFromSpeeds(String tag) {
        long now = Clock.now();

        // drop samples older than a minute
        for (int i=0; i < NB_SPEED_SAMPLES; i++) {
            // Math.abs also discards samples stamped in the future. A cleared slot stays empty
            // until the ring wraps back to it, so a gap of over a minute needs five new locations
            // before any belief other than ND.
            if (speedSamples[i] != null && Math.abs(now - speedSamples[i].getTs()) > TimeUnit.MINUTES.toMillis(1)) {
                CLog.v(TAG, "clearing " + i);
                speedSamples[i] = null;
            }
        }

        boolean shouldRecordBicycle = Sp.get().getBoolean("record_bicycle",
                AppConfiguration.RECORD_BICYCLE_DEFAULT);

        if (!hasFullSpeedSamples()) {
            return logSpeedResult(tag, DetectorBelief.ND, now, null, null);
        }
        // A recent bicycle activity blocks speed-based detection unless bicycle recording is
        // enabled.
        if (lastUserActivity != null && (now - lastUserActivity.ts) < TimeUnit.MINUTES.toMillis(5) && !shouldRecordBicycle) {
            if (lastUserActivity.maxType == DetectedActivityType.ON_BICYCLE) {
                return logSpeedResult(tag, DetectorBelief.ND, now, lastUserActivity, null);
            }
        }

        // The buckets are exclusive: each sample counts only in the highest band it reaches, and
        // anything below the slow band counts in none.
        int nbAirplaneSamples = 0;
        int nb20MphSamples = 0;
        int nb12MphSamples = 0;
        for (int i=0; i < NB_SPEED_SAMPLES; i++) {
            float speed = speedSamples[i].getSpeed();
            if (speed >= 90.0f) { // airplane speed
                nbAirplaneSamples++;
            } else if (speed >= SPEED_20MPH) {
                nb20MphSamples++;
            } else if (speed >= SPEED_12MPH) {
                nb12MphSamples++;
            }
        }

        // A single airplane speed sample forces ND, even if every other sample is at car speed.
        if (nbAirplaneSamples > 0) {
            return logSpeedResult(tag, DetectorBelief.ND, now, null, "airp");
        }
        // At least two car speed samples are enough for DR on their own.
        if (nb20MphSamples > 1) {
            return logSpeedResult(tag, DetectorBelief.DR, now, null, "car");
        }
        // At least three samples in the slow band lead to DR when the activity or transition data
        // back it up, and to AM otherwise.
        if (nb12MphSamples > 2) {
            // The count comes from detectFromUserActivity and is clamped to minInVehicleCount, so
            // this asks whether the activity path has already reached its count.
            if (lastUserActivity != null && (now - lastUserActivity.ts) < TimeUnit.MINUTES.toMillis(5)
                    && getStartCount() >= config.minInVehicleCount) {
                DetectorBelief belief = DetectorBelief.DR;
                return logSpeedResult(tag, belief, now, lastUserActivity, "slow, ua " + belief);
            }
            if (lastActivityTransition != null) {
                // The age is measured against elapsedRealtime rather than wall clock time, with a
                // limit of 600 seconds.
                if (lastActivityTransition.getAgeInSeconds(Clock.elapsedRealtime()) < 600) {
                    DetectorBelief belief = DetectorBelief.DR;
                    return logSpeedResult(tag, belief, now, null, "slow, uaT " + belief);
                }
            }

            DetectorBelief belief = DetectorBelief.AM;
            return logSpeedResult(tag, belief, now, null, "slow, !ua " + belief);
        }

        DetectorBelief belief = DetectorBelief.ND;
        return logSpeedResult(tag, belief, now, null, " " + belief);
    }

    public synchronized boolean hasFullSpeedSamples() {
        for (int i=0; i < NB_SPEED_SAMPLES; i++) {
            if (speedSamples[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs its checks in a fixed order: WiFi connection, unchanged WiFi since the newest stopped
     * trip, then phantom history. It returns null when the start should go ahead.
     */
    public synchronized PhoneOnlySuppressReason getSuppressReason() {
        if (config.getSuppressOnWifiConnection()) {
            String wifi = connectionManager.getWiFiBssid();
            boolean onWifi = wifi != null;
            // Being on WiFi right after a recorded geofence enter does not suppress; the enter
            // must be older than staleWindowMs.
            boolean wifiStale = (Clock.now() - lastGeoExitTime) > staleWindowMs;
            if (onWifi && wifiStale) {
                return PhoneOnlySuppressReason.WIFI;
            }
        }
        PhoneOnlyTrip recentStoppedTrip = recentTrips.size() == 0 ? null : recentTrips.getLast();

        // A newest trip with a start time of 0 is treated the same as having no trip.
        if (recentStoppedTrip == null || recentStoppedTrip.startTime == 0) {
            CLog.di(TAG, "shouldSuppress", "no recent trip found");
            return null;
        }
        if (config.suppressOnUnchangedWifi && recentStoppedTrip.hasWiFiEnv()) {
            if (recentStoppedTrip.isSameWiFiBssid(connectionManager.getWiFiBssid())) {
                CLog.di(TAG, "shouldSuppress", "net");
                return PhoneOnlySuppressReason.NET;
            } else {
                // A different network means the phone has moved since the last trip, so all stored
                // trips are dropped and the phantom history starts over.
                clearPhantomState("WIFI_CHANGED");
                return null;
            }
        }

        if (!config.usePhantomDetection) {
            CLog.di(TAG, "shouldSuppress", "phantom suppression disabled");
            return null;
        }

        if (recentTrips.size() < MAX_NB_STORED_TRIPS) {
            // more trips than MAX_NB_STORED_TRIPS should never happen, because addStoppedTrip trims the stack
            CLog.d(TAG, "shouldSuppress: only " + recentTrips.size() + " previous trips");
            return null;
        }

        // Every one of the three stored trips must be a phantom, so a single real drive among them
        // ends phantom suppression.
        for (PhoneOnlyTrip trip : recentTrips) {
            if (!trip.phantom) {
                CLog.d(TAG, "shouldSuppress: non phantom");
                return null; // one non phantom trip in the previous ones makes it a non-phantom event
            }
        }
        CLog.di(TAG, "shouldSuppress", "phantom");
        return PhoneOnlySuppressReason.PHANTOM;
    }

    /**
     * Updates the start score and count from this activity and returns the resulting belief.
     * A duplicate activity leaves the state unchanged and returns the current belief.
     */
    public synchronized DetectorBelief detectFromUserActivity(String tag, UserActivity userActivity) {
        if (lastUserActivity != null && lastUserActivity.isDuplicate(userActivity)) {
            CLog.v(TAG, "detectDriveStart: dropping duplicate");
            return getStartBelief();
        }

        // Stored before scoring so that the speed and geofence paths see it even if the score does
        // not change.
        lastUserActivity = userActivity;
        float s = getStartScore();
        int c = getStartCount();
        float ivc = userActivity.inVehicleConfidence;
        boolean shouldRecordBicycle = Sp.get().getBoolean("record_bicycle",
                AppConfiguration.RECORD_BICYCLE_DEFAULT);
        // If several bicycle entries exist, the last one's confidence is used, and bicycle
        // confidence can stand in for in vehicle confidence.
        if (shouldRecordBicycle) {
            int ocvc = 0;
            for (DetectedUserActivity dua : userActivity.activities) {
                if (dua.type == DetectedActivityType.ON_BICYCLE) {
                    ocvc = dua.confidence;
                }
            }
            ivc = Math.max(userActivity.inVehicleConfidence, ocvc);
        }
        // This step may be negative: a confidence of 20 with an offset of 30 subtracts 10 from the
        // score.
        float st = ivc - config.inVehicleConfidenceOffset;
        DetectedActivityType maxType = userActivity.maxType;
        if (maxType == DetectedActivityType.IN_VEHICLE || (shouldRecordBicycle && maxType == DetectedActivityType.ON_BICYCLE)) {
            c++;
        } else {
            // The count never goes below 0, so a long run of other activities does not build up a
            // deficit.
            c--;
            if (c < 0)
                c = 0;
        }
        s += st;
        if (s < 0)
            s = 0;

        // we don't consider the recent trips yet!
        DetectorBelief b = classifyBelief(s, c, maxType, shouldRecordBicycle);

        updateState(s, c, b, "ua", userActivity, tag);

        return b;
    }

    /** store this for usage in detectFromSpeeds */
    public synchronized void onActivityTransition(UserActivityTransition t) {
        // Only the latest transition is kept; nothing here clears it.
        lastActivityTransition = t;
    }

    private DetectorBelief getStartBelief() {
        return startBelief;
    }

    /**
     * Each location overwrites the oldest slot and immediately triggers a full speed
     * classification.
     */
    public synchronized DetectorBelief onLocationSpeed(String tag, Location loc) {
        speedSampleIndex++;
        if (speedSampleIndex >= NB_SPEED_SAMPLES) {
            speedSampleIndex = 0;
        }
        speedSamples[speedSampleIndex] = loc;
        CLog.v(TAG, "Adding speed " + loc.getSpeed()+ " index=" + speedSampleIndex);
        return detectFromSpeeds(tag);
    }

    /**
     * Logs at info level when the belief, the presence of an activity or the extra text changes,
     * or when a minute has passed since the last info log; otherwise it logs verbosely. The belief
     * is returned unchanged.
     */
    private DetectorBelief logSpeedResult(String tag, DetectorBelief b, long t, UserActivity ua, String extra) {
        boolean hasActivity = ua != null;
        boolean shouldLogMessage = b != lastBelief
                || hasActivity != lastHasActivity
                || !((extra==null && lastSpeedResultExtra==null) || (extra!= null && extra.equals(lastSpeedResultExtra)))
                || (t - lastSpeedResultTime) >= TimeUnit.MINUTES.toMillis(1);

        if (shouldLogMessage) {
            StringBuilder sb = new StringBuilder();
            sb.append("sp [");
            for (int i = 0; i < NB_SPEED_SAMPLES; i++) {
                if (speedSamples[i] != null) {
                    // Stale samples print as -1 and empty slots are skipped entirely, separator
                    // included. The star marks the newest slot.
                    if (Math.abs(t - speedSamples[i].getTs()) > TimeUnit.MINUTES.toMillis(1)) {
                        sb.append("-1");
                    } else {
                        sb.append(String.format(Locale.US, "%.2f", speedSamples[i].getSpeed()));
                        if (i == speedSampleIndex) {
                            sb.append("*");
                        }
                    }
                    if (i < NB_SPEED_SAMPLES-1) {
                        sb.append(" ");
                    }
                }
            }

            sb.append("]");

            if (ua != null) {
                sb.append(" ");
                sb.append(ua);
            }
            if (extra != null) {
                sb.append(" ");
                sb.append(extra);
            }

            CLog.i(tag, sb.toString());
            // The remembered state changes only when an info line is written, so the one-minute
            // timer runs from the last info log.
            lastBelief = b;
            lastSpeedResultTime = t;
            lastHasActivity = hasActivity;
            lastSpeedResultExtra = extra;
        } else {
            CLog.v(tag, "logSpeedResult: skipped belief=" + b + " hasUa=" + hasActivity + " extra=" + extra);
        }
        return b;
    }

    /**
     * Rates a geofence event using the latest activity and the distance from the WiFi location. It
     * returns AM for a probable drive and ND otherwise, and never DR.
     */
    public synchronized DetectorBelief detectFromGeoexit(String tag, boolean isGeoEnter, float wiFiDistanceMeters) {
        long now = Clock.now();
        if (isGeoEnter) {
            // Recording the time here holds off WiFi-connected suppression in getSuppressReason
            // for staleWindowMs.
            lastGeoExitTime = now;
        }
        UserActivity ua = lastUserActivity;
        if (ua==null) {
            CLog.i(tag, "detectDriveStartOnGeoexit: no UA available");
            return DetectorBelief.ND;
        }

        if ((now - ua.ts) > TimeUnit.MINUTES.toMillis(5)) {
            CLog.i(tag, "detectDriveStartOnGeoexit: UA is stale " + lastUserActivity);
            return DetectorBelief.ND;
        }

        DetectedActivityType dua = lastUserActivity.maxType;
        // A strong in vehicle result wins before distance is considered: with startSpeedThreshold
        // at 60, a confidence of 50 or more is enough.
        if (dua == DetectedActivityType.IN_VEHICLE
            && lastUserActivity.inVehicleConfidence >= (config.startSpeedThreshold-10))
        {
            CLog.i(tag, "detectDriveStartOnGeoexit: driving " + lastUserActivity);
            return DetectorBelief.AM;
        }
        // Far enough from the WiFi while in vehicle, still or tilting counts as a probable drive,
        // unless any walking or cycling activity was detected as well.
        float wifiLossDistance = config.wifiLossDistance;
        if (wifiLossDistance >= 0 &&
            wiFiDistanceMeters > wifiLossDistance && (
                (dua == DetectedActivityType.IN_VEHICLE) ||
                (dua == DetectedActivityType.STILL) ||
                (dua == DetectedActivityType.TILTING)
            )) {
            // Every listed activity is checked, not only the most likely one, so a low-confidence
            // walking entry still vetoes the start.
            for (DetectedUserActivity duaProb : lastUserActivity.activities) {
                switch (duaProb.type) {
                    case ON_BICYCLE:
                    case RUNNING:
                    case WALKING:
                    case ON_FOOT: {
                        CLog.i(tag, "detectDriveStartOnGeoexit: UA mismatch, WiFiD=" + wiFiDistanceMeters + " " + lastUserActivity);
                        return DetectorBelief.ND;
                    }
                    default:
                        break;
                }
            }
            CLog.i(tag, "detectDriveStartOnGeoexit: UA match, WiFiD=" + wiFiDistanceMeters + " " + lastUserActivity);
            return DetectorBelief.AM;
        }
        return DetectorBelief.ND;
    }
    
    /**
     * DR needs the start score, a vehicle or counted bicycle activity as the most likely type, and
     * enough count. A high score without those gives AM, as does a score at or above
     * probableDriveThreshold. With thresholds of 60 and 30 and a count minimum of 1, a score of 45
     * gives AM and a score of 70 with IN_VEHICLE and a count of 1 gives DR.
     */
    private DetectorBelief classifyBelief(float score, int count, DetectedActivityType maxType, boolean shouldRecordBicycle) {
        if (score >= config.startSpeedThreshold) {
            if (maxType == DetectedActivityType.IN_VEHICLE ||
                 ( shouldRecordBicycle && maxType == DetectedActivityType.ON_BICYCLE )) {
                if (count >= config.minInVehicleCount) {
                    return DetectorBelief.DR;
                }
            }
            return DetectorBelief.AM;
        }

        if (score >= config.probableDriveThreshold) {
            return DetectorBelief.AM;
        }

        return DetectorBelief.ND;
    }

    /**
     * Clears the score, count and belief through updateState, which logs the reason with the old
     * and new values.
     */
    public synchronized void reset(String tag, String reason) {
        updateState(0, 0, DetectorBelief.ND, "reset "+reason, null, tag);
    }

    /**
     * Clamps the values, stores any that changed, and picks a log level.
     */
    private void updateState(float s, int c, DetectorBelief b, String why, UserActivity userActivity, String logTag) {
        boolean isChanged = false;

        // The ceiling bounds how far the score can be ahead, so low-confidence activities can
        // bring it down in a few steps: from 60 with an offset of 30, two activities with 0
        // confidence return it to 0.
        if (s > config.startSpeedThreshold) {
            s = config.startSpeedThreshold;
        }
        if (c > config.minInVehicleCount) {
            c = config.minInVehicleCount;
        }

        float oldScore = startScore;
        int oldCount = startCount;
        DetectorBelief oldBelief = startBelief;

        if (oldScore != s) {
            startScore = s;
            isChanged = true;
        }
        if (oldCount != c) {
            startCount = c;
            isChanged = true;
        }
        if (oldBelief != b) {
            startBelief = b;
            isChanged = true;
        }
        String msg = why +
                 " s:" + oldScore + "->" + s +
                 " c:" + oldCount + "->" + c +
                 " b:" + oldBelief + "->" + b +
                 (userActivity != null ? " ua="+userActivity : "");
        if (!isChanged) {
            CLog.d(logTag, msg);
        } else if (oldScore < 10 && s < 10 && oldCount  < 1 && c < 1 && b == DetectorBelief.ND && oldBelief == DetectorBelief.ND) {
            CLog.v(logTag, msg);
        } else {
            CLog.i(logTag, msg);
        }
    }

    /**
     * endTime and stopReason must be set before isPhantomTrip runs, because it reads both to reach
     * its verdict.
     */
    public synchronized void addStoppedTrip(PhoneOnlyTrip trip, PhoneOnlyStopReason stopReason) {
        trip.setWiFiBssid(connectionManager.getWiFiBssid());
        trip.endTime = Clock.now();
        trip.stopReason = stopReason;
        trip.phantom = isPhantomTrip(trip);
        recentTrips.addLast(trip);
        // Keeps only the newest three trips, which is the number getSuppressReason needs for
        // phantom suppression.
        if (recentTrips.size() > MAX_NB_STORED_TRIPS) {
            recentTrips.removeFirst();
        }
        CLog.i(TAG, "stopTrip " + trip);
    }

    public synchronized void addGpsBurst() {
        CLog.d(TAG, "addGpsBurst");
        // A GPS burst is stored directly as a phantom without going through isPhantomTrip, so
        // bursts alone can fill the three slots and trigger phantom suppression.
        PhoneOnlyTrip gpsBurstTrip = new PhoneOnlyTrip(PhoneOnlyStartReason.GPS_BURST, null, null, false);
        gpsBurstTrip.phantom = true;
        recentTrips.addLast(gpsBurstTrip);
        if (recentTrips.size() > MAX_NB_STORED_TRIPS) {
            recentTrips.removeFirst();
        }
    }

    /**
     * Logs at info level only when there were trips to drop.
     */
    public synchronized void clearPhantomState(String reason) {
        if (recentTrips.isEmpty()) {
            CLog.v(TAG, "clearPhantomState: " + reason);
        } else {
            CLog.i(TAG, "clearPhantomState: " + reason);
            recentTrips.clear();
        }
    }

    /**
     * Labels a stopped trip as a phantom from its duration, GPS fix count, WiFi match and top
     * speed. Trips stopped for low battery and trips with a Bluetooth vehicle are never phantoms.
     */
    public boolean isPhantomTrip(PhoneOnlyTrip trip) {
        boolean isPhantom = false;
        CLog.v(TAG, "classify: usePhantomDetection=" + config.usePhantomDetection);

        if (trip.stopReason == PhoneOnlyStopReason.LOW_BATTERY) {
            return false;
        }

        // Both values are whole seconds: a 300000 ms no-location limit gives a minimum of 270 s,
        // so a 400 s trip passes it.
        int durationSec = (int) ((trip.endTime - trip.startTime)/1000);
        int minimumDuration = (int) (config.stopIfNoLocationMs/1000) - 30;
        boolean isSameWifi = trip.hashedWifiBssid != null && trip.hashedWifiBssid.equals(trip.wifiBssid);

        // GPS fixes per second of trip
        float gpsCoverage = (float)trip.gpsCount / (float)durationSec;
        CLog.i(TAG, "phantomCheck distance=" + trip.maxDistance +
                " gpsCoverage=" + gpsCoverage +
                " isSameWifi=" + isSameWifi +
                " duration=" + durationSec +
                " btAuto=" + trip.btVehicleMac +
                " noLo=" + trip.btAutoStart
        );

        if (trip.btVehicleMac != null) {
            return false; // never consider a bt trip as a phantom
        } else if (trip.btAutoStart) {
            if (durationSec < minimumDuration) {
                CLog.i(TAG, "phantom: NoLo duration=" + durationSec);
                isPhantom = true;
            }
        } else {
            // Staying on the same WiFi for longer than the minimum with at most one fix means the
            // phone barely moved.
            if (trip.gpsCount <= 1 && isSameWifi && durationSec > minimumDuration) {
                CLog.i(TAG, "phantom: isSameWifi gpsCount=" + trip.gpsCount);
                isPhantom = true;
            } else if (durationSec > minimumDuration) {
                // The speed test is checked before the coverage test, and either one is enough to
                // mark a phantom.
                if (config.stopIfSpeedBelow > 0 && trip.maxSpeed < config.stopIfSpeedBelow) {
                    CLog.i(TAG, "phantom: maxSpeed=" + trip.maxSpeed);
                    isPhantom = true;
                } else if (gpsCoverage < 0.1f) {
                    CLog.i(TAG, "phantom: gpsCoverage " + gpsCoverage + "<0.1");
                    isPhantom = true;
                }
            } else {
                CLog.v(TAG, "gpsCoverage<0.1 or durationSec<" + minimumDuration);
            }
        }
        return isPhantom;
    }

}
