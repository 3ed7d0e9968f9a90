/*
 * Runs a Room query and returns the first column of its first row as a Long. It returns null when
 * there is no row or when that column is SQL NULL. The variant chooses the DAO whose database runs
 * the query: 0 uses the device context DAO, and any other value uses the state data DAO. Both
 * branches close the cursor and release the query in a finally block, so the query object must not
 * be reused after call.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class LatestTimestampCallable implements Callable {
	public final int variant;
	public final BaseDao source;
	public final androidx.room.RoomSQLiteQuery query;

	public LatestTimestampCallable(BaseDao dao, androidx.room.RoomSQLiteQuery query, int n) {
		this.variant = n;
		this.source = dao;
		this.query = query;
	}

	@Override
	public final Object call() {
		final int variant = this.variant;
		Long result = null;
		final androidx.room.RoomSQLiteQuery query = this.query;
		final BaseDao dao = this.source;
		switch(variant) {
			case 0:
				final Cursor deviceCursor = androidx.room.util.DBUtil.query(((DeviceContextDao2) dao).database, query, false, null);
				try {
					boolean hasValue;
					// For example, an empty result makes moveToFirst false and null is returned,
					// while a row holding 42 returns 42L.
					if (deviceCursor.moveToFirst() && !deviceCursor.isNull(0)) {
						hasValue = true;
					} else {
						hasValue = false;
					}
					if (hasValue) {
						result = deviceCursor.getLong(0);
					}
					return result;
				} finally {
					deviceCursor.close();
					query.release();
				}
			default:
				// The cast throws ClassCastException unless a non-zero variant is paired with a
				// StateDataDao.
				Cursor stateData = androidx.room.util.DBUtil.query(((StateDataDao) dao).database, query, false, null);
				Cursor stateCursor = stateData;
				try {
					boolean hasData = false;
					if (stateData.moveToFirst() && !stateCursor.isNull(0)) {
						hasData = true;
					}
					if (hasData) {
						result = stateCursor.getLong(0);
					}
					return result;
				} finally {
					stateCursor.close();
					query.release();
				}
		}
	}
}
