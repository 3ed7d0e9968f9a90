/*
 * Maps one GeofenceData entity onto the 19 placeholders of an INSERT OR REPLACE into GeofenceData,
 * so a row that collides on a unique key replaces the old one instead of failing. bind fills the
 * placeholders in the column order of createQuery, writing NULL for each absent nullable field and
 * flattening the centre and trigger locations into five columns each.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation;

public final class GeofenceInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public GeofenceInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        GeofenceData data = (GeofenceData) entity;
        // Placeholder positions must match the column list in createQuery one for one; shifting a
        // bind here writes values into the wrong columns.
        if (data.getGeofenceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, data.getGeofenceId());
        }
        statement.bindDouble(2, data.getGeofenceRadius());
        statement.bindLong(3, data.getTimestamp());
        statement.bindDouble(4, data.getBatteryLevel());
        if (data.getReason() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, data.getReason());
        }
        if (data.getDistance() == null) {
            statement.bindNull(6);
        } else {
            // The distance is bound through its float value widened to double, so it keeps only
            // float precision.
            statement.bindDouble(6, data.getDistance().floatValue());
        }
        if (data.getTrackingState() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, data.getTrackingState());
        }
        if (data.getDataType() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, data.getDataType());
        }
        // Written into nullif(?, 0), so an id of 0 reaches the table as NULL.
        statement.bindLong(9, data.getId());
        GeofenceLocation centerLocation = data.getGeofenceCenterLocation();
        // A missing centre location leaves columns 10 to 14 all NULL; a present one with no source
        // still binds NULL for column 14.
        if (centerLocation != null) {
            statement.bindDouble(10, centerLocation.getLatitude());
            statement.bindDouble(11, centerLocation.getLongitude());
            statement.bindDouble(12, centerLocation.getHorizontalAccuracy());
            statement.bindDouble(13, centerLocation.getSpeed());
            if (centerLocation.getSource() != null) {
                statement.bindString(14, centerLocation.getSource());
            } else {
                statement.bindNull(14);
            }
        } else {
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
        }
        GeofenceLocation triggerLocation = data.getGeofenceTriggerLocation();
        if (triggerLocation != null) {
            statement.bindDouble(15, triggerLocation.getLatitude());
            statement.bindDouble(16, triggerLocation.getLongitude());
            statement.bindDouble(17, triggerLocation.getHorizontalAccuracy());
            statement.bindDouble(18, triggerLocation.getSpeed());
            if (triggerLocation.getSource() != null) {
                statement.bindString(19, triggerLocation.getSource());
                // Returning here skips the shared bindNull(19) below, which every other path
                // reaches: a trigger location without a source, or no trigger location at all.
                return;
            }
        } else {
            // Only 15 to 18 are cleared here because the fall-through to the last line clears 19.
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
        }
        statement.bindNull(19);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `GeofenceData` (`geofence_id`,`radius`,`time_unix_epoch`,`battery_level`,`exit_reason`,`exit_distance`,`tracking_state`,`type`,`id`,`geofence_center_latitude`,`geofence_center_longitude`,`geofence_center_horizontal_accuracy`,`geofence_center_speed`,`geofence_center_source`,`geofence_trigger_latitude`,`geofence_trigger_longitude`,`geofence_trigger_horizontal_accuracy`,`geofence_trigger_speed`,`geofence_trigger_source`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
