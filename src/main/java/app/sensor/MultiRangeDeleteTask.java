/*
 * Runs one two-bound delete on a DAO chosen by kind, borrowing that DAO's pooled statement,
 * wrapping the execution in a transaction and returning Unit for Room's coroutine runner.
 * GravityDao.deleteByTimeRange submits it with kind 2, where the bounds are time_unix_epoch
 * values. The owner's class must match the kind, because each branch casts it directly.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same inclusive range delete as the other delete tasks, spread over four DAOs; kind 0 to 2 pick
 * one, anything else is a PressureDao.
 */
public final class MultiRangeDeleteTask implements Callable<Object> {
    public final BaseDao owner;
    public final long start;
    public final long end;
    public final int kind;

    public MultiRangeDeleteTask(BaseDao owner, long start, long end, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // kind selects the DAO whose range delete statement is run
        switch (kind) {
            case 0: {
                AccelerometerDao dao = (AccelerometerDao) owner;
                // The borrowed statement is returned by release in the finally block, so it goes
                // back to the DAO even when the delete throws.
                SupportSQLiteStatement statement = dao.deleteByTimeRangeStatement.acquire();
                // Placeholder 1 takes start and placeholder 2 takes end, and every branch binds in
                // this order.
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    // The transaction is marked successful only after this returns; an exception
                    // skips that step and endTransaction rolls back.
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteByTimeRangeStatement.release(statement);
                }
            }
            case 1: {
                // Kind 1 expects a QuaternionDataDao owner; any other owner fails the cast.
                QuaternionDataDao dao = (QuaternionDataDao) owner;
                SupportSQLiteStatement statement = dao.deleteByTimeStatement.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteByTimeStatement.release(statement);
                }
            }
            case 2: {
                // Kind 2 expects a GravityDao owner.
                GravityDao dao = (GravityDao) owner;
                // For GravityDao this statement matches time_unix_epoch BETWEEN the two bounds, so
                // start 1000 and end 2000 remove rows stamped 1000 through 2000 inclusive.
                SupportSQLiteStatement statement = dao.deleteByTimeAdapter.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteByTimeAdapter.release(statement);
                }
            }
            default: {
                // Any unmatched kind lands here, so the owner must be a PressureDao.
                PressureDao dao = (PressureDao) owner;
                // Same sequence as the branches above, run on PressureDao's time range statement.
                SupportSQLiteStatement statement = dao.deleteByTimeStatement.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteByTimeStatement.release(statement);
                }
            }
        }
    }
}
