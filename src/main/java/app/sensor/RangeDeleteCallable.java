/*
 * Callable run by Room that deletes a range of rows from one of three DAOs, chosen by kind, inside
 * a transaction. Each branch acquires the DAO's shared delete statement, binds startId and endId
 * to its two placeholders, executes it, marks the transaction successful and returns Unit; the
 * finally block ends the transaction and hands the statement back.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RangeDeleteCallable
implements Callable {
    /**
     * 0 targets a ClientEventDao, 1 a HeartbeatDao2, and any other value a UserAccelerationDao;
     * target must be of the matching class or the cast fails.
     */
    public final int kind;
    public final BaseDao target;
    /**
     * Bound to the first placeholder; endId is bound to the second.
     */
    public final long startId;
    public final long endId;

    public RangeDeleteCallable(BaseDao baseDao, long startId, long endId, int kind) {
        this.kind = kind;
        this.target = baseDao;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        long endId = this.endId;
        long startId = this.startId;
        BaseDao baseDao = this.target;
        switch (kind) {
            // The ClientEventDao branch uses its deleteByTimeStatement, so the two bounds mean
            // whatever that statement compares.
            case 0: {
                ClientEventDao clientEventDao = (ClientEventDao) baseDao;
                SharedSQLiteStatement sharedSQLiteStatement = clientEventDao.deleteByTimeStatement;
                SharedSQLiteStatement releasedStatement = clientEventDao.deleteByTimeStatement;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, startId);
                statement.bindLong(2, endId);
                RoomDatabase roomDatabase = clientEventDao.database;
                roomDatabase.beginTransaction();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                // endTransaction rolls the delete back while the statement is still released.
                try {
                    statement.executeUpdateDelete();
                    ((ClientEventDao) baseDao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    // The transaction is ended before the statement is released, and both happen
                    // on success and on failure.
                    roomDatabase.endTransaction();
                    releasedStatement.release(statement);
                }
            }
            case 1: {
                HeartbeatDao2 heartbeatDao = (HeartbeatDao2) baseDao;
                SharedSQLiteStatement sharedSQLiteStatement = heartbeatDao.deleteIdRangeStatement;
                SharedSQLiteStatement releasedStatement = heartbeatDao.deleteIdRangeStatement;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, startId);
                statement.bindLong(2, endId);
                RoomDatabase roomDatabase = heartbeatDao.database;
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((HeartbeatDao2) baseDao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                    releasedStatement.release(statement);
                }
            }
            // UserAccelerationDao.deleteByIdRange reaches this branch with kind 2; its statement
            // deletes ids BETWEEN the bounds inclusive, so bounds 5 and 8 remove ids 5 through 8.
            default: {
                UserAccelerationDao userAccelerationDao = (UserAccelerationDao) baseDao;
                SharedSQLiteStatement sharedSQLiteStatement = userAccelerationDao.deleteByIdStatement;
                SharedSQLiteStatement releasedStatement = userAccelerationDao.deleteByIdStatement;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, startId);
                statement.bindLong(2, endId);
                RoomDatabase roomDatabase = userAccelerationDao.database;
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((UserAccelerationDao) baseDao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                    releasedStatement.release(statement);
                }
            }
        }
    }
}
