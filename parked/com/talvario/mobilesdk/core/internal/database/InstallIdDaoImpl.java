package com.talvario.mobilesdk.core.internal.database;

import app.sensor.mi_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.compose.ui.platform.i_2;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import l2.f_2;

import zk.o;

public final class InstallIdDaoImpl implements InstallIdDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<InstallIdEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public InstallIdDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<InstallIdEntity>(database) {
            @Override
            public String createQuery() {
                // As with device ids, an id of 0 becomes NULL so a new row is appended; any other
                // id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(final f_2 statement, final InstallIdEntity entity) {
                statement.bindLong(1, entity.getIdCopy());
                if (entity.getInstallIdCopy() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getInstallIdCopy());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every install id row, not just the latest one.
                final String _query = "DELETE FROM install_id";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final InstallIdEntity entity,
            final Continuation<? super o> continuation) {
        return CoroutinesRoom.c(database, new Callable<o>() {
            @Override
            public o call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return o.a;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getInstallId(final Continuation<? super InstallIdEntity> continuation) {
        // Picks the highest id, so after several inserts the newest install id is returned and
        // older rows are ignored.
        final String _sql = "SELECT * FROM install_id ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(0, _sql);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.b(database, _cancellationSignal, new Callable<InstallIdEntity>() {
            @Override
            public InstallIdEntity call() {
                final Cursor _cursor = mi_2.q(database, _statement);
                try {
                    final int _cursorIndexOfId = i_2.m(_cursor, "id");
                    final int _cursorIndexOfInstallId = i_2.m(_cursor, "installId");
                    final InstallIdEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpInstallId;
                        if (_cursor.isNull(_cursorIndexOfInstallId)) {
                            _tmpInstallId = null;
                        } else {
                            _tmpInstallId = _cursor.getString(_cursorIndexOfInstallId);
                        }
                        _result = new InstallIdEntity(_tmpId,_tmpInstallId);
                    } else {
                        // No rows gives null, not an empty entity.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Runs the interface's default implementation; invoked inside the transaction below.
    private Object deleteInTransaction(final InstallIdEntity entity, final Continuation continuation) {
        return InstallIdDao.DefaultImpls.delete(this, entity, continuation);
    }

    @Override
    public Object delete(final InstallIdEntity entity, final Continuation<? super o> continuation) {
        // withTransaction suspends until the whole default delete finishes, so its steps commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(database, (transactionContinuation) ->
                        deleteInTransaction(entity, transactionContinuation),
                continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super o> continuation) {
        return CoroutinesRoom.c(database, new Callable<o>() {
            @Override
            public o call() {
                // The shared statement is acquired before the transaction and always released in
                // finally, so it can be reused by the next call.
                final f_2 _stmt = deleteStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return o.a;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
