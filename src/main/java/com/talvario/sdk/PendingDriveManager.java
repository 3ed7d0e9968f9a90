/*
 * Tracks the one drive currently being recorded and mirrors it into the pending_drives table.
 * changeRecordingLevel starts a drive on a HIGH tuple and stops it on any other level. A start
 * either resumes a restartable interrupted drive or inserts a new row. updateCurrentDriveLocation
 * then feeds throttled GPS samples into that drive's row and distance, and onTagTripConnection
 * adds the tag counters. The currentDrive field is the shared state: null means no drive, and the
 * location and tag methods return without effect in that case.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.r_2;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.SimpleLocation;

import java.util.TimeZone;

/**
 * Owns current drive state
 */
class PendingDriveManager {

    private static final String TAG = "DriveManager";

    private final TupleWriter tupleWriter;
    private final CurrentTripRecorder tripEventSink;
    /**
     * Null when no drive is being recorded. A HIGH tuple sets it and a stop clears it.
     */
    private RecordingDrive currentDrive;
    private final DriveDb driveDb;
    private final InternalConfiguration configuration;
    private final InterruptedTripManager driveStore;

    public PendingDriveManager(TupleWriter tupleWriter, CurrentTripRecorder tripEventSink, DriveDb driveDb,
                               InterruptedTripManager driveStore, InternalConfiguration configuration) {
        this.tupleWriter = tupleWriter;
        this.tripEventSink = tripEventSink;
        this.driveDb = driveDb;
        this.configuration = configuration;
        this.driveStore = driveStore;
    }

    /**
     * Returns the id of the drive started, resumed or stopped. It returns an empty string when a
     * stop arrives with no current drive. cancelEndTrip is called with that id on every path.
     */
    public String changeRecordingLevel(StartStopTuple tuple, String tagMacAddress) {
        driveStore.checkForInterruptedTrip();

        String driveId;
        if (tuple.getLevel() == RecordingLevel.HIGH) {

            // A drive still open when a new HIGH tuple arrives gets end_ts set to now before the
            // start logic replaces it.
            if (currentDrive != null) {
                CLog.e(TAG, "changeRecordingLevel currentDrive=" + currentDrive);
                ContentValues values = new ContentValues();
                values.put("end_ts", Clock.now());
                getDatabase().update("pending_drives", values, "drive_id = ?",
                        new String[] { currentDrive.driveId });
            }

            // start
            if (tuple.getMethod() == DriveStartStopMethod.TAG && tagMacAddress == null) {
                // Tag-started drives must carry the tag address, since restart matching and tag
                // status updates compare against it.
                throw new IllegalStateException("changeRecordingLevel: tagMacAddress missing for "+tuple);
            }
            // Cleared first, so only a qualifying interrupted drive or a newly inserted one
            // becomes current.
            currentDrive = null;
            RecordingDrive drive = driveDb.getInterruptedDrive();
            if (drive != null) {
                // Resumes only if the interrupted drive is within the restartable window and was
                // started the same way. For tag drives, the tag address must also match.
                if (drive.isRestartable(configuration.getIsRestartableMaxMinutes()) &&
                        tuple.getMethod() == drive.startMethod &&
                        (tuple.getMethod() != DriveStartStopMethod.TAG ||
                                tagMacAddress != null && tagMacAddress.equals(drive.tagMacAddress))) {
                    currentDrive = drive;
                    CLog.i(TAG, "restarting " + currentDrive, tuple);
                } else {
                    // An interrupted drive that cannot be resumed is closed with an
                    // interrupted-stop tuple, the pending table is cleaned, and its end-trip is
                    // cancelled.
                    tupleWriter.record(StartStopTuple.getInterruptedStop(drive.driveId));
                    driveDb.cleanPendingTable(null);
                    driveStore.cancelEndTrip(drive.driveId);
                }
            }
            if (currentDrive == null) {
                ContentValues values = new ContentValues();

                currentDrive = new RecordingDrive(tuple, tagMacAddress);
                CLog.i(TAG, "starting " + currentDrive, tuple);
                values.put("drive_id", currentDrive.driveId);
                values.put("start_ts", currentDrive.lastUpdateTs);
                values.put("last_update_ts", currentDrive.lastUpdateTs);
                values.put("tz", TimeZone.getDefault().getID());
                values.put("is_manual_start", DriveStartStopMethod.getDriveStartStopMethodCode(tuple.getMethod()));
                values.put("tag_mac_address", tagMacAddress);
                // Tag drives start hidden. onTagTripConnection clears the flag once a matching tag
                // status arrives.
                values.put("is_hidden", tuple.getMethod() == DriveStartStopMethod.TAG);
                getDatabase().insert("pending_drives", null, values);
            }
            driveId = currentDrive.driveId;
        } else if (currentDrive == null) {
            CLog.e(TAG, "changeRecordingLevel: no active trip to stop, tuple="+tuple);
            // The empty id is still passed to cancelEndTrip below.
            driveId = "";
        } else {
            // stop
            tripEventSink.enqueue(new TaggedLocation(currentDrive.driveId,  null));

            // sampleCount serves as the end timestamp here. A zero value is replaced by the
            // current time.
            if (currentDrive.sampleCount == 0) {
                currentDrive.sampleCount = Clock.now();
            }
            ContentValues values = new ContentValues();
            values.put("end_ts", currentDrive.sampleCount);
            if (tuple.isPhantom()) {
                // Phantom stops mark the row hidden.
                values.put("is_hidden", 1);
            }
            getDatabase().update("pending_drives", values, "drive_id = ?",
                    new String[] {currentDrive.driveId});
            driveId = currentDrive.driveId;
            currentDrive = null;

            CLog.i(TAG, "stopping " + driveId, tuple);
        }
        driveStore.cancelEndTrip(driveId);
        return driveId;
    }

