package app.sensor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

public final class SignificantMotionInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public SignificantMotionInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new row id; OR REPLACE overwrites
        // a row that has the same id.
        return "INSERT OR REPLACE INTO `SignificantMotionData` (`reported_time`,`time_unix_epoch`,`battery_level`,`tracking_state`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        SignificantMotionData data = (SignificantMotionData)entity;
        statement.bindLong(1, data.getTimestamp());
        statement.bindLong(2, data.getSystemTimestamp());
        // Battery level is stored as a double.
        statement.bindDouble(3, data.getBatteryLevel());
        // A null tracking state is stored as SQL NULL rather than a string.
        if (data.getTrackingState() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, data.getTrackingState());
        }

        // An id of 0 marks a new row through the nullif in the query.
        statement.bindLong(5, data.getId());
    }
}
