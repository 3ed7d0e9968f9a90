/*
 * Room callable that deletes the rows between two bounds on a HeartbeatDao2 or a LocationDao2 and
 * returns Unit once the transaction commits.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one inclusive range delete on a pooled statement inside a transaction; kind picks the DAO,
 * and any kind other than 0 is treated as a LocationDao2.
 */
public final class RangeDeleteTask implements Callable<Object> {
    public final BaseDao owner;
    public final long start;
    public final long end;
    public final int kind;

    public RangeDeleteTask(BaseDao owner, long start, long end, int kind) {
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
                HeartbeatDao2 dao = (HeartbeatDao2) owner;
                // The statement comes from the DAO's pool and goes back through release in
                // finally, whether or not the delete succeeds.
                SupportSQLiteStatement statement = dao.deleteTimeRangeStatement.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                // The delete runs in its own transaction; if it throws, setTransactionSuccessful
                // is never reached and endTransaction rolls it back.
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteTimeRangeStatement.release(statement);
                }
            }
            default: {
                // A mismatched owner fails this cast with ClassCastException before any statement
                // is acquired.
                LocationDao2 dao = (LocationDao2) owner;
                SupportSQLiteStatement statement = dao.deleteByTimeStatement.acquire();
                // start fills placeholder 1 and end fills placeholder 2, matching the order of the
                // statement's two parameters.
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