    public RecordingDrive getCurrentDrive() {
        return currentDrive;
    }

    /**
     * Records the tag's trip number and connection count on the current drive's row and unhides
     * it. This only happens when the status comes from the same tag the drive was started with.
     */
    public void onTagTripConnection(TagStatus tagStatus) {
        if (currentDrive == null) {
            CLog.e(TAG, "onTagTripConnection: no active trip");
            return;
        }

        if (currentDrive.tagMacAddress == null ||
                !currentDrive.tagMacAddress.equals(tagStatus.getTagMacAddress())) {
            CLog.e(TAG, "onTagTripConnection: current drive is with tag "+currentDrive.tagMacAddress+
                    " but status was received from tag "+tagStatus.getTagMacAddress());
            return;
        }
        ContentValues values = new ContentValues();
        values.put("tag_trip_number", tagStatus.getTripCount());
        values.put("tag_connection_count", tagStatus.getCountConnections());
        values.put("is_hidden", 0);
        getDatabase().update("pending_drives", values, "drive_id = ?",
                new String[]{currentDrive.driveId});
    }

    /**
     * The drive id is passed as the identifier that buildRawModeTuple parses and compares, so raw
     * mode is decided per drive id.
     */
    public RawModeTuple getFilterEngineRawMode(String driveId) {
        float filterengineRawModeTripPercentage = configuration.getFilterEngineRawModeTripPercentage();

        RawModeTuple rawModeTuple = buildRawModeTuple(filterengineRawModeTripPercentage, driveId);

        StringBuilder sb = new StringBuilder();
        sb.append("filterEngineRawMode:");
        sb.append(rawModeTuple.getRawMode()).append(", ");
        sb.append("filterengineRawModeTripPercentage:").append(filterengineRawModeTripPercentage).append(", ");
        sb.append("driveId:");

        // appends the drive id and logs the message
        r_2.g(sb, driveId, TAG);

        return rawModeTuple;
    }

