/*
 * Holds the state of one phone-only trip: its start and stop reasons, a rolling five-minute window
 * of accurate locations, a rolling two-minute window of user activities, and the maximum speed and
 * distance seen. It also keeps shortened hashes of WiFi BSSIDs and the connected Bluetooth
 * vehicle. addLocation and addUserActivity accept data only while stopReason is null. isStationary
 * reads the location window newest first. BSSIDs are stored only as hashes, so isSameWiFiBssid
 * hashes its argument the same way before comparing.
 */
package com.talvario.sdk;

import androidx.activity.r_2;
import androidx.appcompat.widget.m_2;

import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.util.StringUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

class PhoneOnlyTrip
{
    final long startTime;
    long endTime;
    long lastDrivingActivityTs;

    int gpsCount;

    /**
     * Ordered oldest first, and trimmed to five minutes before the newest point's timestamp.
     */
    final transient Deque<Location> gpsPoints = new ArrayDeque<Location>();
    private transient Location gpsStartPosition;
    transient Location gpsEndPosition;
    /**
     * At most one entry per 9.5 seconds, covering two minutes before the newest tuple.
     */
    final transient Deque<UserActivity> userActivities = new ArrayDeque<UserActivity>();

    final PhoneOnlyStartReason startReason;

    PhoneOnlyStopReason stopReason;
    /**
     * These cover every accepted fix of the trip, not just the current window; maxDistance is
     * measured from the first accepted fix.
     */
    float maxSpeed = 0, maxDistance = 0;
    boolean phantom;
    int pendingCount = 0;
    String wifiBssid = null;  // currently connected
    final String hashedWifiBssid;
    String btVehicleMac;  // connected vehicle mac or null if none

    // BT Auto detection
    final boolean btAutoStart;

    /**
     * Throttles logging so that every fifth speeding sample in isStationary is logged at info
     * level.
     */
    private int speedingSampleCount = 0;

    public PhoneOnlyTrip(PhoneOnlyStartReason startReason, String bssid, String macAddress, boolean btAutoStart) {
        startTime = Clock.now();
        this.startReason = startReason;
        // Only the start BSSID is hashed here; wifiBssid stays null until setWiFiBssid is called.
        hashedWifiBssid = (bssid != null) ? StringUtils.getShortenedString(StringUtils.hash(bssid)) : null;

        btVehicleMac = macAddress;
        this.btAutoStart = btAutoStart;

        lastDrivingActivityTs = startTime;
    }

    /**
     * Fixes with horizontal accuracy worse than 100 are dropped without being counted, and the
     * first accepted fix becomes the fixed reference for maxDistance.
     */
    public void addLocation(Location location) {
        if (!isActive()) return;

        if (location == null)
            return;

        if (location.getHorizontalAccuracy() > 100) {
            return;
        }

        gpsCount++;

        if (gpsStartPosition == null)
            gpsStartPosition = location;
        else {
            float distance = gpsStartPosition.distanceTo(location);
            if (distance > maxDistance) {
                maxDistance = distance;
            }
        }
        gpsEndPosition = location;

        if (location.getSpeed() > maxSpeed) {
            maxSpeed = location.getSpeed();
        }

        gpsPoints.add(location);

        // The window is relative to the new fix's timestamp, not the clock. Example: a new ts of
        // 600000 gives minTs 300000, and older head points are removed. Trimming stops at the
        // first point inside the window, so older points behind it stay.
        long minTs = (location.getTs() - TimeUnit.MINUTES.toMillis(5));
        while (!gpsPoints.isEmpty()) {
            Location first = gpsPoints.getFirst();
            if (first.getTs() < minTs) {
                gpsPoints.removeFirst();
            } else {
                break;
            }
        }
    }

    public boolean hasWiFiEnv() {
        // Only the hash set through setWiFiBssid counts; hashedWifiBssid from the start is not
        // consulted.
        boolean res = wifiBssid != null;
        m_2.o("hasWiFiEnv: ", res, "PhoneOnlyTrip");
        return res;
    }

    public void setBtVehicle(String vehicleMac) {
        // Only the first non-null vehicle is kept: a later different vehicle is ignored and null
        // never clears it.
        if (vehicleMac != null && btVehicleMac == null) {
            CLog.i("PhoneOnlyTrip", "Setting btVehicle " + vehicleMac);
            btVehicleMac = vehicleMac;
        }
    }

    public void setWiFiBssid(String bssid) {
        if (bssid != null) {
            this.wifiBssid = StringUtils.getShortenedString(StringUtils.hash(bssid));
            r_2.g(new StringBuilder("setWiFiBssid: connected "), wifiBssid, "PhoneOnlyTrip");
        } else {
            this.wifiBssid = null;
            CLog.i("PhoneOnlyTrip", "setWiFiBssid: not connected");
        }
    }

