/*
 * Binds one QuaternionData to the insert statement from createQuery, and Room's
 * EntityInsertionAdapter reuses that statement for each entity in a batch.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class QuaternionDataInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public QuaternionDataInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        QuaternionData quaternionData = (QuaternionData) obj;
        statement.bindLong(1, quaternionData.getTimestamp());
        statement.bindDouble(2, quaternionData.getW());
        statement.bindDouble(3, quaternionData.getX());
        statement.bindDouble(4, quaternionData.getY());
        statement.bindDouble(5, quaternionData.getZ());
        // tracking_state is the only nullable value bound here; a null value writes SQL NULL.
        if (quaternionData.getTrackingState() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, quaternionData.getTrackingState());
        }
        // Index 7 feeds nullif(?, 0), so id 0 is stored as NULL, while id 42, for example, is
        // stored as 42.
        statement.bindLong(7, quaternionData.getId());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // INSERT OR REPLACE replaces any existing row that conflicts on a uniqueness constraint.
        return "INSERT OR REPLACE INTO `QuaternionData` (`time_unix_epoch`,`q_w`,`q_x`,`q_y`,`q_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
    }
}
