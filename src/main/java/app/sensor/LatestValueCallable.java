/*
 * Returns one nullable Long from the first column of the first row of a Room query. The query runs
 * against the database of the DAO that the variant selects. The four branches differ only in the
 * DAO cast. Each one queries without copying the cursor and without a cancellation signal, and
 * reads the value only when a row exists and its column is not NULL. Each then closes the cursor
 * and releases the query in finally.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads one nullable long from the first column of the first row; the variant picks the DAO: 0
 * significant motion, 1 heartbeat, 2 magnetometer, any other value Bluetooth data.
 */
public final class LatestValueCallable implements Callable {
	public final int variant;
	public final BaseDao source;
	public final androidx.room.RoomSQLiteQuery query;

	public LatestValueCallable(BaseDao dao, androidx.room.RoomSQLiteQuery query, int n) {
		this.variant = n;
		this.source = dao;
		this.query = query;
	}

	@Override
	public final Object call() {
		final int variant = this.variant;
		Long result = null;
		final androidx.room.RoomSQLiteQuery query = this.query;
		final BaseDao localDao = this.source;
		switch(variant) {
			case 0:
				// The cast throws ClassCastException if the variant and the DAO type do not match.
				final Cursor motionCursor = androidx.room.util.DBUtil.query(((SignificantMotionDao) localDao).database, query, false, null);
				Cursor current = motionCursor;
				try {
					boolean hasMotionValue;
					// The first-row check guards getLong. For example, no rows gives null, a NULL
					// column gives null, and a stored 7 gives 7L.
					if (motionCursor.moveToFirst() && !current.isNull(0)) {
						hasMotionValue = true;
					} else {
						hasMotionValue = false;
					}

					if (hasMotionValue) {
						result = motionCursor.getLong(0);
					}

					return result;
				} finally {
					motionCursor.close();
					// Releasing hands the RoomSQLiteQuery back to Room, so a caller must not run
					// the same query object again after call.
					query.release();
				}
			case 1:
				final Cursor heartbeatCursor = androidx.room.util.DBUtil.query(((HeartbeatDao2) localDao).database, query, false, null);
				current = heartbeatCursor;
				try {
					boolean hasHeartbeatValue;
					if (heartbeatCursor.moveToFirst() && !current.isNull(0)) {
						hasHeartbeatValue = true;
					} else {
						hasHeartbeatValue = false;
					}

					if (hasHeartbeatValue) {
						result = heartbeatCursor.getLong(0);
					}

					return result;
				} finally {
					heartbeatCursor.close();
					query.release();
				}
			case 2:
				final Cursor magnetometerCursor = androidx.room.util.DBUtil.query(((MagnetometerDao) localDao).database, query, false, null);
				current = magnetometerCursor;
				try {
					boolean hasMagnetometerValue;
					if (magnetometerCursor.moveToFirst() && !current.isNull(0)) {
						hasMagnetometerValue = true;
					} else {
						hasMagnetometerValue = false;
					}

					if (hasMagnetometerValue) {
						result = magnetometerCursor.getLong(0);
					}

					return result;
				} finally {
					magnetometerCursor.close();
					query.release();
				}
			// Any variant outside 0 to 2, including negatives, reaches this branch, which then
			// requires a BluetoothDataDao.
			default:
				final Cursor cursor = androidx.room.util.DBUtil.query(((BluetoothDataDao) localDao).database, query, false, null);
				current = cursor;
				try {
					boolean hasEventValue;
					if (cursor.moveToFirst() && !current.isNull(0)) {
						hasEventValue = true;
					} else {
						hasEventValue = false;
					}

					if (hasEventValue) {
						result = cursor.getLong(0);
					}

					return result;
				} finally {
					cursor.close();
					query.release();
				}
		}
	}
}
