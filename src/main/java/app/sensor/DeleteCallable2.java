/*
 * Runs the owner's shared deleteByIdStatement in one transaction with the two stored values bound,
 * and returns Unit.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteCallable2 implements Callable {
    public final SignificantMotionDao owner;
    public final long startTime;
    public final long endTime;

    public DeleteCallable2(SignificantMotionDao owner, long startTime, long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final java.lang.Object call() {
        SignificantMotionDao owner2 = this.owner;
        // acquire hands out the shared statement. The finally block ends the transaction before
        // releasing the statement, and releases it even when the delete throws and the transaction
        // rolls back.
        SupportSQLiteStatement statement = owner2.deleteByIdStatement.acquire();
        statement.bindLong(1, this.startTime);
        statement.bindLong(2, this.endTime);
        RoomDatabase roomDatabase = owner2.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            owner2.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            owner2.deleteByIdStatement.release(statement);
        }
    }
}
