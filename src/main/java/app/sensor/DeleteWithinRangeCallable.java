/*
 * Binds two long values into ClientEventDao's shared deleteByIdStatement and runs it inside a
 * transaction, returning kotlin.Unit; the transaction is ended and the statement released in
 * finally even when execution throws.
 */
package app.sensor;

import java.util.concurrent.Callable;

public final class DeleteWithinRangeCallable implements Callable {
    public final ClientEventDao dao;
    public final long startTime;
    public final long endTime;

    public DeleteWithinRangeCallable(ClientEventDao dao, long startTime, long endTime) {
        this.dao = dao;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        ClientEventDao dao = this.dao;
        androidx.sqlite.db.SupportSQLiteStatement boundStatement = dao.deleteByIdStatement.acquire();
        boundStatement.bindLong(1, startTime);
        boundStatement.bindLong(2, endTime);
        dao.database.beginTransaction();
        try {
            boundStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // Ending without setTransactionSuccessful rolls the delete back.
            dao.database.endTransaction();
            dao.deleteByIdStatement.release(boundStatement);
        }
    }
}
