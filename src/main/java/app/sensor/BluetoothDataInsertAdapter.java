/*
 * Binds BluetoothData entities to an insert-or-replace statement for the BluetoothData table, one
 * entity per execution.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BluetoothDataInsertAdapter extends EntityInsertionAdapter {
    public BluetoothDataInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // nullif writes NULL for an id of 0 and the id itself otherwise. OR REPLACE replaces a row
        // that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `BluetoothData` (`time_unix_epoch`,`name`,`mac_address`,`user_tag`,`device_class`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, java.lang.Object bluetoothData) {
        BluetoothData bluetoothData2 = (BluetoothData) bluetoothData;
        // Parameters are 1-based, so each column's position in the list above plus one gives its
        // index. Nullable strings bind NULL when absent, while timestamp and user tag always bind
        // as numbers.
        statement.bindLong(0 + 1, bluetoothData2.getTimestamp());
        if (bluetoothData2.getName() == null) {
            statement.bindNull(1 + 1);
        } else {
            statement.bindString(1 + 1, bluetoothData2.getName());
        }
        if (bluetoothData2.getMacAddress() == null) {
            statement.bindNull(2 + 1);
        } else {
            statement.bindString(2 + 1, bluetoothData2.getMacAddress());
        }
        statement.bindLong(3 + 1, bluetoothData2.getUserTag());
        if (bluetoothData2.getDeviceClass() == null) {
            statement.bindNull(4 + 1);
        } else {
            statement.bindString(4 + 1, bluetoothData2.getDeviceClass());
        }
        statement.bindLong(5 + 1, bluetoothData2.getId());
    }
}
