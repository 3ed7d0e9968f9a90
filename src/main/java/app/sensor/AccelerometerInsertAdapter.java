/*
 * Room insertion adapter that writes AccelerometerData objects by binding each object's fields to
 * the six placeholders of one upsert statement, in column order.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

public final class AccelerometerInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public AccelerometerInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // nullif stores an id of 0 as NULL and leaves it to the table, while a non-zero id such as
        // 42 replaces any row 42 already there.
        return "INSERT OR REPLACE INTO `AccelerometerData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        AccelerometerData accelerometerData = (AccelerometerData) item;
        statement.bindLong(1, accelerometerData.getTimestamp());
        statement.bindDouble(2, accelerometerData.getXAccel());
        statement.bindDouble(3, accelerometerData.getYAccel());
        statement.bindDouble(4, accelerometerData.getZAccel());
        // bindString does not take null, so a missing tracking state is bound as SQL NULL instead.
        if (accelerometerData.getTrackingState() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, accelerometerData.getTrackingState());
        }
        statement.bindLong(6, accelerometerData.getId());
    }
}
