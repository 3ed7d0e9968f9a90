/*
 * Keeps a local SQLite copy of the user's trips and per-drive labels and serves it back as
 * TripList and ProcessedTripSummary objects, posted on the event bus and passed to callbacks.
 * Server trip lists arrive through recordDriveList, and user edits arrive through the label and
 * business-mode setters. Database work on the trips and drive_labels tables runs under the shared
 * dbLock, which the geocode manager and trip recorder also receive; nested locking works because
 * Java monitors are reentrant. Auth events start the sync or wipe local data, onResume restarts
 * it, and unregisterBus stops it, prunes expired trips and uploads labels. Labels edited locally
 * stay marked dirty until clearDirtyFlags runs, and a per-drive polyline cache in separate
 * preferences is pruned along with expired trips.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.CompetitionMode;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.MyStreaks;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.AppServerUtil;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PolylineEncoding;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TimeZoneUtils;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import com.squareup.otto.Subscribe;
import com.google.gson.reflect.TypeToken;

/**
 * Syncs trips with the server and keeps them in the local database, together with
 * the user's drive labels, business mode and cached polylines.
 */
public class TripManager extends AbstractManager {
    /**
     * Columns read for a trip; readTripSummary and dumpDrivesTable rely on this order.
     */
    static final private String[] TRIP_COLUMNS = {"drive_id as _id", "state", "start_ts",
            "start_lat", "start_lon", "end_ts", "end_lat", "end_lon", "star_rating", "trip_distance",
            "tz", "processing_sequence", "star_rating_accel", "star_rating_brake", "star_rating_turn",
            "star_rating_speeding", "star_rating_motion", "night", "tag_mac_address", "primary_driver",
            "passenger_star_rating", "tag_only", "classification_label", "star_rating_night",
            "star_rating_smoothness", "star_rating_awareness", "drive_score", "passenger_score",
            "stop_reason", "star_rating_roads",
            "start_geo_locality", "start_geo_admin_area", "start_geo_country_code",
            "end_geo_locality", "end_geo_admin_area", "end_geo_country_code"
    };
    /**
     * updateFactoid reads only positions 0 (the drive id, aliased to _id) and 1 (star_rating), so
     * those two must stay first.
     */
    static final private String[] STAR_COLUMNS = {"drive_id as _id", "star_rating", "star_rating_accel",
            "star_rating_brake", "star_rating_turn", "star_rating_speeding", "star_rating_motion",
            "star_rating_night", "star_rating_smoothness", "star_rating_awareness", "drive_score"};
    /**
     * Positions matter to some readers: getUserTransportationMode reads mode at 2, and
     * dumpDriveLabelsTable reads drive_id at 1 and is_dirty at 3. readDriveLabel looks its columns
     * up by name instead.
     */
    static final private String[] LABEL_COLUMNS = {"_id", "drive_id", "mode",
            "is_dirty", "business_mode", "business_note"};
    /**
     * 86,400,000 ms; expirationWindowMs is 90 of these and sets the rolling start of the listed
     * window in getMinStartTime.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    /**
     * Used by readTripSummary to turn each trip's tag MAC address into a Vehicle.
     */
    private final VehicleDb vehicleDb;
    // true while server results are pending; the heartbeat polls the trip list then
    private boolean hasNewResults = false;
    // true while the trip sync is running
    private boolean started = false;
    // trips that started before this window are not listed
    private long expirationWindowMs = 90L * MILLIS_PER_DAY;
    /**
     * Cache of encoded polylines, keyed by drive id.
     */
    private SharedPreferences prefs;
    /**
     * Guards the trips and drive_labels tables and is handed to the geocode manager and trip
     * recorder, so their database work serializes with this class. It is re-entered freely, for
     * example when recordDriveList calls getTripState while holding it, because Java monitors are
     * reentrant.
     */
    private final Object dbLock = new Object();
    /**
     * Started once per sync period by startTripSync and unregistered by unregisterBus;
     * hasMissingDownloads asks it through canDownload.
     */
    private S3Downloader tripRecorder;
    /**
     * Stays null until the first user summary arrives, and isCompetition treats null as not
     * active.
     */
    private CompetitionMode competitionMode;
    private GeocodeManager geocodeManager;
    private VehicleTagsManager vehicleTagsManager;

    /**
     * Builds the helpers eagerly. geocodeManager and tripRecorder get dbLock, so all three share
     * one database lock.
     */
    public TripManager(Model model) {
        super(model);
        vehicleTagsManager = new VehicleTagsManager(model);
        geocodeManager = new GeocodeManager(model, dbLock);
        tripRecorder = new S3Downloader(model, dbLock);
        vehicleDb = VehicleDb.get(model.getContext());
    }

    /**
     * Deletes trips whose start_ts is older than getExpirationTime. Their cached polylines are
     * dropped first, because once the rows are gone their drive ids are no longer known. With the
     * default 30 days and a service time of T, the cutoff is T minus 2,592,000,000 ms.
     */
    private void cleanExpiredTrips() {
        if (getExpirationTime() <= 0) {
            // no service manager yet
            return;
        }
        String[] args = {"" + getExpirationTime()};

        Cursor cursorExpired = null;
        synchronized (dbLock) {
            try {
                cursorExpired = getDatabase()
                        .query("trips", new String[]{"drive_id"}, "start_ts < ?", args, null, null, null);
                // One editor collects every removal and is applied once after the scan.
                SharedPreferences.Editor editor = getPolylinePrefs().edit();
                if (cursorExpired.moveToFirst()) {
                    do {
                        if (getPolylinePrefs().contains(cursorExpired.getString(0))) {
                            editor.remove(cursorExpired.getString(0));
                        }
                    } while (cursorExpired.moveToNext());
                }
                editor.apply();
            } finally {
                if (cursorExpired != null) {
                    cursorExpired.close();
                }
            }

            // Runs inside the same lock hold as the polyline scan, so no trip written under dbLock
            // can slip in between reading the expired ids and deleting their rows.
            int cnt = getDatabase().delete("trips", "start_ts < ?", args);
            if (cnt > 0) {
                CLog.i("TripManager", "cleaning " + cnt + " trips from db");
            }
        }
    }

    /**
     * Hides pending drives that started more than a day before the end of the
     * most recently processed trip.
     */
    private void clearMissedPendingDrives() {
        // Example: if the last processed trip ended at 1,000,000,000 ms, pending rows that started
        // before 913,600,000 ms are hidden.
        long gracePeriod = 24 * 60 * 60 * 1000L;
        ProcessedTripSummary lastProcessedTrip = getLastProcessedTrip();
        if (lastProcessedTrip != null && lastProcessedTrip.end != null && lastProcessedTrip.end.ts != null) {
            long gracePeriodStartTs = lastProcessedTrip.end.ts.getTime() - gracePeriod;

            CLog.d("TripManager", "eclipse=" + gracePeriodStartTs + " latest=" + lastProcessedTrip.end.ts.getTime());

            ContentValues values = new ContentValues();
            values.put("hide", 1);

            int rows = 0;
            synchronized (dbLock) {
                // state!=0 leaves out the rows that the complete-only queries select. hide != 1
                // keeps rows that are already hidden out of the count.
                rows = getDatabase()
                        .update("trips", values,
                                "state!=0 and start_ts < ? and hide != 1",
                                new String[]{gracePeriodStartTs + ""});
            }
            CLog.d("TripManager", "clearMissedPendingDrives hid=" + rows);
        } else {
            CLog.d("TripManager", "clearMissedPendingDrives no drive found");
        }
    }

