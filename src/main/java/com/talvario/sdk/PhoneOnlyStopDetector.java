/*
 * Tracks at most one phone-only trip and decides when it should end. notifyAutoStart broadcasts a
 * start tuple and creates a PhoneOnlyTrip. While that trip is active, onLocationUpdate and
 * onUserActivity feed it samples. performInDriveChecks then runs evaluateStopReason, and any
 * non-null reason goes to notifyAutoStop, which hands the trip to the start detector, broadcasts a
 * stop tuple and clears currentTrip. The inherited boolean value gates every public entry point
 * except notifyAutoStop and evaluateStopReason. trafficMonitorStartTime is shared between
 * detectDriveStop, which opens and closes the traffic window, and broadcastStartStop, which clears
 * it on every start or stop.
 */
package com.talvario.sdk;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;

import java.util.concurrent.TimeUnit;

class PhoneOnlyStopDetector extends BooleanHolder
{
    /**
     * Clock time of the last location passed in for the active trip, also set by notifyAutoStart
     * so a new trip gets a full no-location window before its first fix.
     */
    private long lastLocationTs = -1;
    private final ConnectionManager connectionManager;

    /**
     * Time s_stop first reached trafficSpeedThreshold without reaching endSpeedThreshold, or -1
     * when no such window is open.
     */
    private long trafficMonitorStartTime = -1;
    private final AirplaneModeChecker airplaneModeMonitor;
    /**
     * Null between notifyAutoStop and the next notifyAutoStart.
     */
    PhoneOnlyTrip currentTrip = null;

    private final PhoneOnlyStartDetector listener;
    private final LocalBroadcastManager broadcaster;
    private final BatteryMonitor batteryMonitor;
    private final BtAutoManager vehicleProvider;

    private final DriveDetectorConfig config;

    public PhoneOnlyStopDetector(PhoneOnlyStartDetector listener, BtAutoManager vehicleProvider,
                                 BatteryMonitor batteryMonitor,
                                 ConnectionManager connectionManager, AirplaneModeChecker airplaneModeMonitor,
                                 LocalBroadcastManager broadcaster, DriveDetectorConfig config) {
        this.listener = listener;
        this.vehicleProvider = vehicleProvider;
        this.batteryMonitor = batteryMonitor;
        this.airplaneModeMonitor = airplaneModeMonitor;
        this.connectionManager = connectionManager;
        this.broadcaster = broadcaster;
        this.config = config;
    }

    /**
     * How long a BT auto started trip may go without an activity of in-vehicle confidence 60 or
     * more before detectDriveStop ends it.
     */
    static final long USER_ACTIVITY_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    // may be null
    public PhoneOnlyStopReason evaluateStopReason() {
        // Checks run in a fixed order and the first match wins: battery, missing location (skipped
        // for BT auto trips), airplane mode, sustained very high speed, distance (non-BT-auto
        // trips only), then the activity score. currentTrip must be non-null when this is called.
        long now = Clock.now();
        String connectedVehicle = vehicleProvider.getConnectedVehicle();
        // setBtVehicle only fills an empty slot, so the comparison below is against the first
        // vehicle recorded for the trip.
        currentTrip.setBtVehicle(connectedVehicle);
        // Example: the same vehicle is still connected and maxSpeed has reached 6.0, so this is
        // true and detectDriveStop is skipped; if the vehicle is disconnected (null), it is false.
        boolean startedDueToBt = currentTrip.isSameBtVehicle(connectedVehicle) && currentTrip.maxSpeed > 5.36f;

        if (!batteryMonitor.evaluateBatteryOk(true)) {
            batteryMonitor.readBatteryTuple();
            CLog.i("PhoneOnlyStopDetector", "inDriveChecks", "stopping drive due low battery/power save");
            return PhoneOnlyStopReason.LOW_BATTERY;
        }

        // BT auto started trips bypass the no-location timeout; any other trip with no recent fix
        // ends with NO_LOCATION.
        if (currentTrip.btAutoStart || receivedRecentGps(now)) {
            // sufficient qualification to continue driving, so check for stop
            if (airplaneModeMonitor.isAirplaneModeOn()) {
                CLog.i("PhoneOnlyStopDetector", "inDriveChecks", "stopping drive due to airplane mode");
                return PhoneOnlyStopReason.AIRPLANE_MODE;
            }

            if (computeAirplaneMode()) {
                return PhoneOnlyStopReason.TOO_FAST;
            }
            // A stationary non-BT-auto trip ends with DISTANCE before the activity score is
            // consulted.
            if (currentTrip.btAutoStart || !isDistanceStationary()) {
                if (!startedDueToBt) {
                    PhoneOnlyStopReason reason = detectDriveStop(now);
                    if (reason != null)
                        return reason;
                }
            } else {
                return PhoneOnlyStopReason.DISTANCE;
            }
        } else {
            return PhoneOnlyStopReason.NO_LOCATION;
        }

        CLog.di("PhoneOnlyStopDetector", "inDriveChecks", "recently received location or drive recently started. BtAuto=" + startedDueToBt);
        return null;
    }

