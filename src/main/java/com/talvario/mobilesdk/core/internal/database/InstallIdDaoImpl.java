/*
 * Stores install identifiers in the install_id table through Room. insert, delete and deleteAll
 * each run one write in its own transaction through CoroutinesRoom.execute. getInstallId reads the
 * row with the highest id, or null. replace wraps the interface's default replace in
 * withTransaction, so the DAO calls it makes share one transaction. The insertion adapter and the
 * shared DELETE statement are built once in the constructor and reused by each call.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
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

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class InstallIdDaoImpl implements InstallIdDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<InstallIdEntity> insertionAdapter;

    /**
     * A single reusable compiled DELETE statement; each use must acquire it and hand it back with
     * release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public InstallIdDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<InstallIdEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, and any other id is inserted as given. OR
                // REPLACE turns a key conflict into an overwrite of the existing row.
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final InstallIdEntity entity) {
                statement.bindLong(1, entity.getId());
                // Null install ids are bound as SQL NULL.
                if (entity.getInstallId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getInstallId());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM install_id";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final InstallIdEntity entity,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert and the commit happen together. If insert throws,
                // setTransactionSuccessful is never reached and endTransaction rolls the work
                // back.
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
    public Object getInstallId(final Continuation<? super InstallIdEntity> continuation) {
        // Sorting by id descending with LIMIT 1 picks the row with the largest id when several
        // exist.
        final String _sql = "SELECT * FROM install_id ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<InstallIdEntity>() {
            @Override
            public InstallIdEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfInstallId = CursorUtil.getColumnIndexOrThrow(_cursor, "installId");
                    final InstallIdEntity _result;
                    // An empty table leaves moveToFirst false, so the method returns null.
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query run even when a column lookup
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Runs the interface's default implementation; invoked inside the transaction below.
    private Object replaceInTransaction(final InstallIdEntity entity, final Continuation continuation) {
        return InstallIdDao.DefaultImpls.replace(this, entity, continuation);
    }

    @Override
    public Object delete(final InstallIdEntity entity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Only rows whose id equals the entity's id are deleted, and the entity's
                    // installId plays no part. If no row matches, nothing is removed.
                    database.getOpenHelper().getWritableDatabase().delete("install_id", "`id` = ?", new Object[] {entity.getId()});
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object replace(final InstallIdEntity entity, final Continuation<? super Unit> continuation) {
        // withTransaction suspends until the whole default replace finishes, so its steps commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(database, (transactionContinuation) ->
                        replaceInTransaction(entity, transactionContinuation),
                continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // The whole-table delete runs as a write through execute so it commits as one unit.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction and released in finally after
                // the transaction ends, so it becomes reusable again even if the delete throws.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                database.beginTransaction();
                try {
                    // Removes every row in the table; the returned count of affected rows is not
                    // used.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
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