    @Override
    public String toString() {
        return "PhoneOnlyTrip{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", lastUserActivityDetectedDrivingAtTs=" + lastDrivingActivityTs +
                ", gpsCount=" + gpsCount +
                ", gpsStartPosition=" + gpsStartPosition +
                ", gpsEndPosition=" + gpsEndPosition +
                ", startReason=" + startReason +
                ", stopReason=" + stopReason +
                ", maxSpeed=" + maxSpeed +
                ", phantom=" + phantom +
                ", bssid=" + wifiBssid +
                ", gps=" + (gpsPoints == null ? "null" : gpsPoints.size()) +
                ", btAutoMac=" + btVehicleMac +
                '}';
    }

    public boolean isActive() {
        return stopReason == null;
    }

    /**
     * Returns false when no BSSID has been stored through setWiFiBssid.
     */
    public boolean isSameWiFiBssid(String bssid) {
        if (wifiBssid == null) {
            CLog.di("PhoneOnlyTrip", "isSameWiFiBssid", "no prior info");
            return false;
        } else {
            String bssidHash = StringUtils.getShortenedString(StringUtils.hash(bssid));
            if (wifiBssid.equals(bssidHash)) {
                CLog.di("PhoneOnlyTrip", "isSameWiFiBssid", "still connected to "
                        + wifiBssid);
                return true;
            } else {
                CLog.di("PhoneOnlyTrip", "isSameWiFiBssid", "not connected to "
                        + wifiBssid);
                return false;
            }
        }
    }

    public void addUserActivity(UserActivity tuple) {
        if (!isActive()) return;

        // Old entries are trimmed relative to the new tuple's timestamp before it is added.
        long minTs = tuple.ts - TimeUnit.MINUTES.toMillis(2);
        while(true) {
            UserActivity first = userActivities.isEmpty() ? null :  userActivities.getFirst();
            if (first == null)
                break;
            if (first.ts < minTs)
                userActivities.removeFirst();
            else break;
        }

        UserActivity activity = userActivities.peekLast();
        if (activity != null) {
            // Example: the last entry is at 100000 and the new one at 105000, a gap of 5000 (under
            // 9500), so the last entry is replaced; a new one at 110000 is appended instead.
            if ((tuple.ts - activity.ts) < 9500) {
                userActivities.removeLast();
            }
        }
        userActivities.addLast(tuple);
    }

    /**
     * looks at recent trip locations collecting max distance from the latest one
     * @param config
     * @return true if max distance travelled is <= config.stopIfRecentDistanceMeters
     */
    public boolean isStationary(DriveDetectorConfig config) {
        // An ended trip counts as stationary, while a trip with at most one fix or one younger
        // than stopIfNoLocationMs never does.
        if (!isActive()) return true;   // already stopped
                
        CLog.v("PhoneOnlyTrip", "gpsSize " + gpsPoints.size());
        if (gpsPoints.size() <= 1)
            return false;

        // The no-location window doubles as the minimum trip age and as how far back the walk
        // below looks.
        long min = config.stopIfNoLocationMs;

        long age = getElapsedMs();
        CLog.v("PhoneOnlyTrip", "age " + age + " min=" + min);
        if (age < min)
            return false;

        Location latest = gpsPoints.getLast();
        double maxD = 0;
        Iterator<Location> descendingIterator = gpsPoints.descendingIterator();
        // Walks newest to oldest: any point farther than the distance limit from the latest point,
        // or faster than 5.36, means not stationary. Example: with min 120000 and the latest at ts
        // 300000, the walk ends after checking the first point older than 180000.
        while(descendingIterator.hasNext()) {
            Location next = descendingIterator.next();
            double d = next.distanceTo(latest);
            if (d > config.stopIfRecentDistanceMeters) {
                CLog.d("PhoneOnlyTrip", "isStationary: " + d + " > " + config.stopIfRecentDistanceMeters);
                return false;
            }
            if (d > maxD) {
                maxD = d;
            }
            float speed = next.getSpeed();
            if (speed > 5.36f) { // 12 mph
                String msg = "isStationary: SP " + speed + " > 5.36";
                speedingSampleCount += 1;
                if (speedingSampleCount == 5) {
                    CLog.i("PhoneOnlyTrip", msg);
                    speedingSampleCount = 0;
                } else
                    CLog.d("PhoneOnlyTrip", msg);
                return false;
            }
            if (latest.getTs() - next.getTs() > min)
                break;
        }
        CLog.i("PhoneOnlyTrip", "isStationary: maxD=" + maxD);

        return true;
    }

    private long getElapsedMs() {
        return (Clock.now() - startTime);
    }

    public boolean isSameBtVehicle(String vehicleMacAddress) {
        // Null on either side counts as a different vehicle.
        if (vehicleMacAddress != null && btVehicleMac != null)
            return btVehicleMac.equals(vehicleMacAddress);
        else
            return false;
    }

}
