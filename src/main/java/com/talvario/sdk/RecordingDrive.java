/*
 * Mutable record of a drive being recorded: its id, last update time, start method, current
 * location, distance and optional tag MAC address. One constructor restores every field as given.
 * The other builds a fresh drive from a StartStopTuple, reusing the tuple's id when it passes
 * isValidDriveId and otherwise creating an uppercase random UUID. isRestartable decides from the
 * minutes since lastUpdateTs whether the drive can be resumed.
 */
package com.talvario.sdk;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

class RecordingDrive {

    final String driveId;// created during initialise
    long lastUpdateTs;
    DriveStartStopMethod startMethod;
    boolean hasStartLocation;
    Location currentLocation;
    // total distance driven
    float tripDistance;

    /** for tag-based drives */
    final String tagMacAddress;

    long sampleCount = 0;

    public RecordingDrive(String driveId, long lastUpdateTs, DriveStartStopMethod startMethod,
                          boolean hasStartLocation, Location currentLocation, float tripDistance, String tagMacAddress) {
        super();
        this.driveId = driveId;
        this.lastUpdateTs = lastUpdateTs;
        this.startMethod = startMethod;
        this.hasStartLocation = hasStartLocation;
        this.currentLocation = currentLocation;
        this.tripDistance = tripDistance;
        this.tagMacAddress = tagMacAddress;
    }

    public String getDriveId() {
        return driveId;
    }

    public String toString() {
        return "RecordingDrive [driveId=" + driveId + ", lastUpdateTS=" +
                this.lastUpdateTs + ", startMethod=" + this.startMethod + ", hasStartLocation=" + this.hasStartLocation +
                ", currentLocation=" + this.currentLocation + ", tripDistance=" + this.tripDistance + ", tagMacAddress=" +
                tagMacAddress + "]";
    }

    public boolean isRestartable(long maxTagDuration){
            try {
                long currentTS = Clock.now();
                // Integer division truncates to whole minutes, and maxTagDuration is compared in
                // those minutes. Example: with a limit of 30, an update 29.9 minutes ago gives 29
                // and the drive is restartable; 30.0 minutes is not. A negative value, meaning
                // lastUpdateTs lies in the future, is also rejected.
                long minutesSinceLastUpdate = (currentTS - lastUpdateTs) / (60 * 1000);

                if(minutesSinceLastUpdate < 0 || minutesSinceLastUpdate >= maxTagDuration){
                    CLog.i("RecordingDrive","drive is not restartable driveId="+driveId);
                    return false;
                }else{
                    CLog.i("RecordingDrive","drive is restartable driveId="+driveId);
                    return true;
                }
            } catch (Exception e) {
                CLog.e("RecordingDrive","isRestartable",e);
                return false;
            }
    }

    public static boolean isValidDriveId(String driveId) {
        // Accepts one or more ASCII letters, digits or hyphens, which an uppercase UUID satisfies.
        // The pattern is compiled on each call, and callers must not pass null.
        Pattern p = Pattern.compile("^[a-zA-Z0-9-]+$");
        return p.matcher(driveId).matches();
    }

    public RecordingDrive(StartStopTuple driveTuple, String tagMacAddress) {
        String tuplesDriveId = driveTuple.getDriveId();
        if(null!=tuplesDriveId && isValidDriveId(tuplesDriveId)) {
            CLog.i("RecordingDrive","Using inputted driveId " + tuplesDriveId);
            driveId = tuplesDriveId;
        }
        else {
            // Locale.US keeps the uppercasing independent of the device locale.
            driveId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        }

        lastUpdateTs = Clock.now();
        startMethod = driveTuple.getMethod();
        hasStartLocation = false;
        currentLocation = null;
        tripDistance = 0;
        this.tagMacAddress = tagMacAddress;
    }
}
