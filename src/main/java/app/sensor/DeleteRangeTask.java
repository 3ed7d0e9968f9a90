/*
 * Callable that executes LocationDao2's shared deleteByIdStatement with fromId and toId bound to
 * parameters 1 and 2, inside a database transaction, and returns Unit for a Kotlin caller.
 */
package app.sensor;

import java.util.concurrent.Callable;

public final class DeleteRangeTask implements Callable {
    public final LocationDao2 dao;
    public final long fromId;
    public final long toId;

    public DeleteRangeTask(LocationDao2 locationDao, long fromId, long toId) {
        this.dao = locationDao;
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        LocationDao2 locationDao = this.dao;
        androidx.sqlite.db.SupportSQLiteStatement statement = locationDao.deleteByIdStatement.acquire();
        statement.bindLong(1, this.fromId);
        statement.bindLong(2, this.toId);
        locationDao.database.beginTransaction();
        try {
            // The affected-row count is discarded; if this throws, the success mark is skipped and
            // the transaction rolls back.
            statement.executeUpdateDelete();
            locationDao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            locationDao.database.endTransaction();
            // Released after the transaction ends, on failure too, so the shared statement can be
            // handed out again.
            locationDao.deleteByIdStatement.release(statement);
        }
    }
}
