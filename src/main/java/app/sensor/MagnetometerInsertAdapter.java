/*
 * Turns one MagnetometerData into an INSERT OR REPLACE row, so a row that conflicts on a unique
 * key is overwritten instead of making the insert fail.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

public final class MagnetometerInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public MagnetometerInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 to 11 follow this column order, and bind must use the same order. nullif
        // stores an id of 0 as NULL, so a record whose id is 0 never writes a literal 0 into the
        // id column.
        return "INSERT OR REPLACE INTO `MagnetometerData` (`accuracy`,`time_unix_epoch`,`bias_x`,`bias_y`,`bias_z`,`mag_x`,`mag_y`,`mag_z`,`computed_bias`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        MagnetometerData magnetometerData = (MagnetometerData) entity;
        statement.bindLong(1, magnetometerData.getAccuracy());
        // The time_unix_epoch column is filled from getTimestamp.
        statement.bindLong(2, magnetometerData.getTimestamp());
        statement.bindDouble(3, magnetometerData.getXBias());
        statement.bindDouble(4, magnetometerData.getYBias());
        statement.bindDouble(5, magnetometerData.getZBias());
        statement.bindDouble(6, magnetometerData.getXUncalibrated());
        statement.bindDouble(7, magnetometerData.getYUncalibrated());
        statement.bindDouble(8, magnetometerData.getZUncalibrated());
        statement.bindLong(9, magnetometerData.getComputedBias());
        // bindString does not accept null, so a missing tracking state is bound as SQL NULL.
        if (magnetometerData.getTrackingState() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, magnetometerData.getTrackingState());
        }
        statement.bindLong(11, magnetometerData.getId());
    }
}
