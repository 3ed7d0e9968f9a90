/*
 * Room insertion adapter that writes GravityData rows: createQuery supplies the statement and bind
 * fills its six placeholders from one entity.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

public final class GravityInsertAdapter extends EntityInsertionAdapter {
    public GravityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        GravityData data = (GravityData) entity;
        // Binding positions follow the column list in createQuery, so reordering either side
        // stores values in the wrong columns.
        statement.bindLong(1, data.getTimestamp());
        statement.bindDouble(2, data.getXAccel());
        statement.bindDouble(3, data.getYAccel());
        statement.bindDouble(4, data.getZAccel());
        // A null tracking state is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (data.getTrackingState() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, data.getTrackingState());
        }
        // With OR REPLACE, a nonzero id that already exists overwrites that row instead of
        // failing.
        statement.bindLong(6, data.getId());
    }

    @Override
    public final String createQuery() {
        // an id of 0 becomes NULL so that SQLite assigns a new row id
        return ("INSERT OR REPLACE INTO `GravityData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))");
    }
}
