/*
 * Callable that runs one shared delete statement with two bound long values inside a Room
 * transaction and returns Unit. The three branches differ only in the DAO class and the statement
 * field they read. Each branch acquires the statement, binds startTime and then endTime, and marks
 * the transaction successful. In finally it ends the transaction and releases the statement.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes the rows of one DAO within a range inside a transaction; kind 0, 1 or anything else
 * chooses which DAO class dao is cast to.
 */
public final class DeleteStatementTask implements Callable {
	// selects which DAO implementation the task runs against
	public final int kind;
	/**
	 * Must be an instance of the DAO class that kind selects, or the cast in call() throws
	 * ClassCastException.
	 */
	public final BaseDao dao;
	public final long startTime;
	public final long endTime;

	@Override
	public final Object call() {
		switch (this.kind) {
			case 0:
				{
					GeofenceDao recordDao = (GeofenceDao) this.dao;
					SharedSQLiteStatement deleteStatement = recordDao.deleteByIdStatement;
					androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
					// Arguments are bound by 1-based position, so placeholder 1 gets startTime and
					// placeholder 2 gets endTime.
					statement.bindLong(1, startTime);
					statement.bindLong(2, endTime);
					RoomDatabase database = recordDao.database;
					database.beginTransaction();
					try {
						// If the delete throws, setTransactionSuccessful is skipped, so
						// endTransaction in finally rolls the change back.
						statement.executeUpdateDelete();
						recordDao.database.setTransactionSuccessful();
						return kotlin.Unit.INSTANCE;
					} finally {
						// Runs on success and on failure, so the transaction is always closed and
						// the acquired statement goes back to its SharedSQLiteStatement for reuse.
						database.endTransaction();
						deleteStatement.release(statement);
					}
				}
			case 1:
				{
					BluetoothDataDao sampleDao = (BluetoothDataDao) this.dao;
					SharedSQLiteStatement deleteStatement = sampleDao.deleteByTimeStatement;
					androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
					statement.bindLong(1, startTime);
					statement.bindLong(2, endTime);
					RoomDatabase database = sampleDao.database;
					database.beginTransaction();
					try {
						statement.executeUpdateDelete();
						sampleDao.database.setTransactionSuccessful();
						return kotlin.Unit.INSTANCE;
					} finally {
						database.endTransaction();
						deleteStatement.release(statement);
					}
				}
			default:
				{
					DeviceContextDao2 entryDao = (DeviceContextDao2) this.dao;
					SharedSQLiteStatement deleteStatement = entryDao.__deleteByIdStatement;
					androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
					statement.bindLong(1, startTime);
					statement.bindLong(2, endTime);
					RoomDatabase database = entryDao.database;
					database.beginTransaction();
					try {
						statement.executeUpdateDelete();
						entryDao.database.setTransactionSuccessful();
						return kotlin.Unit.INSTANCE;
					} finally {
						database.endTransaction();
						deleteStatement.release(statement);
					}
				}
		}
	}

	/**
	 * The parameter order differs from the field order, because kind comes last here.
	 */
	public DeleteStatementTask(BaseDao baseDao, long startTime, long endTime, int kind) {
		super();
		this.kind = kind;
		this.dao = baseDao;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