    /**
     * A non-positive stopIfNoLocationMs disables the timeout. Example: with a 120000 ms window, a
     * fix 90000 ms ago gives true and one 130000 ms ago gives false.
     */
    private boolean receivedRecentGps(long now) {
        if (config.stopIfNoLocationMs <= 0)
            return true;
        long elapsed = now - lastLocationTs;
        if (elapsed < config.stopIfNoLocationMs) {
            CLog.d("PhoneOnlyStopDetector", "receivedRecentGps: recently received location or drive recently started, elapsed=" + elapsed);
            return true;
        }
        CLog.i("PhoneOnlyStopDetector", "receivedRecentGps: no location for " + elapsed/1000 + "s so stopping drive");
        return false;
    }

    // true when more than 3 consecutive locations report airplane-like speeds
    private boolean computeAirplaneMode() {
        // Points are walked oldest to newest because addLocation appends to the tail. Example:
        // speeds 95, 95, 80, 95, 95, 95, 95 reset the run at 80, then the last sample makes the
        // count 4 and the method returns true.
        if (currentTrip.gpsPoints.size() > 3) {
            int airplaneSpeedCount = 0;
            for(Location location : currentTrip.gpsPoints) {
                float speed = location.getSpeed();
                if (speed > 90.0f) {
                    airplaneSpeedCount++;
                    if (airplaneSpeedCount > 3) {
                        CLog.i("PhoneOnlyStopDetector", "airplaneSpeedCount= " + airplaneSpeedCount + " - stopping");
                        return true;
                    }
                } else {
                    airplaneSpeedCount = 0;
                }
            }
        }

        return false;
    }

    private boolean isDistanceStationary() {
        // A non-positive distance setting disables this rule, and false means the trip is not
        // treated as stationary.
        if (config.stopIfRecentDistanceMeters <= 0)
            return false;
        if (currentTrip == null)
            return false;
        return currentTrip.isStationary(config);
    }

    public void onLocationUpdate(Location location) {
        if (!getValue()) return; // no detector

        if (!isTripActive()) return;

        // The timestamp is taken before PhoneOnlyTrip filters the fix, so a location it drops for
        // poor accuracy still holds off the no-location timeout.
        lastLocationTs = Clock.now();
        CLog.v("PhoneOnlyStopDetector", "adding location " + location);
        currentTrip.addLocation(location);
    }

    public boolean isTripActive() {
        if (currentTrip == null)
            return false;
        else
            return currentTrip.stopReason == null;
    }

    /**
     * Periodic entry point; the stop is applied only through notifyAutoStop, so evaluateStopReason
     * itself never ends the trip.
     */
    public void performInDriveChecks()
    {
        if (!getValue()) return; // no detector

        if (!isTripActive()) return;
        CLog.v("PhoneOnlyStopDetector", "performInDriveChecks");
        if (currentTrip == null) {
            CLog.w("PhoneOnlyStopDetector", "performInDriveChecks: null trip");
            return;
        }

        PhoneOnlyStopReason stopReason = evaluateStopReason();
        if (stopReason != null)
            notifyAutoStop(stopReason);
    }

