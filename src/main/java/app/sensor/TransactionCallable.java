/*
 * Runs one ranged delete as a Room callable, choosing the DAO and statement by variant. Each case
 * takes a shared statement from the DAO, binds the two stored longs to parameters 1 and 2,
 * executes it inside a transaction and returns Unit. The finally block ends the transaction and
 * releases the statement, even when the delete fails.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransactionCallable implements Callable {
    public final int variant;
    /**
     * Typed as BaseDao but cast in call to the class its variant expects, so a mismatched pair
     * throws ClassCastException.
     */
    public final BaseDao target;
    public final long startTime;
    public final long endTime;

    public TransactionCallable(BaseDao dao, long startTime, long endTime, int variant) {
        this.variant = variant;
        this.target = dao;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final java.lang.Object call() {
        // Variant 0 uses GyroscopeDao's time statement, 1 uses SignificantMotionDao's time
        // statement, and any other value uses StateDataDao's id-range statement. For example,
        // variant 2 with 10 and 20 binds 10 and 20 to that id-range statement.
        switch (this.variant) {
            case 0:
                GyroscopeDao owner = (GyroscopeDao) this.target;
                SupportSQLiteStatement statement = owner.deleteByTimeStatement.acquire();
                statement.bindLong(1, this.startTime);
                statement.bindLong(2, this.endTime);
                RoomDatabase roomDatabase = owner.database;
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    owner.database.setTransactionSuccessful();
                    // Each case returns from inside try, so control never falls through to the
                    // next case.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    owner.deleteByTimeStatement.release(statement);
                }
            case 1:
                SignificantMotionDao owner2 = (SignificantMotionDao) this.target;
                SupportSQLiteStatement statement2 = owner2.deleteByTimeStatement.acquire();
                statement2.bindLong(1, this.startTime);
                statement2.bindLong(2, this.endTime);
                RoomDatabase roomDatabase2 = owner2.database;
                roomDatabase2.beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    owner2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                    owner2.deleteByTimeStatement.release(statement2);
                }
            default:
                StateDataDao owner3 = (StateDataDao) this.target;
                SupportSQLiteStatement statement3 = owner3.deleteByIdRangeStatement.acquire();
                statement3.bindLong(1, this.startTime);
                statement3.bindLong(2, this.endTime);
                RoomDatabase roomDatabase3 = owner3.database;
                roomDatabase3.beginTransaction();
                try {
                    statement3.executeUpdateDelete();
                    owner3.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                    owner3.deleteByIdRangeStatement.release(statement3);
                }
        }
    }
}
