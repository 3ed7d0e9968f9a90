/*
 * Persists and observes a session record in the session_token table through Room: session id,
 * refresh token, user ids and a map of extra fields. insertSessionToken writes one entity with
 * INSERT OR REPLACE, and clearSessionToken empties the table. observeSessionToken returns a Flow
 * that re-runs its query whenever session_token changes, so collectors see writes and clears made
 * through this DAO. The extraFields map crosses the database boundary as a JSON string through the
 * shared JsonMapper in both directions.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.JsonMapper;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import org.json.JSONException;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class SessionTokenDaoImpl implements SessionTokenDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<SessionTokenEntity> insertionAdapter;

    /**
     * One mapper per DAO. bind uses it to serialize extraFields and the Flow query uses it to
     * parse them back, so both sides depend on the same format.
     */
    private final JsonMapper jsonConverter = new JsonMapper();

    private final SharedSQLiteStatement deleteStatement;

    public SessionTokenDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SessionTokenEntity>(database) {
            @Override
            public String createQuery() {
                // Unlike the other id tables, id is bound directly without nullif, so an entity
                // with id 0 is written with key 0. On a key conflict, OR REPLACE overwrites the
                // existing row.
                return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SessionTokenEntity entity) {
                // The six bind indexes follow the column order in createQuery: id, sessionId,
                // refreshToken, userId, shortUserId, extraFields.
                statement.bindLong(1, entity.getId());
                if (entity.getSessionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSessionId());
                }
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRefreshToken());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUserId());
                }
                // shortUserId goes through bindLong with no null check, unlike the string columns.
                statement.bindLong(5, entity.getShortUserId());
                final String _tmp;
                // extraFields is first turned into a JSON string. If toJson yields null, the
                // column gets SQL NULL.
                _tmp = jsonConverter.toJson(entity.getExtraFields());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM session_token";
                return _query;
            }
        };
    }

    @Override
    public Object insertSessionToken(final SessionTokenEntity entity,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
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
    public Object clearSessionToken(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared DELETE statement is taken before the transaction and released in
                // finally after it ends, so it is reusable again even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                database.beginTransaction();
                try {
                    // Deletes every stored session row. Once this commits, observeSessionToken
                    // re-runs and emits again.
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

    @Override
    public kotlinx.coroutines.flow.Flow<SessionTokenEntity> observeSessionToken() {
        // Without ORDER BY, LIMIT 1 returns whichever row SQLite reads first when more than one
        // exists.
        final String _sql = "SELECT * FROM session_token LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells Room which tables to watch. Each committed change to session_token
        // re-runs call and emits its result, including null after the table is emptied.
        return CoroutinesRoom.createFlow(database, false, new String[] {"session_token"}, new Callable<SessionTokenEntity>() {
            @Override
            public SessionTokenEntity call() throws JSONException {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
                    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfShortUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortUserId");
                    final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
                    final SessionTokenEntity _result;
                    // An empty table yields null, so collectors see null when no session is
                    // stored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpSessionId;
                        if (_cursor.isNull(_cursorIndexOfSessionId)) {
                            _tmpSessionId = null;
                        } else {
                            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                        }
                        final String _tmpRefreshToken;
                        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                            _tmpRefreshToken = null;
                        } else {
                            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final long _tmpShortUserId;
                        _tmpShortUserId = _cursor.getLong(_cursorIndexOfShortUserId);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfExtraFields)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfExtraFields);
                        }
                        final Map<String, Object> _tmpExtraFields;
                        // The raw JSON text, or null when the column is NULL, goes to the same
                        // mapper that wrote it, which rebuilds the map.
                        _tmpExtraFields = jsonConverter.fromJson(_tmp);
                        _result = new SessionTokenEntity(_tmpId,_tmpSessionId,_tmpRefreshToken,_tmpUserId,_tmpShortUserId,_tmpExtraFields);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The query object stays alive
                    // because the Flow reuses it every time the query re-runs.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The shared query is released only when this callable is finalized, because each
                // emission re-executes the same statement.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
