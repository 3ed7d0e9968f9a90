/*
 * Deletes a range of rows in one transaction for one of two DAOs. The kind picks the DAO: 0 uses
 * the accelerometer delete-by-id statement, and any other value uses the quaternion
 * delete-by-time-range statement. The owner must be the matching DAO type, or the cast throws
 * ClassCastException.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PurgeCallable implements Callable {
    public final int $kind;
    public final Object owner;
    public final long startTime;
    public final long endTime;

    public PurgeCallable(Object owner, long startTime, long endTime, int kind) {
        this.$kind = kind;
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        int k = this.$kind;
        long j2 = this.endTime;
        long j = this.startTime;
        Object obj = this.owner;

        switch (k) {
            case 0: {
                AccelerometerDao accelerometerDao = (AccelerometerDao) obj;
                SharedSQLiteStatement _stmt = accelerometerDao.deleteByIdStatement;
                SharedSQLiteStatement _stmt2 = accelerometerDao.deleteByIdStatement;
                SupportSQLiteStatement _stmt3 = _stmt.acquire();
                _stmt3.bindLong(1, j);
                _stmt3.bindLong(2, j2);
                RoomDatabase _db = accelerometerDao.database;
                _db.beginTransaction();
                try {
                    _stmt3.executeUpdateDelete();
                    ((AccelerometerDao) obj).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction ends before the statement goes back to its
                    // SharedSQLiteStatement for reuse. The returned Unit satisfies callers on the
                    // Kotlin side.
                    _db.endTransaction();
                    _stmt2.release(_stmt3);
                }
            }
            default: {
                QuaternionDataDao quaternionDataDao = (QuaternionDataDao) obj;
                SharedSQLiteStatement _stmt = quaternionDataDao.deleteByTimeRangeStatement;
                SharedSQLiteStatement _stmt2 = quaternionDataDao.deleteByTimeRangeStatement;
                SupportSQLiteStatement _stmt3 = _stmt.acquire();
                _stmt3.bindLong(1, j);
                _stmt3.bindLong(2, j2);
                RoomDatabase _db = quaternionDataDao.database;
                _db.beginTransaction();
                try {
                    _stmt3.executeUpdateDelete();
                    ((QuaternionDataDao) obj).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                    _stmt2.release(_stmt3);
                }
            }
        }
    }
}
