/*
 * Runs a Room query for accelerometer rows on the caller's thread and turns the cursor into a
 * result, with the integer variant choosing the shape. Variant 0 reads one nullable Long from the
 * first column. Any other variant maps every row to an AccelerometerData and returns them as a
 * list. The owning DAO supplies the database. Both branches close the cursor and release the
 * statement in finally, so the statement is handed back after one run even when reading throws.
 */
package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AccelerometerQuery implements Callable {
    public final int variant;
    public final AccelerometerDao owner;
    public final androidx.room.RoomSQLiteQuery statement;

    public AccelerometerQuery(AccelerometerDao accelerometerDao, androidx.room.RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.owner = accelerometerDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        Long l = null;
        androidx.room.RoomSQLiteQuery _statement = this.statement;
        AccelerometerDao owner = this.owner;
        switch (variant) {
            case 0:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(owner.database, _statement, false, null);
                    try {
                        // An empty result, or a NULL in column 0 as from MAX over an empty table,
                        // returns null; otherwise the first row's value is boxed.
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
            default:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(owner.database, _statement, false, null);
                    ArrayList _collection;
                    try {
                        // Columns are looked up by name, so the query's column order does not
                        // matter, but getColumnIndexOrThrow throws if any of the six columns is
                        // missing from the result.
                        int _item = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
                        int _item2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_x");
                        int _item3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_y");
                        int _item4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_z");
                        int _item5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
                        int _item6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        // getCount only presizes the list; rows are still read until moveToNext
                        // returns false, which gives an empty list when there are no rows.
                        _collection = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpTimestamp = _cursor.getLong(_item);
                            float _tmpXAxis = _cursor.getFloat(_item2);
                            float _tmpYAxis = _cursor.getFloat(_item3);
                            float _tmpZAxis = _cursor.getFloat(_item4);
                            // Only tracking_state keeps a null; the other columns are read as
                            // plain primitives.
                            String _tmpTrackingState = _cursor.isNull(_item5) ? null : _cursor.getString(_item5);
                            long _tmpId = _cursor.getLong(_item6);
                            _collection.add(new AccelerometerData(_tmpTimestamp, _tmpXAxis, _tmpYAxis, _tmpZAxis, _tmpTrackingState, _tmpId));
                        }
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                    return _collection;
                }
        }
    }
}
