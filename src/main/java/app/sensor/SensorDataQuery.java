/*
 * Runs one Room query on a DAO's database and maps the cursor to a result; the query type chosen
 * at construction selects both the DAO cast and the mapping. Type 0 returns a list of
 * UserAccelerationData and type 2 a list of MagnetometerData, one item per row, while every other
 * type reads column 0 of the first row as a nullable Long. Each branch closes the cursor and
 * releases the query in a finally block, so no cursor stays open whether mapping succeeds or
 * throws.
 */
package app.sensor;

import android.database.Cursor;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SensorDataQuery implements Callable {
  /**
   * Selects the branch in call: 0 to 4 name specific DAOs, and any other value, negatives
   * included, falls to the InfractionDao2 branch.
   */
  public final int queryType;
  /**
   * Cast in call to the DAO type that matches queryType; passing a DAO of another type throws
   * ClassCastException before the query runs.
   */
  public final BaseDao source;
  /**
   * Released once per call, in the finally block of whichever branch runs, even when reading rows
   * throws.
   */
  public final androidx.room.RoomSQLiteQuery roomQuery;

  public SensorDataQuery(BaseDao source, androidx.room.RoomSQLiteQuery roomQuery, int queryType) {
    this.queryType = queryType;
    this.source = source;
    this.roomQuery = roomQuery;
  }

  @Override
  public Object call() {
    final androidx.room.RoomSQLiteQuery roomQuery = this.roomQuery;
    final BaseDao source = this.source;
    switch (queryType) {
      case 0:
        {
          // The false argument returns the cursor without copying it into memory, and null passes
          // no cancellation signal.
          final Cursor _cursor = androidx.room.util.DBUtil.query(((UserAccelerationDao) source).database, roomQuery, false, null);
          final ArrayList<UserAccelerationData> _result;
          try {
            // Column indices are resolved by name once, before the loop; a missing column throws
            // IllegalArgumentException and no row is read.
            final int _cursorIndexOfTimeUnixEpoch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
            final int _cursorIndexOfAccelX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_x");
            final int _cursorIndexOfAccelY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_y");
            final int _cursorIndexOfAccelZ = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accel_z");
            final int _cursorIndexOfTrackingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count, so zero rows give an empty list, never null.
            _result = new ArrayList<UserAccelerationData>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once in order
            // and stops after the last.
            while (_cursor.moveToNext()) {
              final UserAccelerationData _item;
              final long _tmpTimeUnixEpoch;
              _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch);
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfAccelX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfAccelY);
              final float _tmpZ;
              _tmpZ = _cursor.getFloat(_cursorIndexOfAccelZ);
              final String _tmpTrackingState;
              // tracking_state is the only column checked for SQL NULL, which becomes a Java null;
              // the other columns are read directly.
              if (_cursor.isNull(_cursorIndexOfTrackingState)) {
                _tmpTrackingState = null;
              } else {
                _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
              }
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item = new UserAccelerationData(_tmpTimeUnixEpoch,_tmpX,_tmpY,_tmpZ,_tmpTrackingState,_tmpId);
              _result.add(_item);
            }
          } finally {
            // Runs on both success and exception, closing the cursor and returning the pooled
            // query through release.
            _cursor.close();
            roomQuery.release();
          }
          return _result;
        }
      case 1:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((GeofenceDao) source).database, roomQuery, false, null);
          try {
            // This scalar rule is shared by types 1, 3, 4 and the default: no rows or a SQL NULL
            // in column 0 give null, otherwise the value is boxed, so a stored 42 returns Long 42.
            // Further rows and columns are ignored.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : null;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 2:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((MagnetometerDao) source).database, roomQuery, false, null);
          final ArrayList<MagnetometerData> _result;
          try {
            // Eleven columns are looked up by name up front, with the same throw on a missing one
            // as type 0.
            final int _cursorIndexOfAccuracy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTimeUnixEpoch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
            final int _cursorIndexOfBiasX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bias_x");
            final int _cursorIndexOfBiasY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bias_y");
            final int _cursorIndexOfBiasZ = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bias_z");
            final int _cursorIndexOfMagX = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mag_x");
            final int _cursorIndexOfMagY = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mag_y");
            final int _cursorIndexOfMagZ = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mag_z");
            final int _cursorIndexOfComputedBias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "computed_bias");
            final int _cursorIndexOfTrackingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _result = new ArrayList<MagnetometerData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // Each row reads accuracy and computed_bias as int, time as long, and the bias and
              // magnetic axes as float.
              final int _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
              final long _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch);
              final float _tmpBiasX = _cursor.getFloat(_cursorIndexOfBiasX);
              final float _tmpBiasY = _cursor.getFloat(_cursorIndexOfBiasY);
              final float _tmpBiasZ = _cursor.getFloat(_cursorIndexOfBiasZ);
              final float _tmpMagX = _cursor.getFloat(_cursorIndexOfMagX);
              final float _tmpMagY = _cursor.getFloat(_cursorIndexOfMagY);
              final float _tmpMagZ = _cursor.getFloat(_cursorIndexOfMagZ);
              final int _tmpComputedBias = _cursor.getInt(_cursorIndexOfComputedBias);
              // As in type 0, only tracking_state is null-checked.
              final String _tmpTrackingState = _cursor.isNull(_cursorIndexOfTrackingState) ? null : _cursor.getString(_cursorIndexOfTrackingState);
              final long _tmpId = _cursor.getLong(_cursorIndexOfId);
              // Constructor order matches the lookups above: accuracy, time, bias x y z, mag x y
              // z, computed bias, tracking state, id.
              _result.add(new MagnetometerData(_tmpAccuracy, _tmpTimeUnixEpoch, _tmpBiasX, _tmpBiasY, _tmpBiasZ, _tmpMagX, _tmpMagY, _tmpMagZ, _tmpComputedBias, _tmpTrackingState, _tmpId));
            }
          } finally {
            _cursor.close();
            roomQuery.release();
          }
          return _result;
        }
      case 3:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((GravityDao) source).database, roomQuery, false, null);
          try {
            // Same single-value read as type 1, run against the GravityDao database.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : null;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      case 4:
        {
          final Cursor _cursor = androidx.room.util.DBUtil.query(((DeviceContextDao2) source).database, roomQuery, false, null);
          try {
            // Same single-value read, against the DeviceContextDao2 database.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : null;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
      // Every type from 5 upward is handled as an infraction query.
      default:
        {
          // Negative types also land here, so a bad value casts the source to InfractionDao2.
          final Cursor _cursor = androidx.room.util.DBUtil.query(((InfractionDao2) source).database, roomQuery, false, null);
          try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : null;
          } finally {
            _cursor.close();
            roomQuery.release();
          }
        }
    }
  }
}
