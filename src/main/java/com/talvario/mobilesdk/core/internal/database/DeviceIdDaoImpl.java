/*
 * Reads and writes the device_id table through Room on coroutines. The constructor builds one
 * insertion adapter, and insertDeviceId reuses it inside a write transaction. getDeviceId runs a
 * read query that yields the row with the highest id, or null when the table is empty. Both
 * methods return what CoroutinesRoom.execute produces for the given continuation, so Kotlin
 * callers use them as suspending calls.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.talvario.mobilesdk.core.internal.DeviceIdDao;
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DeviceIdDaoImpl implements DeviceIdDao {
    private final RoomDatabase database;

    /**
     * Holds the compiled INSERT OR REPLACE statement, and bind fills its two placeholders for each
     * entity, so the column order in createQuery and the bind indexes must stay in step.
     */
    private final EntityInsertionAdapter<DeviceIdEntity> insertionAdapter;

    public DeviceIdDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceIdEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity with id 0 is written with a NULL
                // key while id 5 is written as 5. With OR REPLACE, a key conflict overwrites the
                // existing row instead of failing.
                return "INSERT OR REPLACE INTO `device_id` (`id`,`deviceId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DeviceIdEntity entity) {
                statement.bindLong(1, entity.getId());
                // A null deviceId is stored as SQL NULL rather than passed to bindString.
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDeviceId());
                }
            }
        };
    }

    @Override
    public Object insertDeviceId(final DeviceIdEntity entity,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The transaction commits only if insert returns normally. If insert throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls the
                // transaction back.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getDeviceId(final Continuation<? super DeviceIdEntity> continuation) {
        final String _sql = "SELECT * FROM device_id ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to execute so that cancelling the calling coroutine can cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DeviceIdEntity>() {
            @Override
            public DeviceIdEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final DeviceIdEntity _result;
                    // moveToFirst is false on an empty table, which makes the result null instead
                    // of an entity.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        _result = new DeviceIdEntity(_tmpId,_tmpDeviceId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor and query object are freed after every run, even when a column
                    // lookup throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