    /**
     * @return latest end time of a complete trip in the listed window, or -1 if there is none
     */
    private long getLatestMMEndTime() throws Exception {
        synchronized (dbLock) {
            Cursor cursor = null;

            long maxTime = -1;
            try {
                // Only trips in the listed window count, because start_ts must exceed
                // getMinStartTime. Sorting by end_ts descending with limit 1 returns the single
                // latest end.
                cursor = getDatabase()
                        .query("trips", new String[]{"drive_id", "end_ts"},
                                "start_ts>? and state=0",
                                getMinStartTimeArgs(), null, null, "end_ts desc", "1");
                if (cursor.getCount() == 0) {
                    CLog.w("TripManager", "getLatestMMEndTime no trips in MM table");
                    maxTime = -1;
                } else {
                    // Moves from before the first row onto the only row.
                    cursor.moveToNext();
                    String driveId = cursor.getString(0);
                    maxTime = cursor.getLong(1);
                    CLog.d("TripManager", "latest driveID=" + driveId + " endTS=" + maxTime);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return maxTime;
        }
    }

    /**
     * Runs on deregistration. It resets the pending-results flag so heartbeat stops polling,
     * empties both tables, and clears the whole polyline cache. A failed table delete is logged
     * and does not stop the other table or the cache clear.
     */
    private void clearLocalData() {
        hasNewResults = false;
        for (final String table : new String[]{"trips", "drive_labels"}) {
            try {
                synchronized (dbLock) {
                    getDatabase().delete(table, null, null);
                }
            } catch (Exception e) {
                CLog.w("TripManager", e.getMessage());
            }
        }
        SharedPreferences.Editor editor = getPolylinePrefs().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns the cutoff in ms as the service manager's time minus the kept days, which come from
     * the number_days_to_keep_trip setting and default to 30. It returns 0 when there is no
     * service manager, and callers treat 0 as no cutoff.
     */
    private long getExpirationTime() {
        long expirationDays = Sp.getPreferenceAsPositiveInteger(Sp.get(),
                30, "number_days_to_keep_trip", "30");

        if (model.getServiceManager() != null) {
            final long now = model.getServiceManager().getTime();
            CLog.v("TripManager", "expiration currentTs=" + now + " system=" + System.currentTimeMillis());
            // expirationDays is a long, so the product is computed in long arithmetic. 30 days
            // gives 2,592,000,000, which is beyond int range.
            return now - expirationDays * 1000 * 60 * 60 * 24;
        }

        return 0;
    }

    /**
     * Gets the most recent complete trip that the driver is responsible for (not a passenger trip)
     * and that is not tag-only.
     *
     * Returns null if there is no such trip, or if reading the first rows failed.
     */
    private ProcessedTripSummary getLastProcessedTrip() {
        synchronized (dbLock) {
            Cursor cursor = null;
            ProcessedTripSummary lastSummary = null;
            try {
                // Selects visible complete trips in the listed window, with no limit, newest
                // first.
                cursor = buildTripCursor(null, 0, true);
                if (cursor.getCount() == 0) {
                    return lastSummary;
                }

                // first matching trip with driver label is good; trips come sorted by start_ts descending
                while (cursor.moveToNext()) {
                    ProcessedTripSummary summary = readTripSummary(cursor);
                    // getEffectiveLabel queries drive_labels while dbLock is already held, which
                    // works because the lock is reentrant. A user label wins over the
                    // classification label, so a trip the user relabeled as something other than
                    // DRIVER is passed over.
                    if (getEffectiveLabel(summary) == UserTransportationMode.DRIVER) {
                        if (!summary.tagOnly) {
                            lastSummary = summary;
                            break;
                        }
                    }
                }
                CLog.v("TripManager", "getLastProcessedTrip: " +
                (lastSummary != null ? getEffectiveLabel(lastSummary) : "") + "  " +
                        lastSummary);
            } catch (Exception e) {
                // Exceptions are logged and the summary found so far, possibly null, is returned
                // after the cursor is closed.
                CLog.e("TripManager", "getLastProcessedTrip " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return lastSummary;
        }
    }

    /**
     * The earliest start time of the trips that are listed.
     * @return unix millis
     */
    private long getMinStartTime() {
        // 0 when unset, which falls through to the rolling window below.
        long effectiveDate = Sp.get().getLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", 0);
        long now = System.currentTimeMillis();

        boolean hasPassed = now > effectiveDate;
        // Logs only when the passed or not-passed result differs from the stored flag. A missing
        // flag defaults to the opposite of the current result, so the first call after
        // setTripListPolicyDate clears it always logs. Example: hasPassed is true, the default is
        // false, so it logs and stores true, and later calls stay silent.
        if (Sp.get().contains("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE")
                && Sp.get().getBoolean("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED", !hasPassed) != hasPassed) {
            CLog.i("TripManager", "User effective_date has " + (hasPassed?"passed":"not passed")
                + ". effective_date is set to " + TimeZoneUtils.ISO_8610_DATEFORMAT.format(new Date(effectiveDate)));
            Sp.get().edit().putBoolean("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED", hasPassed).apply();
        }

        // Example with now at day 100: minTs is day 10. An effective date of day 50 that has
        // passed returns day 50, while day 5 or a future date returns day 10. The result is
        // therefore the later of the window start and a passed effective date.
        long minTs = now - expirationWindowMs;
        if (effectiveDate <= 0) {
            return minTs;
        }

        if (now < effectiveDate) {
            return minTs;
        }

        if (effectiveDate < minTs) {
            return minTs;
        }

        return effectiveDate;
    }

    /**
     * Wraps the minimum start time as the single bind argument for start_ts>? clauses.
     */
    private String[] getMinStartTimeArgs() {
        return new String[] {
                getMinStartTime() + ""
        };
    }

    /**
     * Lazily opens the poly_encodings preferences. It is synchronized on this object so concurrent
     * first callers share one instance.
     */
    private synchronized SharedPreferences getPolylinePrefs() {
        if (this.prefs == null) {
            this.prefs = getModel().getContext().getSharedPreferences("poly_encodings", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Counts the current and best streaks of complete driver trips rated 5,
     * stores them and posts them as {@link MyStreaks}.
     */
    private void updateFactoid() {
        // -1 marks the current streak as not yet closed. It is fixed at the first rating that is
        // neither 5 nor negative, which makes it the streak of the newest trips.
        int currentStreak = -1, bestStreak = -1, streak = 0;
        synchronized (dbLock) {
            Cursor cursor = null;

            try {
                cursor = getDatabase()
                        .query("trips", STAR_COLUMNS, "hide=0 and state=0", null, null, null, "start_ts desc", null);
                while (cursor.moveToNext()) {

                    // Unlabeled drives count as driver drives here, and the classification label
                    // is not consulted, unlike in getEffectiveLabel.
                    UserTransportationMode label = getUserTransportationMode(cursor.getString(0));
                    if (label == null) {
                        label = UserTransportationMode.DRIVER;
                    }
                    if (label == UserTransportationMode.DRIVER) {
                        // Value from position 1 of STAR_COLUMNS. Example, newest first:
                        // 5,5,4,5,5,5,3 gives current=2, best=3.
                        float starRating = cursor.getFloat(1);
                        if (starRating == 5) {
                            streak++;
                        } else if (starRating < 0) {
                            // negative ratings neither extend nor end a streak
                        } else {
                            if (currentStreak == -1) {
                                currentStreak = streak;
                            }
                            if (bestStreak < streak) {
                                bestStreak = streak;
                            }
                            streak = 0;
                        }
                    }
                }
                // If no rating closed a streak, the running count becomes both current and best.
                // With no driver trips at all, both end at 0.
                if (currentStreak == -1) {
                    currentStreak = streak;
                }
                if (bestStreak < streak) {
                    bestStreak = streak;
                }

                CLog.v("TripManager", "updateFactoid current=" + currentStreak + " best=" + bestStreak);
            } catch (Exception e) {
                CLog.e("TripManager", "updateFactoid " + e.getMessage());
                // On failure nothing is stored or posted, and the finally block still closes the
                // cursor.
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Stored and posted after dbLock is released, so the bus post happens outside the lock.
        SharedPreferences.Editor editor = Sp.get().edit();
        editor.putInt("com.talvario.drivewell.FACTOID_CURRENT_STREAK", currentStreak);
        editor.putInt("com.talvario.drivewell.FACTOID_BEST_STREAK", bestStreak);
        editor.apply();
        MyStreaks myStreaks = new MyStreaks(currentStreak, bestStreak);
        BusProvider.getInstance().post(myStreaks);
    }

    /**
     * Logs every drive_labels row with a running index, reading positions 1 and 3 of
     * LABEL_COLUMNS. Unlike dumpDrivesTable, it does not catch exceptions.
     */
    public void dumpDriveLabelsTable() {
        CLog.i("TripManager", "dumpDriveLabelsTable");
        synchronized (dbLock) {
            Cursor cursor = null;
            try {
                cursor = getDatabase()
                        .query("drive_labels", LABEL_COLUMNS, null, null, null, null, null, null);
                int counter = 0;
                while (cursor.moveToNext()) {
                    CLog.i("TripManager", "" + counter + " driveID=" + cursor.getString(1)
                            + " label=[" + readDriveLabel(cursor) + "] is_dirty=" + cursor.getInt(3));
                    counter++;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Logs the visible trips of the local trips table
     */
    public void dumpDrivesTable() {
        // Trips at or before this time are logged with vis=false. buildTripCursor uses the same
        // start_ts>min test, so vis shows whether a trip would appear in the list.
        long effectiveDate = getMinStartTime();
        CLog.i("TripManager", "minStartTime=" + effectiveDate);
        synchronized (dbLock) {
            Cursor cursor = null;
            try {
                // The indices below are positions in TRIP_COLUMNS; for example, 2 is start_ts and
                // 29 is star_rating_roads.
                cursor = getDatabase().query("trips", TRIP_COLUMNS, "hide=0", null, null, null, "start_ts desc", null);
                while (cursor.moveToNext()) {
                    long ts = cursor.getLong(2);
                    boolean vis = ts > effectiveDate;
                     CLog.i("TripManager", "drive_id=" + cursor.getString(0) + " vis=" + vis
                             + " state=" + TripState.getDriveState(cursor.getInt(1))
                            + " start_ts=" + ts
                            + " start_lat=" + cursor.getFloat(3)
                            + " start_lon=" + cursor.getFloat(4)
                            + " end_ts=" + cursor.getLong(5)
                            + " end_lat=" + cursor.getFloat(6)
                            + " end_lon=" + cursor.getFloat(7)
                            + " star_rating=" + cursor.getFloat(8)
                            + " trip_distance=" + cursor.getFloat(9)
                            + " tz=" + cursor.getString(10)
                            + " seq=" + cursor.getLong(11)
                            + " night=" + cursor.getInt(17)
                            + " mac=" + cursor.getString(18)
                            + " is_primary_driver=" + cursor.getInt(19)
                            + " passenger_star_rating=" + cursor.getFloat(20)
                            + " tag_only=" + cursor.getInt(21)
                            + " classification_label=" + cursor.getInt(22)
                            + " star_rating_accel=" + cursor.getFloat(12)
                            + " star_rating_brake=" + cursor.getFloat(13)
                            + " star_rating_turn=" + cursor.getFloat(14)
                            + " star_rating_speeding=" + cursor.getFloat(15)
                            + " star_rating_motion=" + cursor.getFloat(16)
                            + " star_rating_night=" + cursor.getFloat(23)
                            + " star_rating_smoothness=" + cursor.getFloat(24)
                            + " star_rating_awareness=" + cursor.getFloat(25)
                            + " star_rating_roads=" + cursor.getFloat(29)
                            + " drive_score=" + cursor.getFloat(26)
                            + " stop_reason=" + cursor.getInt(28)
                    );
                }
            } catch (Exception e) {
                CLog.e("TripManager", "dumpDrivesTable " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        CLog.d("TripManager", "onStop");
        // Only a started sync is torn down: expired trips are pruned on a new thread, labels are
        // pushed, and the recorder is unregistered. started is then reset so the next
        // startTripSync starts the recorder again.
        if (started) {
            Thread thread = new Thread(new CleanExpiredTripsTask());
            thread.start();

            pushDriveLabels(null);

            tripRecorder.unregisterBus();
            started = false;
        }
    }

    /**
     * application clients should use {@link #getUserTransportationMode(String)}, or {@link #getEffectiveLabel} for more advanced cases
     *
     * @return the label stored in the local DB for the drive, or null if there is none
     */
    public TripLabel getDriveLabel(String driveId) {
        synchronized (dbLock) {
            Cursor cursor = null;
            try {
                cursor = getDatabase()
                        .query("drive_labels", LABEL_COLUMNS, "drive_id=?", new String[]{driveId}, null,
                                null, null, null);

                // If several rows match the drive id, only the first is read.
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    return readDriveLabel(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * {@link #getUserTransportationMode(String)} returns null if not yet labeled.
     * This falls back to the classification of a complete trip, and then to {@link UserTransportationMode#DRIVER}.
     */
    public UserTransportationMode getEffectiveLabel(ProcessedTripSummary trip) {
        // Order is the user label, then the classification label but only for complete trips, then
        // DRIVER. Example: an unlabeled pending trip that carries a classification label still
        // yields DRIVER.
        UserTransportationMode label = getUserTransportationMode(trip.driveId);
        if (label == null) {
            if (trip.tripState == TripState.COMPLETE) {
                label = trip.classificationLabel;
            }
        }
        if (label == null) {
            label = UserTransportationMode.DRIVER;
        }
        return label;
    }

    public GeocodeManager getGeocodeManager() {
        return geocodeManager;
    }

    public String getPolyline(String driveId, MapDataReader mapDataReader, boolean isScored) {
        // A cache hit returns the stored string, and a miss encodes and caches. A drive without
        // points returns null and is not cached, so it is tried again on each call.
        if (getPolylinePrefs().contains(driveId)) {
            return getPolylinePrefs().getString(driveId, "");
        } else {
            return encodePolyline(driveId, mapDataReader, isScored);
        }
    }

    /**
     * @return the local state of the drive, or null if it is unknown or could not be read
     */
    public TripState getTripState(String driveId) {
        synchronized (dbLock) {
            Cursor cursor = null;
            try {
                // driveId + "" binds the string "null" for a null id rather than a null argument.
                cursor = getDatabase().query("trips", new String[]{"state"}, "drive_id=?", new String[]{driveId + ""}, null, null, null, "1");
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    return TripState.getDriveState(cursor.getInt(0));
                }
            } catch (Exception e) {
                CLog.e("TripManager", "getTripState " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * This label is user specified.
     * To take the classification label into account, {@link #getEffectiveLabel} should be used instead
     *
     * @return null if not in the local db yet
     */
    public UserTransportationMode getUserTransportationMode(String driveId) {
        synchronized (dbLock) {
            Cursor cursor = null;
            try {
                cursor = getDatabase().query("drive_labels", LABEL_COLUMNS, "drive_id=?", new String[]{driveId}, null, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    // A row can exist with a NULL mode, for example when only the business flag
                    // was saved. That reads as unlabeled, the same as having no row.
                    if (!cursor.isNull(2)) {
                        return UserTransportationMode.getUserTransportationMode(cursor.getInt(2));
                    } else {
                        return null;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    public boolean isCompetition() {
        return competitionMode == CompetitionMode.ACTIVE;
    }

    public List<TripLabel> getDirtyDriveLabels() {
        synchronized (dbLock) {
            List<TripLabel> dirtyLabels = new ArrayList<TripLabel>();
            Cursor cursor = null;
            try {
                // Rows written by user edits carry is_dirty=1 until clearDirtyFlags resets them.
                cursor = getDatabase().query("drive_labels",
                        LABEL_COLUMNS, "is_dirty=1", null, null, null, null, null);
                while (cursor.moveToNext()) {
                    dirtyLabels.add(readDriveLabel(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return dirtyLabels;
        }
    }

    /**
     * @return the local database handle
     */
    public SQLiteDatabase getDatabase() {
        return DatabaseHelper.getDatabase(getModel().getContext());
    }

    /**
     * @return the trip recorder sharing this manager's database lock
     */
    public S3Downloader getTripRecorder() {
        return tripRecorder;
    }

    public void loadFilteredTripList(String tagMac) {
        loadFilteredTripList(tagMac, null);
    }

    public void loadMostRecentTrip() {
        loadMostRecentTrip(null);
    }

    /**
     * Loads the list of trips from the local database.
     *
     * @see com.talvario.sdk.types.TripList
     */
    public void loadTripList() {
        loadTripList(null);
    }

    /**
     * Simply retrieve the value of the last sync time with MM from SharedPreferences.
     * @return time in ms of MM timestamp to sync from in subsequent MM API calls
     */
    public long getLatestMMEndTimePref() {
        return Sp.get().getLong("com.talvario.drivewell.LATEST_MM_END_TIME", 0);
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange direction) {
        CLog.v("TripManager", "onAuthStateChange " + direction);
        // Other auth states are ignored.
        switch (direction) {
            case AUTHENTICATED:
                startTripSync(Delay.NONE);
                break;
            case DEREGISTERED:
                clearLocalData();
                break;
        }
    }

    /**
     * automatically retrieve updated tripList
     */
    @Subscribe
    public void onTripsChanged(TripListChange evt) {
        CLog.v("TripManager", "onTripsChanged " + evt);
        // REMOTE reloads the local lists and also fetches the user summary; LOCAL only reloads.
        switch (evt) {
            case REMOTE:
                loadMostRecentTrip();
                loadTripList();

                // Inside map, on an io thread, the response is parsed, stored as JSON and used to
                // update the competition mode. The parsed summary is then posted to the bus.
                PassThruRequester.get(getModel().getContext())
                        .get("/mobile/v3/get_user_summary", (Map) null, (Map) null, true)
                        .map(new Function<String, UserSummaryResponse>() {
                            @Override
                            public UserSummaryResponse apply(String response) throws Exception {
                                UserSummaryResponse userSummaryResponse = (UserSummaryResponse) GsonHelper.getGson()
                                        .fromJson(response, UserSummaryResponse.class);

                                saveToJson("TripManager",
                                        "com.talvario.drivewell.USER_SUMMARY_JSON",
                                        userSummaryResponse,
                                        new TypeToken<UserSummaryResponse>() {
                                        }.getType());

                                setCompetitionState(userSummaryResponse.competitionMode);
                                return userSummaryResponse;
                            }
                        })
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new OnNextObserver<UserSummaryResponse>() {
                            @Override
                            public void onNext(UserSummaryResponse resp) {
                                BusProvider.getInstance().post(resp);
                            }
                        });
                break;
            case LOCAL:
                loadMostRecentTrip();
                loadTripList();
                break;
        }
    }

    public void pullTripLabels(Delay delay, QueuedNetworkCallback<TripLabelsResponse> networkCallback) {
        checkMainThreadAndBus();
        DriveLabelsTask driveLabelsTask = new DriveLabelsTask(networkCallback, model);
        // Scheduled with the given delay, and the callback goes both to the task and to the
        // scheduler.
        model.getTaskScheduler().runTask(driveLabelsTask, delay, networkCallback);
    }

    /**
     * Sync our TripList with the server.
     */
    public void pullTripList(Delay delay, QueuedNetworkCallback<TripListResponse> networkCallback) {
        checkMainThreadAndBus();
        DriveListTask driveListTask = new DriveListTask(delay, networkCallback, model);
        // Same scheduling as pullTripLabels, but the delay is also handed to the task itself.
        model.getTaskScheduler().runTask(driveListTask, delay, networkCallback);
    }
    /**
     * Uploads the locally changed drive labels.
     */
    public void pushDriveLabels(QueuedNetworkCallback<TripLabelsResponse> callback) {
        SetDriveLabelsTask setDriveLabelsTask = new SetDriveLabelsTask(callback, model);
        // Uses runUniqueTask, unlike the pulls, which use runTask. Callers inside this class pass
        // a null callback.
        model.getTaskScheduler().runUniqueTask(setDriveLabelsTask, callback);
    }

    /**
     * Clear the local drive_labels db and reset the sequence ordering
     *
     * @return true if only server labels in database, false if unsaved drive labels exist
     */
    @Deprecated
    public boolean resetDriveLabels() {
        // Refuses while unsaved local edits exist, so they are not deleted. Otherwise it empties
        // the table and resets the label sequence.
        if (!getDirtyDriveLabels().isEmpty()) {
            return false;
        }
        synchronized (dbLock) {
            try {
                getDatabase().delete("drive_labels", null, null);
            } catch (Exception e) {
                CLog.w("TripManager", e.getMessage());
            }
        }
        DriveLabelsTask.clearDriveLabelSequence();
        return true;
    }

    /**
     * @see VehicleTagsManager
     */
    public VehicleTagsManager getVehicleTagsManager() {
        return vehicleTagsManager;
    }

    /**
     * Stores the business mode of a drive and marks its label as changed.
     *
     * @param isBusiness true if business driving, false for personal driving
     */
    public void setBusinessPrivateMode(String driveID, boolean isBusiness, String businessNote) {
        // setDirty true marks the label for upload. Unlike setUserTransportationMode, this does
        // not start a push.
        saveBusinessFlag(driveID, isBusiness, businessNote, true);
    }

    public void setUserTransportationMode(final String driveID, final UserTransportationMode mode) {
        if (driveID == null || driveID.length() == 0) {
            throw new IllegalStateException("driveId cannot be null or empty");
        }

        // The mode is saved first so updateFactoid sees it when it recomputes streaks, and the
        // now-dirty labels are pushed afterwards.
        saveDriveMode(driveID, mode, true);
        updateFactoid();
        pushDriveLabels(null);
    }

    /**
     * Polls the trip list while server results are pending.
     */
    public void heartbeat() {
        if (!model.isAuthenticated()) {
            CLog.v("TripManager", "heartbeat: no auth");
            return;
        }

        boolean pollDriveList = false;
        // recordDriveList writes hasNewResults under dbLock, so it is read under the same lock.
        synchronized (dbLock) {
            if (hasNewResults) {
                pollDriveList = true;
            }
        }

        if (pollDriveList) {
            CLog.v("TripManager", "heartbeat polling drive list");
            // The pull runs on the main handler and checks registered again there, since the bus
            // may have been unregistered before the runnable runs.
            model.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (registered) {
                        pullTripList(Delay.OK, null);
                    }
                }
            });
        }
    }

    public long getTripListVersion() {
        return AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE");
    }

    public boolean hasMissingDownloads() {
        return tripRecorder.canDownload();
    }

    public void onResume() {
        CLog.v("TripManager", "onResume");
        geocodeManager.setLocale(Locale.getDefault());

        // An unauthenticated resume only updates the geocoder locale.
        if (model.isAuthenticated()) {
            startTripSync(Delay.OK);
            Thread thread = new Thread(new OnStartTask());
            thread.start();
        }
    }

    private ProcessedTripSummary readTripSummary(Cursor cursor) {
        // Columns are found by name, so the cursor must carry every column read here, including
        // _id from the drive_id alias. The cursor belongs to the caller and stays open.
        DateTimePosition start = new DateTimePosition(new Date(cursor.getLong(cursor.getColumnIndex("start_ts"))),
                (float) cursor.getDouble(cursor.getColumnIndex("start_lat")),
                (float) cursor.getDouble(cursor.getColumnIndex("start_lon")),
                cursor.getString(cursor.getColumnIndex("start_geo_locality")),
                cursor.getString(cursor.getColumnIndex("start_geo_admin_area")),
                cursor.getString(cursor.getColumnIndex("start_geo_country_code")));
        DateTimePosition end = new DateTimePosition(new Date(cursor.getLong(cursor.getColumnIndex("end_ts"))),
                (float) cursor.getDouble(cursor.getColumnIndex("end_lat")),
                (float) cursor.getDouble(cursor.getColumnIndex("end_lon")),
                cursor.getString(cursor.getColumnIndex("end_geo_locality")),
                cursor.getString(cursor.getColumnIndex("end_geo_admin_area")),
                cursor.getString(cursor.getColumnIndex("end_geo_country_code")));
        // The Vehicle is looked up row by row from the trip's tag MAC address.
        Vehicle vtag = vehicleDb.getVehicle(cursor.getString(cursor.getColumnIndex("tag_mac_address")));
        // Integer flags compare with 1, so any stored value other than 1 reads as false.
        ProcessedTripSummary summary = new ProcessedTripSummary(cursor.getString(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("processing_sequence")),
                false,
                TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("tz"))),
                start,
                end,
                cursor.getFloat(cursor.getColumnIndex("trip_distance")),
                TripState.getDriveState(cursor.getInt(cursor.getColumnIndex("state"))),
                cursor.getFloat(cursor.getColumnIndex("star_rating")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_accel")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_brake")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_turn")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_speeding")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_motion")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_night")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_smoothness")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_awareness")),
                cursor.getFloat(cursor.getColumnIndex("star_rating_roads")),
                cursor.getInt(cursor.getColumnIndex("night")) == 1,
                cursor.getString(cursor.getColumnIndex("tag_mac_address")),
                cursor.getInt(cursor.getColumnIndex("primary_driver")) == 1,
                cursor.getFloat(cursor.getColumnIndex("passenger_star_rating")),
                cursor.getInt(cursor.getColumnIndex("tag_only")) == 1,
                UserTransportationMode.getUserTransportationMode(cursor.getInt(cursor.getColumnIndex("classification_label"))),
                cursor.getFloat(cursor.getColumnIndex("drive_score")),
                cursor.getFloat(cursor.getColumnIndex("passenger_score")),
                DriveStartStopMethod.getDriveStartStopMethod(cursor.getInt(cursor.getColumnIndex("stop_reason"))),
                vtag);
        return summary;
    }

    public void loadFilteredTripList(String tagMac, Callback<TripList> callback) {
        checkMainThreadAndBus();
        // The query runs on a new thread, and results arrive on the bus and through the callback.
        Thread thread = new Thread(new LoadTripListTask(tagMac, callback));
        thread.start();
    }

    public void loadMostRecentTrip(Callback<ProcessedTripSummary> callback) {
        Thread thread = new Thread(new LoadMostRecentTripTask(callback));
        thread.start();
    }

    public void loadTripList(Callback<TripList> callback) {
        checkMainThreadAndBus();

        Thread thread = new Thread(new LoadTripListTask(null, callback));
        thread.start();
    }

    private void startTripSync(Delay delay) {
        // The list is pulled on every call, but the geocoder locale and recorder are set up only
        // once per started period.
        pullTripList(delay, null);

        if (!started) {
            geocodeManager.setLocale(Locale.getDefault());

            tripRecorder.start();
            started = true;
        }
    }

    public void setUserTransportationMode(Set<String> driveIds, final UserTransportationMode mode) {
        if (driveIds == null || driveIds.size() == 0) {
            throw new IllegalStateException("driveIds cannot be null or empty");
        }

        // Each drive gets its own upsert, and the streak update and push run once after all of
        // them.
        for (String driveId : driveIds) {
            saveDriveMode(driveId, mode, true);
        }
        updateFactoid();
        pushDriveLabels(null);
    }

    /**
     * Encodes the points of a scored or pending drive as a URL-encoded polyline
     * and caches the result in the polyline preferences.
     *
     * @return polyline point encoding or null if the drive has no points
     */
    public String encodePolyline(String driveId, MapDataReader mapDataReader, boolean isScored) {
        String polyline;
        // Scored drives are read with getScoredDrive and others with getPendingDrive. Both paths
        // encode the points and then URL-encode the result with the one-argument
        // URLEncoder.encode.
        if (isScored) {
            MapScoredTrip scoredTrip = mapDataReader.getScoredDrive(driveId);
            if (scoredTrip != null && scoredTrip.points != null && !scoredTrip.points.isEmpty()) {
                polyline = PolylineEncoding.encode(scoredTrip.points);
                polyline = URLEncoder.encode(polyline);
            } else {
                return null;
            }
        } else {
            MapUnscoredTrip pendingTrip = mapDataReader.getPendingDrive(driveId);
            if (pendingTrip != null && pendingTrip.points != null && !pendingTrip.points.isEmpty()) {
                polyline = PolylineEncoding.encode(pendingTrip.points);
                polyline = URLEncoder.encode(polyline);
            } else {
                return null;
            }
        }

        // Only successful encodings reach the cache.
        SharedPreferences.Editor editor = getPolylinePrefs().edit();
        editor.putString(driveId, polyline);
        editor.apply();
        return polyline;
    }

    private void setCompetitionState(boolean server_value) {
        // Posts only on a change. competitionMode starts null, which isCompetition reads as false,
        // so a first server value of false sets nothing and posts nothing.
        if (isCompetition() != server_value) {
            competitionMode = server_value ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
            BusProvider.getInstance().post(competitionMode);
        }
    }

    public void updateDriveLabels(List<TripLabel> driveLabels) {
        if (driveLabels == null || driveLabels.size() == 0) {
            return;
        }

        // Server labels are saved with setDirty false, so this write does not mark them dirty. The
        // mode is written even when null, which clears a stored mode. The business flag is written
        // only when the server sent one.
        for (TripLabel label : driveLabels) {
            if (label.business != null) {
                saveBusinessFlag(label.driveId, label.business, label.businessNote, false);
            }
            saveDriveMode(label.driveId, label.userTransportationMode, false);
        }
    }

    /**
     * Saves a list of #{@link TripSummary}s to local database.
     *
     * Posts #{@link com.talvario.sdk.types.AppEvent#NEW_DRIVE_RESULTS} if a trip that was not complete locally
     * arrived complete.
     *
     * @return true if any trip was inserted or updated
     */
    public boolean recordDriveList(final List<? extends TripSummary> tripSummaries, long timestamp, String endPoint) {
        CLog.d("TripManager", "recordDriveList start");
        // An empty batch writes nothing and leaves hasNewResults unchanged.
        if (tripSummaries == null || tripSummaries.size() == 0) {
            CLog.d("TripManager", "recordDriveList trips null or 0");
            return false;
        }

        boolean success = false;
        boolean areResultsWaiting = false;
        boolean hasNewDriveResults = false;
        int nUpdated = 0;
        int nSkipped = 0;
        int nInserted = 0;
        int nHidden = 0;
        int completeCount = 0;

        // Trips that start before this cutoff are not written; 0 means there is no cutoff.
        long expiration = getExpirationTime();

        List<String> removeTables = new ArrayList<String>();

        synchronized (dbLock) {
            for (TripSummary arbitrarySummary : tripSummaries) {
                // Each trip is handled in its own try, so an exception is logged and skips only
                // that trip.
                try {
                    ContentValues values = new ContentValues();
                    if (arbitrarySummary.hide) {
                        nHidden++;
                    }

                    values.put("start_ts", arbitrarySummary.start != null && arbitrarySummary.start.ts != null ?
                            arbitrarySummary.start.ts.getTime() : 0);
                    values.put("end_ts", arbitrarySummary.end != null && arbitrarySummary.end.ts != null ?
                            arbitrarySummary.end.ts.getTime() : 0);

                    // if null, assume state is complete
                    if (arbitrarySummary.tripState == null) {
                        // The caller's summary is modified in place, here and for tz below.
                        arbitrarySummary.tripState = TripState.COMPLETE;
                    }
                    if (arbitrarySummary.tripState == TripState.WAITING_FOR_RESULTS) {
                        areResultsWaiting = true;
                    }

                    // getTripState re-enters dbLock; null means the drive is not stored locally.
                    TripState localState = getTripState(arbitrarySummary.driveId);
                    boolean skipInsertTooOld = false;
                    // A complete local trip is never downgraded by a non-complete server copy. For
                    // example, a WAITING_FOR_RESULTS copy of a stored COMPLETE drive is skipped.
                    boolean ignoreTooOld = localState != null && localState == TripState.COMPLETE && arbitrarySummary.tripState != TripState.COMPLETE;
                    boolean isStateChange = localState == null || localState != arbitrarySummary.tripState;
                    if (expiration > 0 && arbitrarySummary.start != null && arbitrarySummary.start.ts != null
                            && arbitrarySummary.start.ts.getTime() < expiration) {
                        CLog.d("TripManager", "Skipping old trip " + StringUtils.getShortenedString(arbitrarySummary.driveId)
                                + " startTs=" + arbitrarySummary.start.ts.getTime() + " < expiration=" + expiration);
                        skipInsertTooOld = true;
                    }

                    if (arbitrarySummary.tripState == TripState.COMPLETE) {
                        // Complete drives are queued for the DriveDb delete even when their row is
                        // skipped below.
                        removeTables.add(arbitrarySummary.driveId);
                    }

                    if (!ignoreTooOld && !skipInsertTooOld) {
                        values.put("start_lat", arbitrarySummary.start != null ? arbitrarySummary.start.lat : 0.0);
                        values.put("start_lon", arbitrarySummary.start != null ? arbitrarySummary.start.lon : 0.0);

                        values.put("end_lat", arbitrarySummary.end != null ? arbitrarySummary.end.lat : 0.0);
                        values.put("end_lon", arbitrarySummary.end != null ? arbitrarySummary.end.lon : 0.0);
                        values.put("tag_mac_address", arbitrarySummary.tagMacAddress);

                        if (arbitrarySummary.tripState == TripState.COMPLETE) {
                            // Complete summaries must be ProcessedTripSummary instances. Any other
                            // type throws here, and that trip is skipped by the catch.
                            final ProcessedTripSummary summary = (ProcessedTripSummary) arbitrarySummary;

                            values.put("star_rating", summary.starRating);
                            values.put("star_rating_accel", summary.starRatingAccel);
                            values.put("star_rating_brake", summary.starRatingBrake);
                            values.put("star_rating_turn", summary.starRatingTurn);
                            values.put("star_rating_speeding", summary.starRatingSpeeding);
                            values.put("star_rating_motion", summary.starRatingPhoneMotion);
                            values.put("star_rating_night", summary.starRatingNight);
                            values.put("star_rating_smoothness", summary.starRatingSmoothness);
                            values.put("star_rating_awareness", summary.starRatingAwareness);
                            values.put("star_rating_roads", summary.starRatingRoads);
                            values.put("night", summary.night ? 1 : 0);
                            values.put("drive_score", summary.score);
                            values.put("passenger_score", summary.passengerScore);

                            // A missing stop reason leaves the stored column unchanged on update,
                            // because the key is absent from values.
                            if (summary.stopReason != null) {
                                CLog.v("TripManager", "recordDriveList " + arbitrarySummary.driveId +
                                        " stopReason=" + summary.stopReason);
                                values.put("stop_reason", DriveStartStopMethod.getDriveStartStopMethodCode(summary.stopReason));
                            }

                            values.put("primary_driver", summary.primaryDriver ? 1 : 0);
                            values.put("passenger_star_rating", summary.passengerStarRating);
                            values.put("tag_only", summary.tagOnly ? 1 : 0);
                            if (summary.classificationLabel != null) {
                                values.put("classification_label", UserTransportationMode.getUserTransportationModeCode(
                                        summary.classificationLabel));
                            }

                            // Tag-only trips store the device's default time zone instead of the
                            // server's.
                            if (summary.tagOnly) {
                                arbitrarySummary.tz = TimeZone.getDefault();
                            }
                            completeCount++;
                        } else if (!arbitrarySummary.hide) {
                            // only show pending drives with GPS!
                            if (arbitrarySummary.start.lat != 0 || arbitrarySummary.start.lon != 0
                                    || arbitrarySummary.end.lat != 0 || arbitrarySummary.end.lon != 0) {
                                values.put("hide", 0);
                            } else {
                                CLog.v("TripManager", "hiding pending drive with no GPS or phantom");
                                values.put("hide", 1);
                            }
                        } else {
                            CLog.v("TripManager", "hiding pending drive with no GPS or phantom");
                            values.put("hide", 1);
                        }

                        // Only the first arrival of a complete result counts, so another complete
                        // copy of a stored complete trip posts nothing.
                        if (arbitrarySummary.tripState == TripState.COMPLETE && localState != TripState.COMPLETE) {
                            hasNewDriveResults = true;
                        }

                        values.put("processing_sequence", arbitrarySummary.processingSequence);
                        values.put("trip_distance", arbitrarySummary.distanceMapmatchedKm);

                        if (arbitrarySummary.tz == null) {
                            arbitrarySummary.tz = TimeZone.getDefault();
                        }
                        values.put("tz", arbitrarySummary.tz.getID());
                        // Complete trips take hide from the server flag; pending ones got it from
                        // the GPS check above.
                        if (arbitrarySummary.tripState == TripState.COMPLETE) {
                            values.put("hide", arbitrarySummary.hide ? 1 : 0);
                        }

                        int state = arbitrarySummary.tripState != null ? TripState.getCode(
                                arbitrarySummary.tripState) : 0;
                        values.put("state", state);

                        // Updates first and inserts only when no row matched, an upsert keyed by
                        // drive_id.
                        int affected = getDatabase()
                                .update("trips", values, "drive_id = ?", new String[]{arbitrarySummary.driveId});
                        if (affected == 0) {
                            values.put("drive_id", arbitrarySummary.driveId);
                            getDatabase().insert("trips", null, values);
                            nInserted++;
                        } else {
                            nUpdated++;
                        }
                        if (isStateChange) {
                            CLog.i("TripManager", "INCL " + arbitrarySummary);
                        } else {
                            CLog.v("TripManager", "INCL " + arbitrarySummary);
                        }
                    } else {
                        // A non-negative timestamp logs skips at info level, otherwise at verbose
                        // level.
                        if (timestamp >= 0) {
                            CLog.i("TripManager", "SKIP " + arbitrarySummary);
                        } else {
                            CLog.v("TripManager", "SKIP " + arbitrarySummary);
                        }

                        nSkipped++;

                        /*
                        If an old trip is previously hidden, hide it again.
                         */
                        if (arbitrarySummary.tripState == TripState.COMPLETE && arbitrarySummary.hide) {
                            ContentValues hideValues = new ContentValues();
                            hideValues.put("hide", 1);
                            getDatabase().update("trips", hideValues, "drive_id = ?",
                                    new String[]{arbitrarySummary.driveId});
                        }
                    }
                } catch (Exception ex) {
                    CLog.e("TripManager", "recordDriveList " + ex.getMessage());
                }
            }
            // Any WAITING_FOR_RESULTS trip in this batch makes heartbeat keep polling, and a batch
            // without one stops it.
            hasNewResults = areResultsWaiting;
        }
        try {
            // Runs after the lock is released, and getLatestMMEndTime takes it again. Only a
            // positive result is saved, so the -1 for no complete trip keeps the previous value.
            long latestTs = getLatestMMEndTime();
            if (latestTs > 0) {
                saveLatestMMEndTime(latestTs);
            }
            // Streaks are recomputed only when at least one complete trip was written.
            if (completeCount > 0) {
                updateFactoid();
            }
        } catch (Exception e) {
            CLog.e("TripManager", "getLatestMMEndTime exception", e);
        }
        for (String table : removeTables) {
            DriveDb.get(getModel().getContext()).delete(table);
        }
        // Skipped and failed trips do not count toward the result.
        success = nUpdated > 0 || nInserted > 0;
        CLog.i("TripManager",
                "recordDriveList seq=" + timestamp + " received=" + tripSummaries.size() + " inserted=" + nInserted + " updated=" + nUpdated + " hidden=" + nHidden + " skipped=" + nSkipped);
        // Posted once per batch after all writes, however many trips completed.
        if (hasNewDriveResults) {
            BusProvider.getInstance().post(AppEvent.NEW_DRIVE_RESULTS);
        }
        return success;
    }

    private void saveLatestMMEndTime(long latestTs) {
        Sp.putSharedPreference("com.talvario.drivewell.LATEST_MM_END_TIME", latestTs, "TripManager");
    }

    /**
     * run query on db for all visible trips matching MAC address, or all visible trips if it is empty
     * @return cursor on results, must be closed
     */
    private Cursor queryTripsByMac(String tagMac) {
        return buildTripCursor(tagMac, 0, false);
    }

    /**
     * Caller needs to close the cursor.
     */
    private Cursor buildTripCursor(String tagMac, int limit, boolean completeOnly) {
        // A limit of 0 or less adds no LIMIT clause.
        String limitStr = limit > 0 ? limit + "" : null;
        long minStartTime = getMinStartTime();
        StringBuilder whereClause = new StringBuilder("hide=0 and start_ts>? " +
                (completeOnly ? " and state=0" : ""));
        String[] whereArgs;

        // Example: tagMac "X" with completeOnly filters on hide=0, start_ts>?, state=0 and
        // tag_mac_address=?, bound to the minimum start time and "X". A null or empty tagMac drops
        // the MAC condition and its argument.
        if (tagMac != null && !tagMac.isEmpty()) {
            whereArgs = new String[]{minStartTime + "", tagMac};
            whereClause.append(" and tag_mac_address=?");
        } else {
            whereArgs = new String[]{minStartTime + ""};
        }

        return getDatabase().query("trips", TRIP_COLUMNS, whereClause.toString(), whereArgs, null, null, "start_ts desc", limitStr);
    }

    /**
     * This method doesn't close cursor
     * @return TripLabel
     */
    private TripLabel readDriveLabel(Cursor cursor) {
        int columnIdx = cursor.getColumnIndex("mode");
        // NULL columns stay null in the TripLabel, so an unset mode or business flag stays
        // distinct from DRIVER or false.
        UserTransportationMode userLabel = cursor.isNull(columnIdx) ? null : UserTransportationMode.getUserTransportationMode(
                cursor.getInt(columnIdx));
        columnIdx = cursor.getColumnIndex("business_mode");
        Boolean isBusiness = cursor.isNull(columnIdx) ? null : cursor.getInt(columnIdx) == 1;
        columnIdx = cursor.getColumnIndex("business_note");
        String businessNote = cursor.isNull(columnIdx) ? null : cursor.getString(columnIdx);
        return new TripLabel(cursor.getString(cursor.getColumnIndex("drive_id")), userLabel, isBusiness,
                businessNote);
    }

    public void clearDirtyFlags(List<TripLabel> labels) {
        synchronized (dbLock) {
            // All ids are cleared in one lock hold. An id with no row updates 0 rows and is only
            // logged.
            for (TripLabel toClear : labels) {
                ContentValues values = new ContentValues();
                values.put("is_dirty", 0);
                int rows = getDatabase()
                        .update("drive_labels", values, "drive_id = ?", new String[]{toClear.driveId});
                CLog.v("TripManager", "clearChangedDriveLabels rows=" + rows + " id=" + toClear.driveId);
            }
        }
    }

    private void saveDriveMode(String driveId, UserTransportationMode mode, boolean setDirty) {
        synchronized (dbLock) {
            ContentValues values = new ContentValues();
            // A null mode is stored as NULL, which reads back as unlabeled.
            if (mode == null) {
                values.putNull("mode");
            } else {
                values.put("mode", UserTransportationMode.getUserTransportationModeCode(mode));
            }
            // Without setDirty, the is_dirty column is not written.
            if (setDirty) {
                values.put("is_dirty", 1);
            }
            int rows = getDatabase()
                    .update("drive_labels", values, "drive_id = ?", new String[]{driveId});
            if (rows > 0) {
                CLog.v("TripManager", "setUserTransportationMode update rows=" + rows + " driveID=" + driveId + " mode=" + mode);
            } else {
                values.put("drive_id", driveId);
                getDatabase().insert("drive_labels", null, values);
                CLog.v("TripManager", "setUserTransportationMode insert rows=" + rows + " driveID=" + driveId + " mode=" + mode);
            }
        }
        // Checked after dbLock is released, and getTripState takes it again. Labeling a drive that
        // is still RECORDING stores USER_LABEL as its stop reason. A device event carrying the
        // mode is recorded as well.
        if (getTripState(driveId) == TripState.RECORDING) {
            ContentValues values = new ContentValues();
            values.put("stop_reason", DriveStartStopMethod.getDriveStartStopMethodCode(DriveStartStopMethod.USER_LABEL));
            final int rows;
            synchronized (dbLock) {
                rows = getDatabase()
                        .update("trips", values, "drive_id = ?", new String[]{driveId});
            }
            CLog.i("TripManager", "User labeled recording drive mode=" + mode);
            CoreEnv coreEnv = new DefaultCoreEnv(getModel().getContext());
            if (mode != null) {
                coreEnv.getEventsManager().record(
                        new DeviceEventTuple(DeviceEvent.USER_LABEL_WHILE_RECORDING, "label", mode.toString()));
            } else {
                CLog.v("TripManager", "User labeled recording drive mode is null");
            }
            CLog.i("TripManager", "setUserTransportationMode updated recording driveId=" + driveId +
                    " label=" + mode + " stop_reason_rows=" + rows);
        }
    }

    private void saveBusinessFlag(String driveId, boolean isBusiness, String businessNote, boolean setDirty) {
        ContentValues values = new ContentValues();
        values.put("business_mode", isBusiness ? 1 : 0);
        // A null note is not written, so an update keeps the earlier note rather than clearing it.
        if (businessNote != null) {
            values.put("business_note", businessNote);
        }
        if (setDirty) {
            values.put("is_dirty", 1);
        }
        synchronized (dbLock) {
            int rows = getDatabase()
                    .update("drive_labels", values, "drive_id = ?", new String[]{driveId});
            if (rows > 0) {
                CLog.v("TripManager",
                        "setBusinessPrivateMode update rows=" + rows + " driveID=" + driveId + " isBusiness=" + isBusiness + " businessNote=" + businessNote);
            } else {
                values.put("drive_id", driveId);
                getDatabase().insert("drive_labels", null, values);
                CLog.v("TripManager",
                        "setBusinessPrivateMode insert rows=" + rows + " driveID=" + driveId + " isBusiness=" + isBusiness + " businessNote=" + businessNote);
            }
        }
    }

    public void setTripListPolicyDate(Date date) {
        long effectiveDate = date.getTime();
        SharedPreferences prefs = Sp.get();
        // Writes only when the date differs from the stored one, and a missing value reads as -1.
        if (prefs.getLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", -1) != effectiveDate) {
            // a changed effective date is logged again, so the last logged result is cleared
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", effectiveDate);
            editor.remove("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED");
            editor.apply();
        }
    }

    /**
     * Runs on its own thread from onResume. It hides stale pending drives, then, if dirty labels
     * exist, asks the main thread to push them while the bus is still registered.
     */
    public class OnStartTask implements Runnable {
        private OnStartTask() {}

        @Override
        public void run() {
            clearMissedPendingDrives();

            boolean hasDirtyLabels = model.getTripManager().getDirtyDriveLabels().size() > 0;
            if (hasDirtyLabels) {
                CLog.i("TripManager", "dirty trip labels onStart");
            }
            final boolean _hasDirtyLabels = hasDirtyLabels;
            getModel().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (registered) {
                        if (_hasDirtyLabels) {
                            pushDriveLabels(null);
                        }
                    } else {
                        CLog.w("TripManager", "OnStartTask: busNotRegistered");
                    }
                }
            });
        }
    }

    public class LoadTripListTask implements Runnable {

        final String tagMac;
        final Callback<TripList> callback;

        public LoadTripListTask(String tagMac, Callback<TripList> callback) {
            this.tagMac = tagMac;
            this.callback = callback;
        }

        @Override
        public void run() {
            ArrayList<ProcessedTripSummary> trips = new ArrayList<ProcessedTripSummary>();
            // Rows are read into a list under dbLock, and the bus post and callback happen after
            // the lock is released.
            synchronized (dbLock) {
                Cursor cursor = null;
                try {
                    cursor = queryTripsByMac(tagMac);
                    while (cursor.moveToNext()) {
                        ProcessedTripSummary summary = readTripSummary(cursor);
                        trips.add(summary);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // tagMac is carried into the TripList and is null for the unfiltered list.
            final TripList tripList = new TripList(trips, tagMac);
            BusProvider.getInstance().post(tripList);
            postCallback(callback, tripList);
        }
    }

    public class LoadMostRecentTripTask implements Runnable {

        final Callback<ProcessedTripSummary> callback;

        private LoadMostRecentTripTask(Callback<ProcessedTripSummary> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // getLastProcessedTrip takes dbLock itself, so this task holds no lock of its own.
            ProcessedTripSummary lastProcessedTrip = getLastProcessedTrip();
            // an empty summary is posted when there is no trip
            if (lastProcessedTrip == null) {
                lastProcessedTrip = new ProcessedTripSummary();
            }
            BusProvider.getInstance().post(lastProcessedTrip);
            postCallback(callback, lastProcessedTrip);
        }
    }

    /**
     * Wraps cleanExpiredTrips for the thread that unregisterBus starts.
     */
    public class CleanExpiredTripsTask implements Runnable {
        private CleanExpiredTripsTask() {}

        @Override
        public void run() {
            cleanExpiredTrips();
        }
    }
}
