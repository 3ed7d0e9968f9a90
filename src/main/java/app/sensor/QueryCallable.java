/*
 * Room query callable with two modes picked by kind. Kind 0 maps every row of the bound query into
 * BluetoothData objects, and any other kind reads one nullable Long from the first column of the
 * first row.
 */
package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final int $kind;
    public final BaseDao source;
    public final androidx.room.RoomSQLiteQuery query;

    /**
     * The source must be the DAO type matching kind: a BluetoothDataDao for 0 and an ActivityDao
     * otherwise.
     */
    public QueryCallable(BaseDao source, androidx.room.RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.$kind = kind;
        this.source = source;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        int k = this.$kind;
        Long value1 = null;
        androidx.room.RoomSQLiteQuery _query = this.query;
        BaseDao stateDataDao = this.source;

        switch (k) {
            case 0: {
                BluetoothDataDao bluetoothDataDao = (BluetoothDataDao) stateDataDao;
                Cursor cursorQuery = androidx.room.util.DBUtil.query(bluetoothDataDao.database, _query, false, null);
                try {
                    // Columns are found by name, so a query that does not return all six columns
                    // throws IllegalArgumentException before any row is read.
                    int idxTimeUnixEpoch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_unix_epoch");
                    int idxName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int idxMacAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "mac_address");
                    int idxUserTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_tag");
                    int idxDeviceClass = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "device_class");
                    int idxId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    // Sized from the row count, so the list does not grow while it is filled.
                    ArrayList arrayList = new ArrayList<>(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        long timestamp = cursorQuery.getLong(idxTimeUnixEpoch);
                        // name, mac_address and device_class may be NULL and map to Java null.
                        // user_tag, id and time_unix_epoch are read as numbers directly.
                        String name = cursorQuery.isNull(idxName) ? null : cursorQuery.getString(idxName);
                        String macAddress = cursorQuery.isNull(idxMacAddress) ? null : cursorQuery.getString(idxMacAddress);
                        int userTag = cursorQuery.getInt(idxUserTag);
                        String deviceClass = cursorQuery.isNull(idxDeviceClass) ? null : cursorQuery.getString(idxDeviceClass);
                        long id = cursorQuery.getLong(idxId);
                        BluetoothData bluetoothData = new BluetoothData(timestamp, name, macAddress, userTag, deviceClass, id);
                        arrayList.add(bluetoothData);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even when mapping throws. After
                    // call returns, the query has been released and this instance should not be
                    // called again.
                    cursorQuery.close();
                    _query.release();
                }
            }
            default: {
                ActivityDao activityDao = (ActivityDao) stateDataDao;
                Cursor cursorQuery = androidx.room.util.DBUtil.query(activityDao.database, _query, false, null);
                try {
                    // Returns null for an empty result or a NULL first column, which is what MIN
                    // or MAX return on an empty table. For example, a row with 42 gives Long 42.
                    return cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Long.valueOf(cursorQuery.getLong(0)) : value1;
                } finally {
                    cursorQuery.close();
                    _query.release();
                }
            }
        }
    }
}
