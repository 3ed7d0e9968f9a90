package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The drives recorded on this phone and not yet listed by the server as complete
 * ("pending_drives"): the drive being recorded has no end_ts yet.
 */
public class DriveDb extends SQLiteOpenHelper {
    private static final String TAG = "DriveDb";
    private static final String TABLE = "pending_drives";
    private static DriveDb instance;

    private DriveDb(Context context) {
        super(context, "cmt_drives.db", null, 1);
    }

    public static synchronized DriveDb get(Context context) {
        if (instance == null) {
            instance = new DriveDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pending_drives ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, drive_id TEXT UNIQUE NOT NULL, start_ts INTEGER, "
                + "last_update_ts INTEGER, end_ts INTEGER, tz TEXT, is_manual_start INTEGER, tag_mac_address TEXT, "
                + "is_hidden INTEGER DEFAULT 0, start_lat REAL, start_lon REAL, end_lat REAL, end_lon REAL, "
                + "trip_distance REAL DEFAULT 0, tag_trip_number INTEGER, tag_connection_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /** The drive left without an end when recording stopped, or null. */
    public RecordingDrive getInterruptedDrive() {
        Cursor c = getDb().query(TABLE, new String[]{"drive_id", "last_update_ts", "is_manual_start", "start_lat",
                        "trip_distance", "tag_mac_address"}, "end_ts IS NULL", null, null, null, "start_ts desc", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new RecordingDrive(c.getString(0), c.getLong(1), DriveStartStopMethod.getDriveStartStopMethod(c.getInt(2)),
                    !c.isNull(3), null, c.getFloat(4), c.getString(5));
        } finally {
            c.close();
        }
    }

    /** Ends every drive still open, except the one given (which may be restarted). */
    public void cleanPendingTable(String keepDriveId) {
        String where = "end_ts IS NULL" + (keepDriveId == null ? "" : " AND drive_id != ?");
        getDb().execSQL("UPDATE pending_drives SET end_ts = last_update_ts WHERE " + where,
                keepDriveId == null ? new Object[0] : new Object[]{keepDriveId});
        CLog.v(TAG, "cleanPendingTable keep=" + keepDriveId);
    }

    /** Ends every open drive but the newest, the one a start has just made or restarted. */
    public void closeActiveDrives() {
        getDb().execSQL("UPDATE pending_drives SET end_ts = last_update_ts WHERE end_ts IS NULL"
                + " AND _id < (SELECT MAX(_id) FROM pending_drives WHERE end_ts IS NULL)");
    }

    public void saveTagConnection(String tagMacAddress, int tripCount, int countConnections) {
        ContentValues values = new ContentValues();
        values.put("tag_trip_number", tripCount);
        values.put("tag_connection_count", countConnections);
        getDb().update(TABLE, values, "end_ts IS NULL AND tag_mac_address = ?", new String[]{tagMacAddress});
    }

    public void delete(String driveId) {
        getDb().delete(TABLE, "drive_id = ?", new String[]{driveId});
    }

    public void deregisterDevice() {
        getDb().delete(TABLE, null, null);
        CLog.i(TAG, "deregisterDevice: pending drives cleared");
    }

    public List<TripSummary> getPendingDriveSummaries() {
        return query("is_hidden = 0", null);
    }

    public TripSummary getRecordingDriveSummary() {
        List<TripSummary> list = query("end_ts IS NULL", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<TripSummary> query(String where, String limit) {
        List<TripSummary> result = new ArrayList<>();
        Cursor c = getDb().query(TABLE, new String[]{"drive_id", "tz", "start_ts", "start_lat", "start_lon", "end_ts",
                "end_lat", "end_lon", "trip_distance", "tag_mac_address"}, where, null, null, null, "start_ts desc", limit);
        try {
            while (c.moveToNext()) {
                boolean ended = !c.isNull(5);
                DateTimePosition start = new DateTimePosition(new Date(c.getLong(2)), c.getFloat(3), c.getFloat(4), null, null, null);
                DateTimePosition end = ended ? new DateTimePosition(new Date(c.getLong(5)), c.getFloat(6), c.getFloat(7), null, null, null) : null;
                result.add(new TripSummary(c.getString(0), 0, false, c.isNull(1) ? null : TimeZone.getTimeZone(c.getString(1)),
                        start, end, c.getFloat(8), ended ? TripState.WAITING_FOR_UPLOAD : TripState.RECORDING, c.getString(9)));
            }
        } finally {
            c.close();
        }
        return result;
    }
}
