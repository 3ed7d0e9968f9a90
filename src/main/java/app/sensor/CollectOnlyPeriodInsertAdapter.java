package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

/**
 * Inserts CollectOnlyPeriodData rows; id 0 gets a new row id, an existing id is replaced.
 */
public final class CollectOnlyPeriodInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public CollectOnlyPeriodInsertAdapter(SensorEngineDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Column order here matches the bind indices 1 to 5 below.
        return "INSERT OR REPLACE INTO `CollectOnlyPeriodData` (`start_time`,`encoded_start_time`,`end_time`,`encoded_end_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        CollectOnlyPeriodData data = (CollectOnlyPeriodData)entity;
        statement.bindLong(1, data.startTime);
        statement.bindLong(2, data.encodedStartTime);
        statement.bindLong(3, data.endTime);
        statement.bindLong(4, data.encodedEndTime);
        statement.bindLong(5, data.id);
    }
}
