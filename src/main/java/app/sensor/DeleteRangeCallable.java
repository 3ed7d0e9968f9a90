/*
 * Runs one bounded delete inside its own database transaction, choosing the DAO and its shared
 * statement from an integer variant fixed at construction. The call acquires the statement, binds
 * the two longs as parameters 1 and 2, executes it and marks the transaction successful; once the
 * transaction has begun, a finally block ends it and releases the statement. Normal completion
 * returns Unit.INSTANCE, which suits Kotlin callers expecting a Unit result.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// Deletes a range of rows through the shared delete statement of the DAO picked by variant.
public final class DeleteRangeCallable implements Callable {
    /**
     * 0 uses GyroscopeDao.deleteByIdStatement, 1 MagnetometerDao.deleteByTimeStatement, 2
     * QuaternionDataDao.deleteByIdStatement, and any other value
     * InfractionDao2.deleteByTimeStatement; owner must match, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    public final BaseDao owner;
    /**
     * Bound to the first placeholder and endId to the second, whatever column the chosen statement
     * compares them with.
     */
    public final long startId;
    public final long endId;

    public DeleteRangeCallable(BaseDao owner, long startId, long endId, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        long endId = this.endId;
        long startId = this.startId;
        BaseDao owner = this.owner;
        switch (variant) {
            case 0: {
                GyroscopeDao dao = (GyroscopeDao) owner;
                SharedSQLiteStatement deleteStatement = dao.deleteByIdStatement;
                SharedSQLiteStatement releaseStatement = dao.deleteByIdStatement;
                // acquire hands out the shared compiled statement, which must go back through
                // release in the finally block so later deletes can reuse it.
                SupportSQLiteStatement query = deleteStatement.acquire();
                query.bindLong(1, startId);
                query.bindLong(2, endId);
                RoomDatabase database = dao.database;
                // Begun after binding; if executeUpdateDelete throws, setTransactionSuccessful is
                // skipped and endTransaction rolls the delete back.
                database.beginTransaction();
                try {
                    query.executeUpdateDelete();
                    ((GyroscopeDao) owner).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending the transaction before releasing keeps the statement held until the
                    // delete is committed or rolled back.
                    database.endTransaction();
                    releaseStatement.release(query);
                }
            }
            case 1: {
                MagnetometerDao dao = (MagnetometerDao) owner;
                SharedSQLiteStatement deleteStatement = dao.deleteByTimeStatement;
                SharedSQLiteStatement releaseStatement = dao.deleteByTimeStatement;
                SupportSQLiteStatement query = deleteStatement.acquire();
                query.bindLong(1, startId);
                query.bindLong(2, endId);
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    query.executeUpdateDelete();
                    ((MagnetometerDao) owner).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseStatement.release(query);
                }
            }
            case 2: {
                QuaternionDataDao dao = (QuaternionDataDao) owner;
                SharedSQLiteStatement deleteStatement = dao.deleteByIdStatement;
                SharedSQLiteStatement releaseStatement = dao.deleteByIdStatement;
                SupportSQLiteStatement query = deleteStatement.acquire();
                query.bindLong(1, startId);
                query.bindLong(2, endId);
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    query.executeUpdateDelete();
                    ((QuaternionDataDao) owner).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseStatement.release(query);
                }
            }
            // Every variant other than 0, 1 and 2 lands here, so an unexpected value is treated as
            // InfractionDao2.
            default: {
                InfractionDao2 dao = (InfractionDao2) owner;
                SharedSQLiteStatement deleteStatement = dao.deleteByTimeStatement;
                SharedSQLiteStatement releaseStatement = dao.deleteByTimeStatement;
                SupportSQLiteStatement query = deleteStatement.acquire();
                query.bindLong(1, startId);
                query.bindLong(2, endId);
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    query.executeUpdateDelete();
                    ((InfractionDao2) owner).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseStatement.release(query);
                }
            }
        }
    }
}
