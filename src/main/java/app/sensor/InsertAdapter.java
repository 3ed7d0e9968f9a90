/*
 * Room insertion adapter that writes UserAccelerationData rows, binding each field to the matching
 * placeholder of an insert-or-replace statement.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertAdapter
extends androidx.room.EntityInsertionAdapter {
    public InsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Parameter indices follow the column list in createQuery: 1 time, 2 to 4 accel x, y and z, 5
     * tracking state (NULL when absent), 6 id.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        UserAccelerationData data = (UserAccelerationData)object;
        long timestamp = data.getTimestamp();
        statement.bindLong(1, timestamp);
        double value = data.getXAccel();
        statement.bindDouble(2, value);
        value = data.getYAccel();
        statement.bindDouble(3, value);
        value = data.getZAccel();
        statement.bindDouble(4, value);
        String trackingState = data.getTrackingState();
        if (trackingState == null) {
            statement.bindNull(5);
        } else {
            int stateIndex = 5;
            String state = data.getTrackingState();
            statement.bindString(stateIndex, state);
        }
        int idIndex = 6;
        long id = data.getId();
        statement.bindLong(idIndex, id);
    }

    /**
     * OR REPLACE overwrites a row whose key already exists, and nullif(?, 0) turns an id of 0 into
     * NULL, so such rows are inserted without an explicit id.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `UserAccelerationData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }
}
