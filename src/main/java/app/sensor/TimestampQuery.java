/*
 * Runs one Room query against one of seven DAO databases, picked by the query type fixed at
 * construction, and returns column 0 of the first row as a nullable Long. Types 0 to 5 name
 * specific DAOs, and any other value uses the LocationDao2 database. Each branch closes its cursor
 * and releases the query in a finally block, even when reading throws.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class TimestampQuery implements Callable {
  /**
   * Must agree with the DAO passed as source, or the cast in call throws ClassCastException.
   */
  public final int queryType;
  public final BaseDao source;
  public final androidx.room.RoomSQLiteQuery roomQuery;

  public TimestampQuery(BaseDao source, androidx.room.RoomSQLiteQuery roomQuery, int queryType) {
    this.queryType = queryType;
    this.source = source;
    this.roomQuery = roomQuery;
  }

  @Override
  public Object call() {
    // Shared fallback for all branches: an empty result or a SQL NULL in column 0 both return this
    // null.
    final Long empty = null;
    final androidx.room.RoomSQLiteQuery roomQuery = this.roomQuery;
    final BaseDao source = this.source;
    switch (queryType) {
      case 0:
        {
          // false returns the cursor without copying it into memory, and null passes no
          // cancellation signal.
          final Cursor _cursor = androidx.room.util.DBUtil.query(((GeofenceDao) source).database, roomQuery, false, null);
          try {
            // A first row holding 5 returns Long 5, and zero rows return null; later rows and
            // columns are ignored.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            // Runs on success and on exception, closing the cursor and handing the pooled query
            // back through release.
            _cursor.close();
            roomQuery.release();
          }
        }
      case 1:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((QuaternionDataDao) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 2:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((ClientEventDao) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 3:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((ActivityDao) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 4:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((DeviceContextDao2) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 5:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((InfractionDao2) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      // Every type from 6 upward is handled as a location query.
      default:
        {
          // Negative types reach this branch too, casting the source to LocationDao2.
          final Cursor _cursor = androidx.room.util.DBUtil.query(((LocationDao2) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : empty;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
    }
  }
}
