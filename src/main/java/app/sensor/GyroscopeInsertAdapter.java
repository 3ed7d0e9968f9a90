/*
 * Room insertion adapter that binds a GyroscopeData object's timestamp, three axis values,
 * tracking state and id to one upsert statement.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

public final class GyroscopeInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public GyroscopeInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // An id of 0 becomes NULL through nullif and is left to the table; any other id, say 7,
        // overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `GyroscopeData` (`time_unix_epoch`,`gyro_x`,`gyro_y`,`gyro_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        GyroscopeData gyroscopeData = (GyroscopeData) item;
        statement.bindLong(1, gyroscopeData.getTimestamp());
        statement.bindDouble(2, gyroscopeData.getXGyroscope());
        statement.bindDouble(3, gyroscopeData.getYGyroscope());
        statement.bindDouble(4, gyroscopeData.getZGyroscope());
        // A null tracking state goes through bindNull, since bindString does not accept null.
        if (gyroscopeData.getTrackingState() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, gyroscopeData.getTrackingState());
        }
        statement.bindLong(6, gyroscopeData.getId());
    }
}
