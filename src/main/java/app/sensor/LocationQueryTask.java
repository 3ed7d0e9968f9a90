/*
 * Runs a prepared RoomSQLiteQuery against a LocationDao2's database and converts the cursor
 * according to kind. Kind 0 reads one nullable long from the first column, and any other kind maps
 * every row into a LocationData list. Both branches close the cursor and release the query in
 * finally, so after one call the query is back in Room's pool and must not be used again.
 */
package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LocationQueryTask implements Callable<Object> {
    public final int kind;
    public final LocationDao2 dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public LocationQueryTask(LocationDao2 dao, androidx.room.RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                Cursor cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
                try {
                    // An empty result makes moveToFirst false, and a NULL first column is caught
                    // by isNull; either case returns null, so callers see no value instead of 0.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            default: {
                Cursor cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
                ArrayList<LocationData> result;
                try {
                    // Columns are found by name, so the SELECT may list them in any order, but a
                    // missing column throws IllegalArgumentException before any row is read.
                    int altitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                    int batteryLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "battery_level");
                    int courseIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "course");
                    int horizontalAccuracyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "horizontal_accuracy");
                    int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int poweredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "powered");
                    int speedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "speed");
                    int sourceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int timeUnixEpochIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                    int timeZoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
                    int verticalAccuracyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "vertical_accuracy");
                    int wifiStateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "wifi_state");
                    int audioContextIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "audio_context");
                    int networkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "network");
                    int trackingConfigVersionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_config_version");
                    int trackingStateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // getCount sizes the list up front; with zero rows the loop body never runs
                    // and an empty list is returned.
                    result = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one.
                    while (cursor.moveToNext()) {
                        double altitude = cursor.getDouble(altitudeIndex);
                        float batteryLevel = cursor.getFloat(batteryLevelIndex);
                        float course = cursor.getFloat(courseIndex);
                        float horizontalAccuracy = cursor.getFloat(horizontalAccuracyIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        int powered = cursor.getInt(poweredIndex);
                        float speed = cursor.getFloat(speedIndex);
                        // Only the text columns are null-checked; numeric columns are read
                        // straight into primitives.
                        String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                        long timeUnixEpoch = cursor.getLong(timeUnixEpochIndex);
                        int timeZone = cursor.getInt(timeZoneIndex);
                        float verticalAccuracy = cursor.getFloat(verticalAccuracyIndex);
                        int wifiState = cursor.getInt(wifiStateIndex);
                        String audioContext = cursor.isNull(audioContextIndex) ? null : cursor.getString(audioContextIndex);
                        String network = cursor.isNull(networkIndex) ? null : cursor.getString(networkIndex);
                        String trackingConfigVersion = cursor.isNull(trackingConfigVersionIndex) ? null : cursor.getString(trackingConfigVersionIndex);
                        String trackingState = cursor.isNull(trackingStateIndex) ? null : cursor.getString(trackingStateIndex);
                        long id = cursor.getLong(idIndex);
                        // Arguments are positional and must stay in LocationData's constructor
                        // order: altitude, battery level, course, horizontal accuracy, latitude,
                        // longitude, powered, speed, source, time, time zone, vertical accuracy,
                        // wifi state, audio context, network, config version, tracking state, id.
                        result.add(new LocationData(altitude, batteryLevel, course, horizontalAccuracy, latitude, longitude, powered, speed, source, timeUnixEpoch, timeZone, verticalAccuracy, wifiState, audioContext, network, trackingConfigVersion, trackingState, id));
                    }
                } finally {
                    // Closing and releasing in finally frees the cursor and returns the query even
                    // when a column lookup throws.
                    cursor.close();
                    statement.release();
                }
                return result;
            }
        }
    }
}