    /**
     * Only speeds that are not exactly zero count, so pauses lower the count but not the average.
     * Example: speeds 0, 4, 6, 0, 5 with a nonzero count of 3 and a threshold of 4 give nonzero=3
     * and an average of 5, so the result is DR; with a count of 4 the result would be ND.
     */
    private DetectorBelief getDriveBelief() {
        DetectorBelief res;
        String explain = "";

        final float TRAFFIC_GPS_SPEED_THRESHOLD = config.trafficGpsSpeedThreshold;  // factor in being stopped at a stop sign
        final int TRAFFIC_GPS_NONZERO_COUNT = config.trafficGpsNonzeroCount;  // cut off when at least this many have no-zero motion

        int size = currentTrip.gpsPoints.size();
        int nonzero = 0;
        float speed_sum = 0;
        for(Location l: currentTrip.gpsPoints) {
            float speed = l.getSpeed();
            if (speed != 0) {
                nonzero++;
                speed_sum += speed;
            }
        }

        if (nonzero < TRAFFIC_GPS_NONZERO_COUNT) {
            // cannot say one way or the other, treat as belief not driving
            // don't even bother checking avg, not enough info captured
            explain = "nonz: " + nonzero + "/" + size;
            res = DetectorBelief.ND;
        } else {
            float speed_avg = speed_sum / nonzero;
            explain = "nona: " + speed_avg + " " + speed_sum + " " + nonzero + " " + size;
            if (speed_avg >= TRAFFIC_GPS_SPEED_THRESHOLD) {
                res = DetectorBelief.DR;
            } else {
                res = DetectorBelief.ND;
            }
        }

        if (DetectorBelief.DR != res) {
            CLog.i("PhoneOnlyStopDetector", explain);
        } else
            CLog.d("PhoneOnlyStopDetector", explain);
        return res;
    }

    public void onUserActivity(UserActivity tuple)
    {
        if (!getValue()) return; // no detector

        if (!isTripActive()) return;
        if (tuple == null || tuple.activities == null || tuple.activities.size() == 0) {
            CLog.i("PhoneOnlyStopDetector", "No activites in tuple, ignoring");
            return;
        }

        currentTrip.addUserActivity(tuple);

        CLog.v("PhoneOnlyStopDetector", "adding user activity " + currentTrip.userActivities);

        // Confident in-vehicle samples refresh lastDrivingActivityTs, which the BT auto timeout in
        // detectDriveStop measures from.
        if (tuple.inVehicleConfidence >= 60.0f) {
            currentTrip.lastDrivingActivityTs = Clock.now();
        }
    }

    /**
     * A trip that already has a stopReason is not passed to the listener again, but a stop tuple
     * is still broadcast and the trip is cleared. With no trip at all, nothing is broadcast.
     */
    public void notifyAutoStop(PhoneOnlyStopReason stopReason) {
        if (currentTrip == null) {
            CLog.e("PhoneOnlyStopDetector", "notifyAutoStop: no known trip");
            return;
        } else {
            if (currentTrip.stopReason != null) {
                CLog.e("PhoneOnlyStopDetector", "notifyAutoStop: existing trip already stopped");
            } else {
                listener.addStoppedTrip(currentTrip, stopReason);
            }
        }
        broadcastStartStop(StartStopTuple.getAutomaticStop(currentTrip.phantom, currentTrip.btAutoStart, stopReason));
        // After this, isTripActive is false, so samples and checks are ignored until the next
        // notifyAutoStart.
        currentTrip = null;
    }

    public void notifyAutoStart(PhoneOnlyStartReason startReason, boolean btAutoStart) {
        if (!getValue()) return; // no detector

        broadcastStartStop(StartStopTuple.getAutomaticStart(btAutoStart, startReason));

        CLog.v("PhoneOnlyStopDetector", "notifyAutoStart " + startReason);
        lastLocationTs = Clock.now();
        // Any existing trip object is replaced, and the new trip captures the current WiFi BSSID
        // and connected vehicle at start.
        currentTrip = new PhoneOnlyTrip(startReason, connectionManager.getWiFiBssid(), vehicleProvider.getConnectedVehicle(), btAutoStart);
    }

    private void broadcastStartStop(StartStopTuple tuple) {
        // reset traffic timer start time
        trafficMonitorStartTime = -1;

        Intent i = new Intent("com.talvario.action.START_STOP_CHANGE");
        i.putExtra("com.talvario.extra.START_STOP_CHANGE", tuple);
        // Without a broadcaster the intent is not sent, but the traffic timer reset above still
        // happens.
        if (broadcaster != null) {
            broadcaster.sendBroadcast(i);
        }
    }

