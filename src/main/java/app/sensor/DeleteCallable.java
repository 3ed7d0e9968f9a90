/*
 * Runs one range delete for a DAO chosen by kind, using that DAO's pooled SharedSQLiteStatement
 * inside a transaction, and returns Unit as a Room coroutine callable expects. GravityDao submits
 * it with kind 0 through CoroutinesRoom.execute.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Range delete task for three DAOs: kind 0 is GravityDao, kind 1 ActivityDao, anything else
 * PressureDao.
 */
public final class DeleteCallable implements Callable<Object> {
    public final BaseDao owner;
    public final long start;
    public final long end;
    public final int kind;

    public DeleteCallable(BaseDao owner, long start, long end, int kind) {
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
                GravityDao dao = (GravityDao) owner;
                // acquire borrows the DAO's shared statement, and the release in the finally below
                // hands it back so the next call can reuse the same compiled statement.
                SupportSQLiteStatement statement = dao.deleteByIdAdapter.acquire();
                // Placeholder 1 takes the lower bound and 2 the upper; for GravityDao's id
                // statement, start 5 and end 9 remove ids 5 to 9, and a start greater than end
                // deletes nothing.
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the delete back.
                    dao.database.endTransaction();
                    dao.deleteByIdAdapter.release(statement);
                }
            }
            case 1: {
                ActivityDao dao = (ActivityDao) owner;
                // Same acquire, bind, transact and release sequence as kind 0, here on
                // ActivityDao's range statement.
                SupportSQLiteStatement statement = dao.deleteIdRangeStatement.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteIdRangeStatement.release(statement);
                }
            }
            default: {
                // Every kind not matched above lands here, so the owner must be a PressureDao.
                PressureDao dao = (PressureDao) owner;
                SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
                statement.bindLong(1, start);
                statement.bindLong(2, end);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteByIdStatement.release(statement);
                }
            }
        }
    }
}
