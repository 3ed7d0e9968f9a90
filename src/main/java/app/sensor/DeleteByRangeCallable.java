/*
 * Deletes rows for a pair of bound timestamps inside a Room transaction, using a shared prepared
 * statement from one of two DAOs. The variant chooses the DAO: 0 selects the magnetometer DAO and
 * any other value selects the activity DAO. The statement is acquired, both parameters are bound,
 * and the statement runs. The transaction is marked successful before Unit is returned. A finally
 * block ends the transaction and then hands the statement back through release.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs a delete statement bound to two timestamps on one of two DAOs, chosen by the variant.
 *
 * @param fromTimestamp The first bound value.
 * @param toTimestamp The second bound value.
 */
public final class DeleteByRangeCallable implements Callable {
	public final int variant;
	public final BaseDao source;
	public final long fromTimestamp;
	public final long toTimestamp;

	public DeleteByRangeCallable(BaseDao dao, long fromTimestamp, long toTimestamp, int n) {
		this.variant = n;
		this.source = dao;
		this.fromTimestamp = fromTimestamp;
		this.toTimestamp = toTimestamp;
	}

	@Override
	public final Object call() {
		final int variant = this.variant;
		final long endTimestamp = this.toTimestamp;
		final long startTimestamp = this.fromTimestamp;
		final BaseDao dao = this.source;
		switch(variant) {
			case 0:
				// The cast assumes callers pair variant 0 with a MagnetometerDao; any other DAO
				// type throws ClassCastException here.
				final MagnetometerDao magnetometerDao = (MagnetometerDao) dao;
				SharedSQLiteStatement statement = magnetometerDao.deleteByIdStatement;
				final SharedSQLiteStatement statement2 = magnetometerDao.deleteByIdStatement;
				final androidx.sqlite.db.SupportSQLiteStatement stmt = statement.acquire();
				stmt.bindLong(1, startTimestamp);
				stmt.bindLong(2, endTimestamp);
				final RoomDatabase roomDatabase = magnetometerDao.database;
				roomDatabase.beginTransaction();
				// If the delete throws, setTransactionSuccessful is never reached, so ending the
				// transaction rolls the delete back.
				try {
					stmt.executeUpdateDelete();
					((MagnetometerDao) dao).database.setTransactionSuccessful();
					return kotlin.Unit.INSTANCE;
				} finally {
					roomDatabase.endTransaction();
					statement2.release(stmt);
				}
			default:
				// Every variant other than 0, including negatives, lands here, and the DAO must
				// then be an ActivityDao or the cast throws.
				final ActivityDao activityDao = (ActivityDao) dao;
				statement = activityDao.deleteTimeRangeStatement;
				final SharedSQLiteStatement statementCopy = activityDao.deleteTimeRangeStatement;
				final androidx.sqlite.db.SupportSQLiteStatement activityStmt = statement.acquire();
				activityStmt.bindLong(1, startTimestamp);
				activityStmt.bindLong(2, endTimestamp);
				final RoomDatabase activityDatabase = activityDao.database;
				activityDatabase.beginTransaction();
				try {
					activityStmt.executeUpdateDelete();
					((ActivityDao) dao).database.setTransactionSuccessful();
					return kotlin.Unit.INSTANCE;
				} finally {
					final SharedSQLiteStatement stmtRelease = statementCopy;
					activityDatabase.endTransaction();
					stmtRelease.release(activityStmt);
				}
		}
	}
}