    /**
     * s_stop sums, over the stored activity samples, the out-of-vehicle confidence minus endBelief
     * plus a weighted term for the dominant type. Example: inVehicleConfidence 20 and endBelief 50
     * give 30; STILL at 90 with a threshold of 70 and stillWeightUp 0.5 adds 10, for 40 in total.
     * Activity types not listed add nothing.
     */
    public PhoneOnlyStopReason detectDriveStop(long now) {

        float s_stop = 0;
        for (UserActivity ua: currentTrip.userActivities)
        {
            float complement = (100.0f - ua.inVehicleConfidence) - config.endBelief;
            
            DetectedActivityType maxType = ua.maxType;
            if (maxType == DetectedActivityType.STILL) {
                if (ua.maxConfidence >= config.stillDurationThreshold) {
                    complement += (ua.maxConfidence - config.stillDurationThreshold) * config.stillWeightUp;
                } else {
                    complement += (config.stillDurationThreshold - ua.maxConfidence) * config.stillWeightDown;
                }
            } else if (maxType == DetectedActivityType.ON_FOOT) {
                complement += ua.maxConfidence * config.onFootWeight;
            } else if (maxType == DetectedActivityType.ON_BICYCLE) {
                complement += ua.maxConfidence * config.onBicycleWeight;
            } else if (maxType == DetectedActivityType.TILTING) {
                complement += ua.maxConfidence * config.tiltingWeight;
            } else if (maxType == DetectedActivityType.UNKNOWN) {
                complement += ua.maxConfidence * config.unknownWeight;
            }
            s_stop += complement;
        }
        CLog.d("PhoneOnlyStopDetector", "s_stop=" + s_stop + " s_thr_e=" + config.endSpeedThreshold + " traffic_S_THR=" + config.trafficSpeedThreshold);

        // Clamped so that strongly in-vehicle samples cannot push the score below zero.
        if (s_stop < 0) {
            s_stop = 0;
        }
        if (s_stop >= config.endSpeedThreshold) {
            // A high score with no open traffic window, or one reached within trafficRampThreshold
            // of the window opening, stops on user activity. Example: with a ramp of 60000 ms, a
            // score above the traffic threshold at t=0 and above the end threshold at t=30000
            // stops here; reaching it at t=90000 falls through to the GPS belief.
            if (trafficMonitorStartTime == -1 || (now - trafficMonitorStartTime) <= config.trafficRampThreshold) {
                if (trafficMonitorStartTime != -1) {
                    CLog.v("PhoneOnlyStopDetector", "recent traffic monitor " + (now - trafficMonitorStartTime) + " <= " + config.trafficRampThreshold);
                    // potential traffic state but then got fast s_stop ramp up so stop trip
                }

                // Any fix faster than 5.36 with an epoch under two minutes old vetoes the
                // activity-based stop.
                for (Location next : currentTrip.gpsPoints) {
                    if (next.getSpeed() > 5.36f) {
                        long age = now - next.getEpoch();
                        if (age < TimeUnit.MINUTES.toMillis(2)) {
                            CLog.v("PhoneOnlyStopDetector", "detectDriveStop: recent high speed overriding user activity");
                            return null;
                        }
                    }
                }

                CLog.i("PhoneOnlyStopDetector", "detectDriveStop: fast s_stop ramp up in " + (now - trafficMonitorStartTime) + " (ms)");
                return PhoneOnlyStopReason.USER_ACTIVITY;
            }

            // look at GPS to see if they are in traffic
            DetectorBelief belief = getDriveBelief();
            // A slow ramp-up is settled by GPS: ND stops with SPEED, while DR keeps the trip going
            // and closes the traffic window.
            if (belief == DetectorBelief.ND)
                return PhoneOnlyStopReason.SPEED;

            // in traffic so keep going, no stop
            CLog.i("PhoneOnlyStopDetector", "detectDriveStop: in traffic");

            // reset for next ramp up
            trafficMonitorStartTime = -1;

        } else {
            // lastDrivingActivityTs starts at the trip start, so a BT auto trip with no confident
            // in-vehicle activity stops five minutes after it starts once the score is below the
            // end threshold.
            if (currentTrip.btAutoStart) {
                // BT Auto start case. Use user activity to detect stop when BT is disconnected
                if ((now - currentTrip.lastDrivingActivityTs) > USER_ACTIVITY_TIMEOUT_MS) {
                    return PhoneOnlyStopReason.USER_ACTIVITY;
                }
            } else {
                // A mid-range score opens the traffic window only once, keeping its first time; a
                // lower score closes it.
                if (s_stop >= config.trafficSpeedThreshold) {
                    if (trafficMonitorStartTime == -1)
                        trafficMonitorStartTime = now;
                } else {
                    trafficMonitorStartTime = -1;
                }
            }
        }
        CLog.v("PhoneOnlyStopDetector", "trafficMonitoringStartT=" + trafficMonitorStartTime);

        return null;
    }

}
