/*
 * Stores and reads UserAnswerModel rows in the answers table through Room. Inserts and the single
 * and bulk deletes each run in their own transaction on the calling thread. Reads are wrapped in
 * RxJava types: getAll emits a fresh list whenever Room reports a change to the answers table, and
 * getById emits one row or fails. The answers column holds the text produced by
 * Convertor.fromAnswerSet, and every read turns it back with Convertor.toAnswerSet.
 */
package com.talvario.drivewell.dao;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.drivewell.api.model.UserAnswerModel;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserAnswersDao_Impl implements UserAnswersDao {
  private final RoomDatabase __db;

  /**
   * Shared insert statement that every insert call reuses; its bind order follows the column list
   * in createQuery.
   */
  private final EntityInsertionAdapter<UserAnswerModel> __insertionAdapterOfUserAnswerModel;

  /**
   * Shared single-row delete statement; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

  public UserAnswersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAnswerModel = new EntityInsertionAdapter<UserAnswerModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert act as an upsert: a row whose questionCd conflicts with an
        // existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `answers` (`questionCd`,`answers`,`question`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswerModel value) {
        // Placeholders are bound in column order (1 questionCd, 2 answers, 3 question), and each
        // null field becomes SQL NULL.
        if (value.questionCd == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.questionCd);
        }
        // The answer set is converted to text before binding; a null conversion result is stored
        // as NULL.
        final String _tmp = Convertor.fromAnswerSet(value.answers);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.question == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.question);
        }
      }
    };
    this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answers WHERE questionCd = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(UserAnswerModel answer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, the finally block ends the transaction
      // without setSuccessful, so it is rolled back.
      final long _result = __insertionAdapterOfUserAnswerModel.insertAndReturnId(answer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteItemById(long id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts, and release sits in finally so the shared
    // statement returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when no row has that questionCd.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemById.release(_stmt);
    }
  }

  @Override
  public int deleteItemByIds(List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    // One placeholder per id, comma separated; for example 3 ids give "in (?,?,?)".
    _stringBuilder.append("DELETE FROM answers WHERE questionCd in (");
    final int _inputSize = ids.size();
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call rather than shared, because the number of placeholders depends on
    // ids.size().
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are 1-based and follow list order; a null id is bound as NULL, which no questionCd
    // compares equal to under SQL rules.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserAnswerModel>> getAll() {
    final String _sql = "SELECT * FROM answers";
    // The query takes no arguments, so the pooled statement is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on subscription and again after every invalidation of the answers table,
    // so one statement is reused across many runs.
    return RxRoom.createFlowable(__db, new String[]{"answers"}, new Callable<List<UserAnswerModel>>() {
      @Override
      public List<UserAnswerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionCd = CursorUtil.getColumnIndexOrThrow(_cursor, "questionCd");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          // The list is presized to the row count; an empty table yields an empty list, never
          // null.
          final List<UserAnswerModel> _result = new ArrayList<UserAnswerModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserAnswerModel _item;
            _item = new UserAnswerModel();
            // Each nullable column is checked separately, so NULL maps to a null field instead of
            // 0 or an empty string.
            if (_cursor.isNull(_cursorIndexOfQuestionCd)) {
              _item.questionCd = null;
            } else {
              _item.questionCd = _cursor.getLong(_cursorIndexOfQuestionCd);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            // toAnswerSet receives null whenever the column is NULL.
            _item.answers = Convertor.toAnswerSet(_tmp);
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _item.question = null;
            } else {
              _item.question = _cursor.getString(_cursorIndexOfQuestion);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays alive for later re-runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement goes back to the pool only when the callable itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Single<UserAnswerModel> getById(long id) {
    final String _sql = "SELECT * FROM answers WHERE questionCd = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, outside the callable, so every subscription queries the same id.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<UserAnswerModel>() {
      @Override
      public UserAnswerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionCd = CursorUtil.getColumnIndexOrThrow(_cursor, "questionCd");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final UserAnswerModel _result;
          // Only the first matching row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = new UserAnswerModel();
            if (_cursor.isNull(_cursorIndexOfQuestionCd)) {
              _result.questionCd = null;
            } else {
              _result.questionCd = _cursor.getLong(_cursorIndexOfQuestionCd);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _result.answers = Convertor.toAnswerSet(_tmp);
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _result.question = null;
            } else {
              _result.question = _cursor.getString(_cursorIndexOfQuestion);
            }
          } else {
            _result = null;
          }
          // A missing row raises EmptyResultSetException, so the Single reports an error rather
          // than emitting null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that this DAO declares no extra type converters to Room.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
