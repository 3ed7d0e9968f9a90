/*
 * Room insertion adapter that writes one StateData row per insert, replacing any existing row with
 * the same key.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

public final class InsertStateDataAdapter extends EntityInsertionAdapter {
    public InsertStateDataAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        StateData stateData = (StateData) obj;
        supportSQLiteStatement.bindDouble(1, stateData.getBatteryLevel());
        supportSQLiteStatement.bindDouble(2, stateData.getLastKnownAccuracy());
        supportSQLiteStatement.bindDouble(3, stateData.getLastKnownLatitude());
        supportSQLiteStatement.bindDouble(4, stateData.getLastKnownLongitude());
        supportSQLiteStatement.bindDouble(5, stateData.getLastKnownRadius());
        // reason and tracking_state are the only nullable text columns, so a null value is bound
        // as SQL NULL and not passed to bindString.
        if (stateData.getStateChangeReason() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, stateData.getStateChangeReason());
        }
        if (stateData.getTrackingState() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, stateData.getTrackingState());
        }
        supportSQLiteStatement.bindLong(8, stateData.getTimestamp());
        supportSQLiteStatement.bindLong(9, stateData.getId());
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a StateData created with id 0 is inserted
        // without an explicit id.
        return "INSERT OR REPLACE INTO `StateData` (`battery_level`,`geofence_horizontal_accuracy`,`geofence_latitude`,`geofence_longitude`,`geofence_radius`,`reason`,`tracking_state`,`time_unix_epoch`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