    /**
     * The percentage is clamped to 0..100 before deciding. Exactly 0 puts nothing in raw mode,
     * exactly 100 puts everything in raw mode, and a null identifier is never in raw mode. Only
     * the last two cases return without parsing.
     */
    public RawModeTuple buildRawModeTuple( float filterengineRawModeTripPercentage, String tagMacAddress) {

        /// process

        filterengineRawModeTripPercentage = Math.min(Math.max(filterengineRawModeTripPercentage, 0), 100);

        if (filterengineRawModeTripPercentage == 0) {
            // none in raw mode, everybody is in no raw mode.
            return new RawModeTuple(false, filterengineRawModeTripPercentage, tagMacAddress,
                    null, null);
        }

        if (filterengineRawModeTripPercentage == 100) {
            // all in raw mode, nobody is in no raw mode.
            return new RawModeTuple(true, filterengineRawModeTripPercentage, tagMacAddress,
                    null, null);
        }

        if (tagMacAddress == null) {
            // without an id the trip is not put in raw mode.
            return new RawModeTuple(false, filterengineRawModeTripPercentage, tagMacAddress,
                    null, null);
        }

        /// decide

        boolean isDriveInRawMode = false;

        // Any parse failure falls through to a non-raw tuple with null hash fields. This covers
        // fewer than eight characters after removing dashes, or non-hex characters.
        try {
            // the first four bytes, least significant first
            String macAddressWithoutDashes = tagMacAddress.replace("-", "");
            // The first four byte pairs are read as a little-endian 32-bit value. For example,
            // "0A-00-00-00-..." gives 10, and "FF-FF-FF-FF-..." gives 4294967295.
            Long macAddressAsLong = ((long)Long.parseLong(macAddressWithoutDashes.substring(0,2), 16) << 0) +
                    ((long)Long.parseLong(macAddressWithoutDashes.substring(2,4), 16) << 8) +
                    ((long)Long.parseLong(macAddressWithoutDashes.substring(4,6), 16) << 16) +
                    ((long)Long.parseLong(macAddressWithoutDashes.substring(6,8), 16) << 24);

            // portion of the 32-bit range.
            long portionOfHash = (long) ((filterengineRawModeTripPercentage / 100.0) * 4.294967296E09);

            // decide.
            isDriveInRawMode = macAddressAsLong < portionOfHash;

            return new RawModeTuple(isDriveInRawMode, filterengineRawModeTripPercentage, tagMacAddress, macAddressAsLong,
                    portionOfHash);
        }
        catch (Exception e) {

        }

        // the id could not be parsed
        return new RawModeTuple(isDriveInRawMode, filterengineRawModeTripPercentage, tagMacAddress,
                null, null);
    }

    /**
     * Only GPS samples count, and at most one every 10 seconds. A drive's first sample is always
     * taken because currentLocation is still null.
     */
    public void updateCurrentDriveLocation(Location location) {
        if (currentDrive == null) {
            return;
        }

        if (location.getSource() != LocationSource.GPS) {
            return;
        }

        long now = Clock.now();
        long timeSinceLastUpdate = now - currentDrive.lastUpdateTs;
        // Example: a sample arriving 4000 ms after the last accepted one, with a location already
        // held, is dropped.
        if (timeSinceLastUpdate < 10000 && currentDrive.currentLocation != null) {
            CLog.v(TAG, "dropping location sample because we got one "+(timeSinceLastUpdate/1000)+"s ago");
            return;
        }

        // Updated before the try, so a failed database write still starts a new 10-second window.
        currentDrive.lastUpdateTs = now;
        CLog.v(TAG, "set lastUpdateTS "+ currentDrive.lastUpdateTs);

        try {
            SimpleLocation chosenLocation = new SimpleLocation(location.getTs(),
                    location.getLat(), location.getLon(), location.getAltitude(),
                    location.getSource());

            ContentValues values = new ContentValues();
            // Start and end coordinates, and the queued sample, are only kept when local location
            // storage is enabled. The first stored sample becomes the start, and each later one
            // overwrites the end.
            if (configuration.isStoringLocationLocallyEnabled()) {
                tripEventSink.enqueue(new TaggedLocation(currentDrive.driveId, chosenLocation));
                if (!currentDrive.hasStartLocation) {
                    values.put("start_lat", chosenLocation.getLatitude());
                    values.put("start_lon", chosenLocation.getLongitude());
                    currentDrive.hasStartLocation = true;
                } else {
                    values.put("end_lat", chosenLocation.getLatitude());
                    values.put("end_lon", chosenLocation.getLongitude());
                }
            }

            if (currentDrive.currentLocation != null) {
                // The distanceTo result is divided by 1000 and added to tripDistance. With zero
                // movement, trip_distance is not written.
                float distanceKilometers = currentDrive.currentLocation.distanceTo(location) / 1000;
                if (distanceKilometers > 0) {
                    currentDrive.tripDistance += distanceKilometers;
                    values.put("trip_distance", currentDrive.tripDistance);
                    CLog.d(TAG, "connect-the-dots-gps tripDistance=" + currentDrive.tripDistance);
                }
            }
            // Kept even when distance was zero, so the next sample measures from here.
            currentDrive.currentLocation = location;
            // last_update_ts is written on every accepted sample, even when no coordinates or
            // distance changed.
            values.put("last_update_ts", now);
            getDatabase().update("pending_drives", values, "drive_id = ?",
                    new String[] { currentDrive.driveId});
        } catch (Exception e) {
            CLog.e(TAG, "updateCurrentDriveLocation", e);
        }
    }

    private SQLiteDatabase getDatabase() {
        return driveDb.getDb();
    }
}
